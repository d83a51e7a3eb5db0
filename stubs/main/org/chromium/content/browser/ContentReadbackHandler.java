// Stand-in for Chromium's org.chromium.content.browser.ContentReadbackHandler: screenshots, drawn
// from the tab's content view.
package org.chromium.content.browser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class ContentReadbackHandler {

    public interface GetBitmapCallback {
        void onFinishGetBitmap(Bitmap bitmap);
    }

    /** Calls back once, on the UI thread, with the whole content view drawn at the scale. */
    public void getContentBitmapAsync(final float scale, Rect srcRect, final ContentViewCore view,
            final GetBitmapCallback callback) {
        // srcRect is ignored here; Chromium reads back only that region.
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onFinishGetBitmap(draw(view.getContainerView(), scale)));
    }

    private static Bitmap draw(View view, float scale) {
        final Bitmap bitmap = Bitmap.createBitmap(
                Math.max(1, Math.round(view.getWidth() * scale)),
                Math.max(1, Math.round(view.getHeight() * scale)),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }
}
