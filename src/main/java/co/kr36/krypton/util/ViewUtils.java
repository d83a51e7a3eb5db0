/*
 * View helpers tied to the main activity: square thumbnails, layout inflation, showing and hiding
 * views, fullscreen switching and toasts. Showing and hiding must run on the UI thread, while
 * toasts can be requested from any thread because they are posted to the activity's UI thread.
 * Inflation depends on Main.instance being set.
 */
package co.kr36.krypton.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import co.kr36.krypton.activity.Main;

public class ViewUtils {

    private static final String TAG = ViewUtils.class.getName();

    public static Bitmap cropToSquare(Bitmap src) {
        // Copies the top-left square, as wide as the shorter side, into an RGB_565 bitmap with no
        // alpha; an 800x600 source gives its 600x600 region at the origin.
        int squareSize = Math.min(src.getWidth(), src.getHeight());
        Bitmap dest = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas();
        canvas.setBitmap(dest);
        Rect rect = new Rect(0, 0, squareSize, squareSize);
        canvas.drawBitmap(src, rect, rect, new Paint());
        return dest;
    }

    public static View inflateLayout(int resourceId) {
        // Inflated with no parent, so the root's XML layout params are not applied; the caller
        // attaches the view.
        return Main.instance.getLayoutInflater().inflate(resourceId, null);
    }

    public static void showView(View view) {
        Assertions.assertOnUiThread();
        // Bringing the view to the front first puts it above its siblings before it becomes
        // visible.
        view.bringToFront();
        view.setVisibility(View.VISIBLE);
    }

    public static void setFullscreen(Window window, boolean enable) {
        if (enable) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        final View decorView = window.getDecorView();
        // The current bits are read so only the fullscreen-related ones are added or cleared,
        // leaving the rest unchanged.
        int decorViewSystemUiVisibility = decorView.getSystemUiVisibility();
        int systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Immersive sticky exists only from KitKat on, so it and hide-navigation are added only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            systemUiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        decorView.setSystemUiVisibility(enable ? decorViewSystemUiVisibility | systemUiFlags : decorViewSystemUiVisibility & ~systemUiFlags);
    }

    public static void showToast(String message, Activity context) {
        context.runOnUiThread(new ToastRunnable(context, message));
    }

    public static void hideView(View view) {
        Assertions.assertOnUiThread();
        view.setVisibility(View.GONE);
    }

}
