// Stand-in for Chromium's org.chromium.content.browser.SelectActionModeCallback: only its nested
// ActionHandler, which ContentViewCore implements over the selected page text.
package org.chromium.content.browser;

public final class SelectActionModeCallback {

    private SelectActionModeCallback() {
    }

    public interface ActionHandler {
        boolean selectAll();

        boolean cut();

        boolean copy();

        boolean paste();

        boolean share();

        boolean search();

        boolean isSelectionPassword();

        boolean isSelectionEditable();

        void onDestroyActionMode();

        boolean isShareAvailable();
    }
}
