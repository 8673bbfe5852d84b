/*
 * Contract for a device's main id, whether it counts as present, and a fallback id.
 */
package com.example.spravochnick.spravochnick;

/**
 * The device's main identifier and its fallback.
 */
public interface PlatformProvider {

    boolean isMainIdPresent(boolean allowed);

    String getMainId();

    String getSecondaryId();
}
