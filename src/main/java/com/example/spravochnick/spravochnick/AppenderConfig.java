/*
 * Defaults: a sink stays enabled and formats with a fresh LogLineFormatter per config.
 */
package com.example.spravochnick.spravochnick;

/**
 * Settings that configure applies to a sink.
 */
public final class AppenderConfig {
    public boolean enabled = true;
    public LogPrinter formatter = new LogLineFormatter();
}
