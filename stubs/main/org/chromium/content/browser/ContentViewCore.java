// Stand-in for Chromium's org.chromium.content.browser.ContentViewCore: ties a tab's views to the
// engine stand-in's tab (engine.Tab, found by its WebContents handle). selectText stands in for a
// long press on page text.
package org.chromium.content.browser;

import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import engine.Tab;

import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.base.WindowAndroid;

public class ContentViewCore {

    /** What the container view lets the core reach; nothing is needed here. */
    public interface InternalAccessDelegate {
    }

    private final Context context;
    private ViewGroup containerView;
    private ContentViewClient client;
    private Tab tab;
    private boolean selectionEditable;
    private boolean selectionPassword;

    public ContentViewCore(Context context) {
        this.context = context;
    }

    public void initialize(ViewGroup containerView, InternalAccessDelegate internalDispatcher,
            long nativeWebContents, WindowAndroid windowAndroid) {
        this.containerView = containerView;
        tab = Tab.forHandle(nativeWebContents);
        tab.setPageListener(this::showPage);
        showPage();
    }

    private void showPage() {
        if (containerView instanceof ContentView) {
            ((ContentView) containerView).showText(tab.pageText());
        }
    }

    public void setContentViewClient(ContentViewClient client) {
        this.client = client;
    }

    public ContentViewClient getContentViewClient() {
        return client;
    }

    public WebContents getWebContents() {
        return tab;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public boolean isAlive() {
        return tab != null;
    }

    /** Every page renders in this one process, so a live view always has a renderer. */
    public int getCurrentRenderProcessId() {
        // A fixed 1 for a live view here; Chromium returns the renderer's process id.
        return isAlive() ? 1 : 0;
    }

    /** Nothing is drawn in the background, so there is nothing to pause or resume. */
    public void onShow() {
    }

    /**
     * This and onShow are empty here; Chromium's tell the page it was hidden or shown.
     */
    public void onHide() {
    }

    public void destroy() {
        tab.setPageListener(null);
        tab = null;
    }

    /** What a long press on page text does: selects it and starts the selection action mode. */
    public void selectText(String text, boolean editable, boolean password) {
        tab.select(text);
        selectionEditable = editable;
        selectionPassword = password;
        containerView.startActionMode(
                client.getSelectActionModeCallback(context, new Selection(tab), false));
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Works on the text selected in the tab. */
    private final class Selection implements SelectActionModeCallback.ActionHandler {

        private final Tab tab;

        Selection(Tab tab) {
            this.tab = tab;
        }

        @Override
        public boolean selectAll() {
            tab.select(tab.pageText());
            return true;
        }

        @Override
        public boolean cut() {
            if (!selectionEditable) {
                return false;
            }
            copy();
            tab.select("");
            return true;
        }

        @Override
        public boolean copy() {
            clipboard().setPrimaryClip(ClipData.newPlainText(null, tab.selection()));
            return true;
        }

        @Override
        public boolean paste() {
            final ClipData clip = clipboard().getPrimaryClip();
            if (!selectionEditable || clip == null) {
                return false;
            }
            tab.select(clip.getItemAt(0).coerceToText(context).toString());
            return true;
        }

        @Override
        public boolean share() {
            final Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, tab.selection());
            context.startActivity(Intent.createChooser(send, null));
            return true;
        }

        @Override
        public boolean search() {
            context.startActivity(new Intent(Intent.ACTION_WEB_SEARCH)
                    .putExtra(SearchManager.QUERY, tab.selection()));
            return true;
        }

        @Override
        public boolean isSelectionPassword() {
            return selectionPassword;
        }

        @Override
        public boolean isSelectionEditable() {
            return selectionEditable;
        }

        @Override
        public void onDestroyActionMode() {
            tab.select("");
        }

        @Override
        public boolean isShareAvailable() {
            return !tab.selection().isEmpty();
        }
    }
}
