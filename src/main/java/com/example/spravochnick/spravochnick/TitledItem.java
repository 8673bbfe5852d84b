/*
 * Base type exposing a read-only title that subclasses set through the protected field.
 */
package com.example.spravochnick.spravochnick;

/**
 * Something with a title.
 */
public abstract class TitledItem {
    protected String title;

    public String getTitle() {
        return title;
    }
}
