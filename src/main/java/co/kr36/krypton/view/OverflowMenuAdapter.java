/*
 * Menu adapter that pairs each row's label with the string resource id it came from, keeping the
 * ids in itemIds at the same index as the labels. Items enter only through addItem, which appends
 * to both lists; the generic add methods throw, so the two lists cannot drift apart. getItemId
 * hands the resource id to the click listener, and getItemViewType and getView use it to give the
 * back/forward row its own BackForwardBar view.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.x.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter for the overflow menu. The back/forward item is shown as a
 * BackForwardBar on a single line; other menu items keep their default views.
 */
public final class OverflowMenuAdapter extends ArrayAdapter {

    private final LayoutInflater inflater;

    /**
     * Compares the item id with the back and forward row's string resource id.
     */
    private boolean isBackForwardItem(int position) {
        return R.string.menu_item_back_forward == getItemId(position);
    }

    /**
     * Holds the resource ids as Long, at the same index as each label in the adapter's array.
     */
    private final List itemIds = new ArrayList();

    public OverflowMenuAdapter(Context context) {
        super(context, R.layout.menu_item);
        inflater = LayoutInflater.from(context);
    }

    public final void addItem(int resourceId) {
        super.add(AppResources.resources.getString(resourceId));
        itemIds.add(Long.valueOf(resourceId));
    }

    @Override
    public final void add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void addAll(Collection items) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void addAll(Object items[]) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long getItemId(int position) {
        // The position must be below the number of addItem calls, or the list throws.
        return (Long) itemIds.get(position);
    }

    @Override
    public final int getItemViewType(int position) {
        if (isBackForwardItem(position)) {
            // A separate type keeps a recycled back/forward view from being reused for a plain
            // text row, and the reverse.
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (!isBackForwardItem(position)) {
            view = super.getView(position, convertView, parent);
        } else {
            BackForwardBar backForwardBar;
            if (convertView == null) {
                view = inflater.inflate(R.layout.menu_item_back_forward, parent, false);
            } else {
                view = convertView;
            }
            backForwardBar = (BackForwardBar) view;
            // Refreshes the bar's buttons on every bind, whether the view was just inflated or
            // recycled.
            backForwardBar.updateButtons();
        }
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
