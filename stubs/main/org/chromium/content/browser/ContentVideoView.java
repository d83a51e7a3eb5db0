// Stand-in for Chromium's org.chromium.content.browser.ContentVideoView: the fullscreen video view.
// There is no media player; enterFullscreen stands in for a page's video going fullscreen.
package org.chromium.content.browser;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class ContentVideoView extends FrameLayout {

    private static ContentVideoView current;

    private final ContentVideoViewClient client;

    private ContentVideoView(Context context, ContentVideoViewClient client) {
        super(context);
        this.client = client;
        setBackgroundColor(Color.BLACK);
    }

    /** The current fullscreen video, or null. */
    public static ContentVideoView getContentVideoView() {
        return current;
    }

    /** What a page's video going fullscreen does: hands a new video view to the embedder. */
    public static void enterFullscreen(ContentViewCore core) {
        final ContentVideoViewClient client =
                core.getContentViewClient().getContentVideoViewClient();
        current = new ContentVideoView(core.getContainerView().getContext(), client);
        client.enterFullscreenVideo(current);
    }

    /**
     * releaseMediaPlayer is ignored here; Chromium releases the player when it is true.
     */
    public void exitFullscreen(boolean releaseMediaPlayer) {
        client.exitFullscreenVideo();
        current = null;
    }
}
