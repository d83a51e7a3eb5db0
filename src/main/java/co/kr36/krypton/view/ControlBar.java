/*
 * Provides the bottom control bar and publishes it as ControlBar.instance when inflation finishes.
 * It attaches touch listeners to the tabs button, the overflow button and the bar itself. The Tor
 * icon is made visible and touchable only when a preferences screen exists. setVisibleOnUiThread
 * posts a TorIconSetter carrying the flag to Main's UI thread, so background code can use it.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.kr36.krypton.Globals;
import co.kr36.krypton.activity.Main;
import co.kr36.krypton.x.R;

public class ControlBar extends LinearLayout {

    public static volatile ControlBar instance;

    ImageView torIcon;

    public ControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Touches the view directly, so it must run on the UI thread; other threads should call
     * setVisibleOnUiThread.
     */
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setVisibleOnUiThread(boolean visible) {
        Main.instance.runOnUiThread(new TorIconSetter(this, visible));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Published before the listeners are wired, so code such as StreamConsumer can reach the
        // bar once inflation completes.
        instance = this;

        ImageView button = (ImageView) findViewById(R.id.tabs_button);
        button.setOnTouchListener(new ControlBarTouchListener(this));

        button = (ImageView) findViewById(R.id.overflow_button);
        button.setOnTouchListener(new ControlBarImageTouchListener(this, button));

        this.torIcon = (ImageView) findViewById(R.id.tor_icon);
        // Without a preferences screen, the icon keeps whatever visibility the layout gave it and
        // gets no touch listener.
        if (Globals.helper.hasPrefsScreen()) {
            this.torIcon.setVisibility(VISIBLE);
            this.torIcon.setOnTouchListener(new ControlBarLogTouchListener(this));
        }

        setOnTouchListener(new ControlBarDefaultTouchListener(this));
    }
}
