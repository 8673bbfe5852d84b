package com.example.spravochnick.spravochnick;

/**
 * Base of the app's page models; it holds no state of its own.
 */
public abstract class PageModel {
}
