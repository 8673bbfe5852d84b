/*
 * Keeps the card it was built with and, on any click, calls hideView on that card's host; the
 * clicked view is not used.
 */
package com.example.spravochnick.spravochnick;

import android.view.View;

/**
 * Set on both the preview image and the action button. Either click hides the host view.
 */
final class ContentClickListener implements View.OnClickListener {
    // Атрибуты
    private SimilarAppCard card;

    // Конструктор
    ContentClickListener(SimilarAppCard similarAppCard) {
        this.card = similarAppCard;
    }

    // Методы
    public final void onClick(View v) {
        this.card.host.hideView();
    }    
}
