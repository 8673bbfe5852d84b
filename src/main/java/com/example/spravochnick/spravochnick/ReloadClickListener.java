package com.example.spravochnick.spravochnick;

import android.view.View;

/**
 * Set on both the preview image and the action button. Either click hides the host view.
 */
final class ReloadClickListener implements View.OnClickListener {
    // Атрибуты
    private SimilarAppCard card;

    // Конструктор
    ReloadClickListener(SimilarAppCard similarAppCard) {
        this.card = similarAppCard;
    }

    // Методы
    public final void onClick(View v) {
        this.card.host.hideView();
    }    
}
