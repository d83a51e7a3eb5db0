/*
 * List adapter whose rows are TabSummary views, one per shell. Shells are kept twice: in a list,
 * in insertion order, that gives each row its position, and in a ListBackedMap keyed by shellId
 * for lookups. addShell and removeShell must run on the UI thread; each updates both collections
 * and then notifies observers so the list redraws. Every read and write of the map holds the map's
 * own lock, so getShellById can be called while the UI thread edits it.
 */
package co.kr36.krypton.shell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.kr36.krypton.util.Assertions;
import co.kr36.krypton.util.ListBackedMap;
import co.kr36.krypton.view.TabSummary;
import co.kr36.krypton.x.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ShellListAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;

    private List shells = new ArrayList<>();
    private Map shellsById = new ListBackedMap();

    protected ShellListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        return this.shells.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.getShell(position);
    }

    protected final Shell getShell(int position) {
        return (Shell) this.shells.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, consistent with hasStableIds returning false; lookups by id go
        // through getShellById instead.
        return 0L;
    }

    public final Shell getShellById(long shellId) {
        synchronized (this.shellsById) {
            return (Shell) this.shellsById.get(shellId);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Inflate only when there is no recycled view to reuse; with a single view type, any
            // recycled view is a TabSummary.
            convertView = this.inflater.inflate(R.layout.tab_summary, container, false);
        }
        TabSummary cell = (TabSummary) convertView;
        cell.setShell((Shell) this.shells.get(position));
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return this.shells.isEmpty();
    }

    protected final void addShell(Shell shell) {
        Assertions.assertOnUiThread();
        shells.add(shell);

        synchronized (shellsById) {
            // Putting a shell whose shellId is already present replaces the earlier map entry,
            // while the list keeps both shells.
            shellsById.put(shell.shellId, shell);
        }
        notifyDataSetChanged();
    }

    protected final void removeShell(Shell shell) {
        Assertions.assertOnUiThread();
        // List removal relies on Shell equality; removing a shell that is absent leaves both
        // collections unchanged but still notifies observers.
        shells.remove(shell);

        synchronized (shellsById) {
            shellsById.remove(shell.shellId);
        }
        notifyDataSetChanged();
    }
}
