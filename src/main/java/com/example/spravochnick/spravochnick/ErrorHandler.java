package com.example.spravochnick.spravochnick;

/**
 * Marks what a sink reports its own failures to.
 */
public interface ErrorHandler {
}
