/*
 * Contract only: a consent check, a display name and an id.
 */
package com.example.spravochnick.spravochnick;

/**
 * A second source of advertising identity.
 */
public interface AdProviderTwo {

    boolean isAllowed(boolean hasConsent);

    String getDisplayName();

    String getAdId();
}
