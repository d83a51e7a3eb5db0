/*
 * Turns a long-press result into an action. A non-blank link URL opens in a new shell launched
 * from the active one. Otherwise a non-blank content URL gets a dialog whose entries come from
 * menuItemIds and are handled by ContextMenuClickListener. With both blank, nothing happens.
 */
package co.kr36.krypton.util;

import android.app.AlertDialog;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.jni.ContextMenu;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.x.R;

public class ContextMenuHelper {
    private static final String tag = ContextMenuHelper.class.getName();

    /**
     * Order matters: the dialog lists these in this order, and the click listener indexes this
     * array with the tapped position, so both stay in step.
     */
    static final int[] menuItemIds = new int[]{
            R.string.context_menu_content_save_content,
            R.string.context_menu_content_copy_url
    };

    /**
     * Both URLs are trimmed, so neither may be null.
     */
    public static void showContextMenu(ContextMenu clickData) {
        // The link is checked first, so when both URLs are set only the link is acted on and the
        // content dialog never appears.
        if (!clickData.linkUrl.trim().isEmpty()) {
            ViewUtils.showToast(AppResources.resources.getString(R.string.toast_new_tab), Main.instance);
            Shell.launch(clickData.linkUrl, ShellManager.instance.getActiveShell());
            return;
        }

        if (!clickData.contentUrl.trim().isEmpty()) {
            showContentDialog(clickData.contentUrl);
        }
    }

    private static void showContentDialog(String urlToDownload) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Main.instance);
        builder.setTitle(urlToDownload);
        String[] menuItems = new String[menuItemIds.length];
        for (int i = 0; i < menuItemIds.length; ++i) {
            int menuItem = menuItemIds[i];
            menuItems[i] = AppResources.resources.getString(menuItem);
        }
        builder.setItems(menuItems, new ContextMenuClickListener(urlToDownload));
        builder.setNegativeButton(AppResources.resources.getString(R.string.default_dialog_cancel), new DismissClickListener());
        builder.show();
    }
}
