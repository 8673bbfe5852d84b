/*
 * Click listener that asks the given HyperlinkDisplayableService to reset its views on every
 * click.
 */
package com.example.spravochnick.spravochnick;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    private HyperlinkDisplayableService service;

    ResetClickListener(HyperlinkDisplayableService s) {
        service = s;
    }

    public void onClick(View aView) {
        service.resetViews();
    }
}
