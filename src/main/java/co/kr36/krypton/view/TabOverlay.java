/*
 * Provides the tab switcher overlay. On inflation it binds its DynaGrid to the shellStack adapter
 * owned by ShellManager and wires the new-tab button. It then sizes grid items from the screen,
 * and only after that publishes itself as the instance. hide reports whether it actually hid
 * anything.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import co.kr36.krypton.shell.ShellListAdapter;
import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.util.ViewUtils;
import co.kr36.krypton.view.grid.DynaGrid;
import co.kr36.krypton.x.R;

public class TabOverlay extends FrameLayout {

    public static volatile TabOverlay instance;

    private DynaGrid grid;

    public ShellListAdapter adapter;

    private int screenshotSize;

    public TabOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean hide() {
        // Any state other than GONE, INVISIBLE included, counts as shown and is passed to
        // ViewUtils.hideView.
        if (getVisibility() == View.GONE) {
            return false;
        } else {
            ViewUtils.hideView(this);
            return true;
        }
    }

    public int getScreenshotSize() {
        return this.screenshotSize;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.grid = (DynaGrid) this.findViewById(R.id.tabs_dyna_grid);

        // The same adapter object ShellManager holds, so changes to the shell stack appear in this
        // grid.
        this.adapter = ShellManager.instance.shellStack;
        this.grid.setAdapter(this.adapter);

        this.findViewById(R.id.new_tab).setOnClickListener(new TabOverlayClickListener(this));

        // two screenshots across the shorter screen edge, less a fixed padding

        Point screenSize = new Point();
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getSize(screenSize);
        int shortestEdge = Math.min(screenSize.x, screenSize.y);

        // On a 1080×1920 screen the shortest edge is 1080, giving 1080 / 2 - 40 = 500 pixels per
        // square tile.
        this.screenshotSize = ((shortestEdge / 2) - 40);

        this.grid.setItemWidth(this.screenshotSize);

        // Set last because TabSummary reads getScreenshotSize through this instance, so the size
        // must already be computed.
        instance = this;
    }
}
