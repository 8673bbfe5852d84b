package com.example.spravochnick.spravochnick;

import android.view.View;

/**
 * Forwards any click to the service's onAttach; the clicked view itself is ignored.
 */
final class AttachClickListener implements View.OnClickListener {
    private HyperlinkDisplayableService service;

    AttachClickListener(HyperlinkDisplayableService s) {
        service = s;
    }

    public void onClick(View aView) {
        service.onAttach();
    }
}
