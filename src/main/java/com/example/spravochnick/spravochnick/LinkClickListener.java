/*
 * Holds its service for as long as the listener lives; show sets it on the whole layout.
 */
package com.example.spravochnick.spravochnick;

import android.view.View;

/**
 * Forwards any click to the service's openLink; the clicked view itself is ignored.
 */
final class LinkClickListener implements View.OnClickListener {
    private HyperlinkDisplayableService service;

    LinkClickListener(HyperlinkDisplayableService s) {
        service = s;
    }

    public void onClick(View aView) {
        service.openLink();
    }
}
