/*
 * Builds a table sized by the number of DensityUtils.CombineMode values in which indexes 1 through
 * 4 hold 1 through 4 and every other index stays 0.
 */
package com.example.spravochnick.spravochnick;

// Lookup table used by switches over DensityUtils.CombineMode values.
public final class SwitchMaps {
    public static final int[] ordinalMap = new int[DensityUtils.CombineMode.values().length];

    static {
        try {
            ordinalMap[1] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            ordinalMap[2] = 2;
        }
        catch (NoSuchFieldError e) {}
        try {
            ordinalMap[3] = 3;
        }
        catch (NoSuchFieldError e) {}
        try {
            ordinalMap[4] = 4;
        }
        catch (NoSuchFieldError e) {}
    }
}
