/*
 * Holds the suggestion list for the input screen as two lists shown back to back: rows built by
 * SuggestionFilter (the typed text and history matches) and phrases delivered later by
 * SearchRequests. setRows replaces the rows and empties the phrases, while setPhrases replaces
 * only the phrases, so an answer for the current text lands under its rows. getView binds each
 * item to a row view and gives it a SuggestionClickListener that opens the item.
 */
package co.kr36.krypton.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import co.kr36.krypton.autocomplete.items.PhraseItem;
import co.kr36.krypton.autocomplete.items.SuggestionItem;
import co.kr36.krypton.x.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion rows for the input screen: the typed text, then history matches, then the search
 * engine's phrases. A tap on a row opens it.
 */
public final class AutoCompleteAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;

    private final Filter filter = new SuggestionFilter(this);

    /**
     * Touched only on the UI thread.
     */
    private final List<SuggestionItem> rows = new ArrayList<>();

    private final List<SuggestionItem> phrases = new ArrayList<>();

    public AutoCompleteAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * New rows for new text; the phrases of the previous text are dropped.
     */
    final void setRows(List<SuggestionItem> newRows) {
        rows.clear();
        rows.addAll(newRows);
        phrases.clear();
        notifyDataSetChanged();
    }

    final void setPhrases(List newPhrases) {
        phrases.clear();
        for (Object phrase : newPhrases) {
            // Each element must be a String; any other type throws ClassCastException here.
            phrases.add(new PhraseItem((String) phrase));
        }
        notifyDataSetChanged();
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }

    @Override
    public final int getCount() {
        // Phrases follow the rows, so the count is the sum of both lists.
        return rows.size() + phrases.size();
    }

    @Override
    public final Object getItem(int position) {
        // Positions below rows.size() index the rows and the rest index the phrases: with 2 rows
        // and 3 phrases, position 3 is phrases.get(1).
        return position < rows.size() ? rows.get(position) : phrases.get(position - rows.size());
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full (text, display text and listener), so nothing from its
        // previous item stays on it.
        View row = convertView == null ? inflater.inflate(R.layout.autocomplete_item, parent, false) : convertView;
        SuggestionItem item = (SuggestionItem) getItem(position);
        ((TextView) row.findViewById(R.id.text)).setText(item.getText());
        String displayText = item.getDisplayText();
        ((TextView) row.findViewById(R.id.display_text)).setText(displayText == null ? "" : displayText);
        row.setOnClickListener(new SuggestionClickListener(item));
        return row;
    }
}
