/*
 * Builds a string by casting each int in the array to one char and appending it.
 */
package com.example.spravochnick.spravochnick;

final class CodePoints {
    public static String fromCodePoints(int[] inputArray) {
        String result = "";
        for (int value : inputArray) {
            // The char cast keeps only the low 16 bits, so a value such as 0x1F600 is cut to one
            // char, not a surrogate pair; an empty array yields "".
            result = result + String.valueOf((char) value);
        }
        return result;
    }    
}
