/*
 * Factory for the two identity sources: the first looks up its values through AppContextHolder
 * with the given context on every call, the second is always a new EmptyValueSource.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.text.TextUtils;

/**
 * Hands out the identity providers.
 */
public final class ProviderLoader {

    /**
     * The main id is the advertising id where it is allowed, the fallback is the visitor id.
     */
    public static PlatformProvider getFirstProvider(final Context context) {
        return new PlatformProvider() {
            @Override
            public boolean isMainIdPresent(boolean allowed) {
                // Present only when the caller allows it and the main id is non-empty; with
                // allowed false the id is never looked up.
                return allowed && !TextUtils.isEmpty(getMainId());
            }

            @Override
            public String getMainId() {
                return AppContextHolder.getPlatformValue(context);
            }

            @Override
            public String getSecondaryId() {
                return AppContextHolder.getVisitorId(context);
            }
        };
    }

    public static AdProviderTwo getSecondProvider(Context context) {
        // The context argument is not used.
        return new EmptyValueSource();
    }
}
