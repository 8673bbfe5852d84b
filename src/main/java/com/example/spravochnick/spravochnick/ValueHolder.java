/*
 * Holds a mutable int that starts at 1, readable and writable through the public field or the
 * getter and setter.
 */
package com.example.spravochnick.spravochnick;

public final class ValueHolder {
    /**
     * Значение которое нужно хранить.
     * По умолчанию 1
     */
    public int value = 1;
    
    public final int getValue() {
        return this.value;
    }
    
    public final void setValue(int value) {
        this.value = value;
    }
}
