/*
 * Logger compares ordinals, so the declaration order here sets severity.
 */
package com.example.spravochnick.spravochnick;

/**
 * Log levels from the most to the least severe.
 */
public enum LogLevel {
    FATAL, ERROR, WARN, INFO, DEBUG, TRACE
}
