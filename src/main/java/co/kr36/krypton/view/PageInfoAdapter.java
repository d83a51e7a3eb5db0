/*
 * Base list adapter for the page info dialog, which turns a list of PageInfoEntry rows into
 * PageInfoItem views. Subclasses rebuild the rows in populate() using addText, addIconText and
 * addClickableText. refreshIfCurrent reruns populate only for the shell this adapter was built
 * for. getView recycles a single view type and resets the icon and the click listener on every
 * row, so a reused view keeps nothing from the row it showed before.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.x.R;

import java.util.ArrayList;
import java.util.List;

abstract class PageInfoAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    protected final Shell shell;
    /**
     * Raw list of PageInfoEntry objects, owned by this adapter and refilled by each populate call.
     * Every list method reads its counts and rows from here.
     */
    protected final List items = new ArrayList();

    public PageInfoAdapter(Shell shell, Context context) {
        inflater = LayoutInflater.from(context);
        this.shell = shell;
    }

    /**
     * The shown subclasses clear items, refill them, and call notifyDataSetChanged, all on the UI
     * thread; they also call this method from their constructors.
     */
    protected abstract void populate();

    protected final void addItem(Spannable text) {
        items.add(new PageInfoEntry(text));
    }

    /**
     * The match is by reference, so an update for any other shell object, including null, is
     * ignored.
     */
    public final void refreshIfCurrent(Shell changedShell) {
        if (shell == changedShell) {
           populate();
        }
    }

    protected final void addText(String text) {
        addItem(new SpannableString(text));
    }

    protected final void addClickableText(String text, View.OnClickListener clickListener) {
        SpannableString spannableString = new SpannableString(text);
        PageInfoEntry entry = new PageInfoEntry(spannableString, null, clickListener);
        items.add(entry);
    }

    /**
     * icon is a drawable resource id and is passed straight to setImageResource in getView.
     */
    protected final void addIconText(String text, Integer icon) {
        SpannableString spannableString = new SpannableString(text);
        PageInfoEntry entry = new PageInfoEntry(spannableString, icon);
        items.add(entry);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return -1L;
    }

    @Override
    public int getItemViewType(int index) {
        // With a single view type, every recycled view was inflated from page_info_item, and the
        // cast in getView relies on that.
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // A new row is inflated only when there is no view to reuse; otherwise the old one is cast
        // and overwritten.
        PageInfoItem item = (view == null) ? (PageInfoItem) inflater.inflate(R.layout.page_info_item, parent, false) : (PageInfoItem) view;
        PageInfoEntry entry = (PageInfoEntry) items.get(index);
        item.text.setText(entry.text);
        if (entry.icon == null) {
            // An icon is hidden when there is none.
            item.icon.setVisibility(View.GONE);
        } else {
            // Visibility is set explicitly because a recycled row may have been hidden by an
            // earlier entry without an icon.
            item.icon.setImageResource(entry.icon);
            item.icon.setVisibility(View.VISIBLE);
        }
        // Set even when null, so a recycled view drops the listener of the entry it showed before.
        item.setOnClickListener(entry.clickListener);
        return item;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
