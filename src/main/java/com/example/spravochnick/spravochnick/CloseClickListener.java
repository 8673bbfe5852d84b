/*
 * Routes clicks, typically on the card's close button, to the card's host by calling onAttach on
 * the host the card holds.
 */
package com.example.spravochnick.spravochnick;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    // Атрибуты
    private SimilarAppCard card;

    // Конструктор
    CloseClickListener(SimilarAppCard similarAppCard) {
        this.card = similarAppCard;
    }

    // Методы
    public final void onClick(View v) {
        this.card.host.onAttach();
    }    
}
