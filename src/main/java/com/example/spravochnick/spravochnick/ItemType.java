/*
 * Groups the fourteen integer item-type codes 1 to 14 as constants and hands out the whole set as
 * an array, in ascending order.
 */
package com.example.spravochnick.spravochnick;

/**
 * Класс для управления типами элементов
 */
public final class ItemType {
    /**
     * Must list the same values as the ITEM_TYPE constants below; adding a type means updating
     * both places.
     */
    private static final int[] ALL_TYPES = new int[]{
        1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14
    };
    
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;
    public static final int ITEM_TYPE_4 = 4;
    public static final int ITEM_TYPE_5 = 5;
    public static final int ITEM_TYPE_6 = 6;
    public static final int ITEM_TYPE_7 = 7;
    public static final int ITEM_TYPE_8 = 8;
    public static final int ITEM_TYPE_9 = 9;
    public static final int ITEM_TYPE_10 = 10;
    public static final int ITEM_TYPE_11 = 11;
    public static final int ITEM_TYPE_12 = 12;
    public static final int ITEM_TYPE_13 = 13;
    public static final int ITEM_TYPE_14 = 14;
    
    /**
     * Private so the class is never instantiated; only its static members are used.
     */
    private ItemType() {
    }
    
    public static int[] getAllTypes() {
        // Each caller gets its own copy, so writing into the returned array cannot change what
        // later callers receive.
        return ALL_TYPES.clone();
    }
}
