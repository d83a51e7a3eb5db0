/*
 * Shows short messages at the bottom of the screen and publishes itself as the shared instance.
 * show can be called from any thread, because it posts a SnackbarShowRunnable to Main's UI thread.
 * hideTask is created once for each overlay and holds this view.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.x.R;

public class SnackbarOverlay extends RelativeLayout {

    TextView text;

    public static volatile SnackbarOverlay instance;

    final Runnable hideTask = new SnackbarHideRunnable(this);

    public SnackbarOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void show(final String message) {
        Main.instance.runOnUiThread(new SnackbarShowRunnable(this, message));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.text = (TextView) findViewById(R.id.snackbar_text);
        // Published only after the text view is found, so any caller reaching instance finds text
        // already set.
        instance = this;
    }
}
