/*
 * Shows one tab as a square screenshot tile in the tab grid. A tap asks ShellManager to show the
 * tile's shell and passes a TabOverlayHideRunnable to it. The kill button gets its own
 * TabSummaryClickListener. Tile size comes from TabOverlay.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.x.R;

public class TabSummary extends FrameLayout implements View.OnClickListener {

    Shell shell;

    private ImageView screenshot;

    public TabSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {
        ShellManager.instance.showShell(this.shell, new TabOverlayHideRunnable(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.screenshot = (ImageView) findViewById(R.id.screenshot);
        findViewById(R.id.kill).setOnClickListener(new TabSummaryClickListener(this));
        this.setOnClickListener(this);
        // Depends on TabOverlay.instance already being set, which happens at the end of
        // TabOverlay's own onFinishInflate.
        getLayoutParams().width = TabOverlay.instance.getScreenshotSize();
        getLayoutParams().height = TabOverlay.instance.getScreenshotSize();
    }

    /**
     * Must follow inflation, since screenshot is only found in onFinishInflate.
     */
    public void setShell(Shell shell) {
        this.shell = shell;
        // A shell with no screenshot yet gets the empty placeholder drawable.
        if (shell.screenshot != null) {
            this.screenshot.setImageBitmap(shell.screenshot);
        } else {
            this.screenshot.setImageResource(R.drawable.empty_screenshot);
        }
    }
}
