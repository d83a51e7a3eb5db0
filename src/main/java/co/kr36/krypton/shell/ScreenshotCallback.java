package co.kr36.krypton.shell;

import android.graphics.Bitmap;
import android.util.Log;

import co.kr36.krypton.util.Assertions;
import co.kr36.krypton.util.ViewUtils;
import co.kr36.krypton.view.TabOverlay;

import org.chromium.content.browser.ContentReadbackHandler;

final class ScreenshotCallback implements ContentReadbackHandler.GetBitmapCallback {

  final Shell shell;
  final Runnable onDone;

  ScreenshotCallback(Shell shell, Runnable onDone) {
    this.shell = shell;
    this.onDone = onDone;
  }

  /**
   * Must run on the UI thread. onDone always runs in the finally block, even when the shell is
   * destroyed, the bitmap is null or a step throws.
   */
  @Override
  public final void onFinishGetBitmap(Bitmap bitmap) {
    // ensure we're on the ui thread
    Assertions.assertOnUiThread();

    try {
      // ensure the shell hasn't been destroyed
      if (shell.isDestroyed()) {
        return;
      }

      if (bitmap != null) {
        // crop to a square thumbnail
        // The stored screenshot is always square.
        bitmap = ViewUtils.cropToSquare(bitmap);
        shell.screenshot = bitmap;

        // update the tab overlay
        TabOverlay overlay = TabOverlay.instance;
        Assertions.assertOnUiThread();
        // Redraws the tab thumbnails; TabOverlay.instance must be set by this point.
        overlay.adapter.notifyDataSetChanged();
      } else {
        Log.e(Shell.tag, "screenshot failed!");
      }
    } finally {
      if (onDone != null) {
        onDone.run();
      }
    }
  }

}
