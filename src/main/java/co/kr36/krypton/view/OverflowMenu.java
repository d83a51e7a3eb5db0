/*
 * Builds and shows the overflow popup for the active shell, and closes it on request. show fills
 * an OverflowMenuAdapter with string resource ids, and OverflowMenuItemClickListener later acts on
 * those ids. The single static popupWindow is shared, so dismissPopup, which the click listener
 * calls after each choice, can close it. With no active shell, nothing is shown.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.view.View;
import android.widget.ListPopupWindow;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.InputParams;
import co.kr36.krypton.x.R;

public class OverflowMenu {

    static final String TAG = OverflowMenu.class.getName();
    /**
     * Holds the popup from the latest show; it is null before any show and after a dismiss.
     */
    private static ListPopupWindow popupWindow = null;

    public static void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public static void show(Context context, View anchor) {

        Shell shell = Main.instance.getActiveShell();
        if (shell != null) {
            popupWindow = new ListPopupWindow(context, null, android.R.attr.popupMenuStyle);
            popupWindow.setModal(true);
            popupWindow.setAnchorView(anchor);
            // The menu takes no text input, so it is marked as not needing the input method.
            popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

            OverflowMenuAdapter overflowAdapter = new OverflowMenuAdapter(context);
            InputParams inputParams = shell.getCurrentUrlSummary();
            overflowAdapter.addItem(R.string.menu_item_settings);

            // Page actions appear only for a known, non-internal page; with no URL summary the
            // menu holds just settings, marketing and, when navigation exists, back/forward.
            if (inputParams != null && !inputParams.isInternal) {
                overflowAdapter.addItem(R.string.menu_item_page_info);
                overflowAdapter.addItem(R.string.menu_item_find_in_page);
                overflowAdapter.addItem(R.string.menu_item_share);
                overflowAdapter.addItem(R.string.menu_item_open_with);
                // Offers the opposite of the shell's current user-agent mode.
                if (shell.userAgentOverride) {
                    overflowAdapter.addItem(R.string.menu_item_request_mobile);
                } else {
                    overflowAdapter.addItem(R.string.menu_item_request_desktop);
                }
            }

            overflowAdapter.addItem(R.string.menu_item_marketing);

            if (BackForwardBar.hasNavigation()) {
                overflowAdapter.addItem(R.string.menu_item_back_forward);
            }
            
            popupWindow.setAdapter(overflowAdapter);

            popupWindow.setWidth(AppResources.resources.getDimensionPixelSize(R.dimen.overflow_width));
            popupWindow.setOnItemClickListener(new OverflowMenuItemClickListener(context, shell));
            popupWindow.show();
        }
    }
}
