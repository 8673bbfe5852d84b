/*
 * Runnable that calls resizeLayouts on the stored HyperlinkDisplayableService each time it runs.
 */
package com.example.spravochnick.spravochnick;

final class ResizeLayoutsTask implements Runnable {
    private HyperlinkDisplayableService service;

    ResizeLayoutsTask(HyperlinkDisplayableService s) {
        service = s;
    }

    @Override
    public void run() {
        service.resizeLayouts();
    }
}
