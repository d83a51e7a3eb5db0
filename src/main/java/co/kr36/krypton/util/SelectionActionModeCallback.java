/*
 * Builds and handles the text-selection action menu, forwarding each chosen action to the handler.
 * onCreateActionMode records whether the selection is editable and whether it is a password field,
 * then populates the menu from those two flags. onPrepareActionMode rebuilds the menu only when
 * either flag has changed, returning false otherwise so the current menu stays. The cached flags
 * are the state these callbacks share with populateMenu.
 */
package co.kr36.krypton.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import co.kr36.krypton.x.R;

import org.chromium.content.browser.SelectActionModeCallback;

public final class SelectionActionModeCallback implements ActionMode.Callback {

    private final Context context;
    private final SelectActionModeCallback.ActionHandler actionHandler;
    private boolean editable;
    private boolean password;

    public SelectionActionModeCallback(Context context, SelectActionModeCallback.ActionHandler actionHandler) {
        this.context = context;
        this.actionHandler = actionHandler;
    }

    private void populateMenu(android.view.ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.action_menu, menu);

        // Paste appears only for an editable selection while the clipboard holds a primary clip;
        // cut appears only when the selection is editable.
        if (!this.editable || !((ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip()) {
            menu.removeItem(R.id.select_action_menu_paste);
        }
        if (!this.editable) {
            menu.removeItem(R.id.select_action_menu_cut);
        }
        // Share is offered only for a selection that is not editable and that the handler can
        // share; web search is always removed.
        if (this.editable || !this.actionHandler.isShareAvailable()) {
            menu.removeItem(R.id.select_action_menu_share);
        }
        menu.removeItem(R.id.select_action_menu_web_search);
        // Password selections lose copy and cut even when editable, so their text cannot be placed
        // on the clipboard from this menu.
        if (this.password) {
            menu.removeItem(R.id.select_action_menu_copy);
            menu.removeItem(R.id.select_action_menu_cut);
        }
    }

    @Override
    public final boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();

        // Select all leaves the mode open; every other handled action finishes it. An unrecognized
        // id returns false, reporting the click as unhandled.
        if (itemId == R.id.select_action_menu_select_all) {
            this.actionHandler.selectAll();
        } else if (itemId == R.id.select_action_menu_cut) {
            this.actionHandler.cut();
            mode.finish();
        } else if (itemId == R.id.select_action_menu_copy) {
            this.actionHandler.copy();
            mode.finish();
        } else if (itemId == R.id.select_action_menu_paste) {
            this.actionHandler.paste();
            mode.finish();
        } else if (itemId == R.id.select_action_menu_share) {
            this.actionHandler.share();
            mode.finish();
        } else if (itemId == R.id.select_action_menu_web_search) {
            this.actionHandler.search();
            mode.finish();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
        // Clearing title and subtitle leaves the bar showing only the action items.
        mode.setTitle(null);
        mode.setSubtitle(null);
        this.editable = this.actionHandler.isSelectionEditable();
        this.password = this.actionHandler.isSelectionPassword();
        populateMenu(mode, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(android.view.ActionMode mode) {
        this.actionHandler.onDestroyActionMode();
    }

    @Override
    public final boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
        boolean nowEditable = this.actionHandler.isSelectionEditable();
        boolean nowPassword = this.actionHandler.isSelectionPassword();
        // For example, moving from read-only text into an editable field flips editable from false
        // to true, so the menu is cleared and rebuilt with cut, paste when the clipboard has a
        // clip, and no share.
        if (this.editable == nowEditable && this.password == nowPassword) {
            return false;
        }
        this.editable = nowEditable;
        this.password = nowPassword;
        menu.clear();
        populateMenu(mode, menu);
        return true;
    }
}
