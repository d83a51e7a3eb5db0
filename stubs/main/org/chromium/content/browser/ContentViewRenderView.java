// Stand-in for Chromium's org.chromium.content.browser.ContentViewRenderView: the compositor
// surface all tabs share. Pages are drawn by their ContentView, so it only hands out the readback
// handler.
package org.chromium.content.browser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.chromium.ui.base.WindowAndroid;

public class ContentViewRenderView extends FrameLayout {

    private ContentReadbackHandler readbackHandler;

    public ContentViewRenderView(Context context) {
        super(context);
    }

    public void onNativeLibraryLoaded(WindowAndroid rootWindow) {
        // rootWindow is ignored here; Chromium's version passes it to its native compositor.
        readbackHandler = new ContentReadbackHandler();
        new Handler(Looper.getMainLooper()).post(this::onReadyToRender);
    }

    /** Called once the surface can draw. */
    protected void onReadyToRender() {
    }

    public ContentReadbackHandler getContentReadbackHandler() {
        return readbackHandler;
    }

    /** Each tab draws its own ContentView, so there is nothing to switch. */
    public void setCurrentContentViewCore(ContentViewCore contentViewCore) {
    }

    /** There is no surface to make translucent for the video overlay. */
    public void setOverlayVideoMode(boolean enabled) {
    }
}
