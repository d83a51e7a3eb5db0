/*
 * Shows back, forward and favorite buttons for the active shell. After inflation it finds the
 * three ImageViews, gives each a click listener that holds this bar, and calls updateButtons.
 * updateButtons hides the favorite button and swaps the arrow images between enabled and disabled
 * drawables based on the active shell's history. hasNavigation reports whether that shell can move
 * in either direction.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.x.R;

public class BackForwardBar extends LinearLayout {

    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView favoriteButton;

    /**
     * Views are not available until onFinishInflate, so button fields stay null until inflation
     * finishes.
     */
    public BackForwardBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean hasNavigation() {
        Shell shell = Main.instance.getActiveShell();
        if (shell.canGoForward() || shell.canGoBack()) {
            return true;
        }
        shell.getCurrentUrlSummary();
        return false;
    }

    public final void updateButtons() {
        Shell shell = Main.instance.getActiveShell();
        shell.getCurrentUrlSummary();

        // Every refresh hides the favorite button, whatever its earlier state.
        this.favoriteButton.setVisibility(GONE);

        // Only the image changes for a disabled direction; the view stays clickable and its
        // listener still receives taps.
        if (shell.canGoBack()) {
            this.backButton.setImageResource(R.drawable.arrow_back);
        } else {
            this.backButton.setImageResource(R.drawable.arrow_back_disabled);
        }

        if (shell.canGoForward()) {
            this.forwardButton.setImageResource(R.drawable.arrow_forward);
        } else {
            this.forwardButton.setImageResource(R.drawable.arrow_forward_disabled);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.backButton = (ImageView) findViewById(R.id.back);
        this.favoriteButton = (ImageView) findViewById(R.id.favorite);
        this.forwardButton = (ImageView) findViewById(R.id.forward);

        this.backButton.setOnClickListener(new BackClickListener(this));
        this.forwardButton.setOnClickListener(new ForwardClickListener(this));
        this.favoriteButton.setOnClickListener(new FavoriteClickListener(this));

        // This runs last because updateButtons needs all three fields assigned. It also needs
        // Main.instance to have an active shell at inflate time.
        updateButtons();
    }
}
