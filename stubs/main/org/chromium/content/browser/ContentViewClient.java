// Stand-in for Chromium's org.chromium.content.browser.ContentViewClient: the embedder's hooks,
// with plain defaults.
package org.chromium.content.browser;

import android.content.Context;
import android.view.ActionMode;

public class ContentViewClient {

    public ContentViewClient() {
    }

    /** Asked for when a video goes fullscreen. */
    public ContentVideoViewClient getContentVideoViewClient() {
        return null;
    }

    /** Asked for when text is selected; the last parameter is incognito. */
    public ActionMode.Callback getSelectActionModeCallback(Context context,
            SelectActionModeCallback.ActionHandler actionHandler, boolean incognito) {
        // Null here; Chromium returns a new SelectActionModeCallback.
        return null;
    }

    public boolean shouldBlockMediaRequest(String url) {
        return false;
    }
}
