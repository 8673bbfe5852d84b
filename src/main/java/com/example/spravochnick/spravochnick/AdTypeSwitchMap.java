package com.example.spravochnick.spravochnick;

// Lookup table used by the switch over a request's ad type (bannerType - 1 gives the case).
public final class AdTypeSwitchMap {
    /**
     * Sized to the number of ItemType types; index i holds the case of type i + 1.
     */
    public static final int[] ordinalMap = ItemType.getAllTypes();
}
