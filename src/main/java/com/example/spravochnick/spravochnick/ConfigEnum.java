/*
 * Enum with no constants, used as a holder for an empty int array and the shared logger
 * repository.
 */
package com.example.spravochnick.spravochnick;

public enum ConfigEnum {
    ;

    private static final int[] emptyValues = new int[0];

    public static int[] getValues() {
        return emptyValues.clone();
    }

    public static LoggerContract getLoggerRepository() {
        return DefaultLoggerRepository.INSTANCE;
    }
}
