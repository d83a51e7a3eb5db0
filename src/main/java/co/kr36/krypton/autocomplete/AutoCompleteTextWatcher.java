package co.kr36.krypton.autocomplete;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import co.kr36.krypton.activity.Input;
import co.kr36.krypton.view.UberEditText;

/**
 * Filters the suggestions on each edit, unless switched off around a programmatic change, and
 * keeps the clear icon in step with the text.
 */
public final class AutoCompleteTextWatcher implements TextWatcher {
    final UberEditText editText;
    final Input input;

    /**
     * Null until set; edits then only update the clear icon.
     */
    public Filter filter;

    /**
     * Set false around a programmatic change of the text, so that change is not filtered.
     */
    public boolean autoCompleteEnabled = true;

    public AutoCompleteTextWatcher(UberEditText editText, Input input) {
        this.editText = editText;
        this.input = input;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs on every edit, even when filtering is off, so the icon always matches the text.
        editText.updateClearIcon();
        if (autoCompleteEnabled && filter != null) {
            filter.filter(s.toString());
        }
    }
}
