/*
 * Address summary shown in the main screen. updateFromShell copies the shell's visible URL summary
 * into its text, picks a left icon from the page kind and privacy, and picks a right icon from the
 * loading state. After inflation it records itself as the shared instance and attaches a touch
 * listener whose gestures act on these areas. showContextMenu builds the long-press menu from
 * contextMenuIds, and UrlContextMenuListener maps choices back through that same array.
 */
package co.kr36.krypton.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.InputParams;
import co.kr36.krypton.x.R;

public class UrlSummaryText extends TextView {
    private static final String TAG = UrlSummaryText.class.getName();
    /**
     * Written by updateFromShell and read by the gesture listener when a tap opens input; null
     * until a summary is stored.
     */
    volatile InputParams summary;
    public static volatile UrlSummaryText instance;
    /**
     * The order here is both the menu row order and the lookup table for the chosen index, so both
     * sides change together.
     */
    static final int[] contextMenuIds = new int[] {
            R.string.url_context_menu_edit_url,
            R.string.url_context_menu_share_url,
            R.string.url_context_menu_copy_url,
            R.string.url_context_menu_paste_url
    };
    
    public UrlSummaryText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // shows the long-press menu for the current url
    static void showContextMenu(UrlSummaryText text) {
        // Nothing is shown unless there is an active shell with a current URL summary.
        AlertDialog.Builder builder = new AlertDialog.Builder(Main.instance);
        Shell shell = Main.instance.getActiveShell();
        if (shell != null) {
            InputParams inputParams = shell.getCurrentUrlSummary();
            if (inputParams != null) {
                String title = inputParams.url;
                builder.setTitle(title);
                String[] contextMenuItems = new String[contextMenuIds.length];
                for (int i = 0; i < contextMenuIds.length; i++) {
                    int resId = contextMenuIds[i];
                    contextMenuItems[i] = AppResources.resources.getString(resId);
                }
                // The summary's URL is what gets handed on for copy and edit.
                builder.setItems(contextMenuItems, new UrlContextMenuListener(text, title));
                builder.setNegativeButton(AppResources.resources.getString(R.string.default_dialog_cancel),
                        new DismissDialogListener(text));
                builder.show();
            }
        }
    }

    /**
     * A null shell clears every drawable but keeps whatever text is already shown.
     */
    public final void updateFromShell(Shell shell) {
        if (shell == null) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        summary = shell.getVisibleUrlSummary();
        // A null summary keeps the previous text, but the summary field and the icons are still
        // updated below.
        if (summary != null) {
            setText(summary.text);
        }

        // left drawable
        Drawable[] drawables = new Drawable[] {
                null, null, null, null
        };
        // Left icon: search when there is no summary or an internal page with empty text. For a
        // search or a normal page, a private shell gets warning instead. Other internal pages and
        // normal non-private pages get none.
        if (summary == null) {
            drawables[0] = getResources().getDrawable(R.drawable.search);
        } else if (summary.isSearch) {
            if (shell.isPrivate()) {
                drawables[0] = getResources().getDrawable(R.drawable.warning);
            } else {
                drawables[0] = getResources().getDrawable(R.drawable.search);
            }
        } else if (summary.isInternal) {
            if (summary.text.length() == 0) {
                drawables[0] = getResources().getDrawable(R.drawable.search);
            }
        } else {
            if (shell.isPrivate()) {
                drawables[0] = getResources().getDrawable(R.drawable.warning);
            }
        }

        //right drawable
        boolean loading = shell.loading;
        // Right icon: close while a normal page is loading, refresh once it has loaded, and none
        // for internal pages or a missing summary.
        if (summary == null)  {
            drawables[2] = null;
        } else {
            if (summary.isInternal) {
                drawables[2] = null;
            } else {
                if (loading) {
                    drawables[2] = getResources().getDrawable(R.drawable.close);
                } else {
                    drawables[2] = getResources().getDrawable(R.drawable.refresh);
                }
            }
        }

        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The most recently inflated view becomes the shared instance.
        instance = this;
        setOnTouchListener(new UrlSummaryTouchListener(this));
    }
}
