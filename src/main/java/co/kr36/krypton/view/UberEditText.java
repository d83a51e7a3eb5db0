/*
 * Address text field for the Input activity. Once inflated, it attaches a submit handler and an
 * autocomplete text watcher, and sets the clear icon. A tap on the right compound area clears the
 * text, and the back key finishes the activity. The setText helpers turn the watcher off while
 * they change the text, then turn it back on.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Filterable;

import co.kr36.krypton.activity.Input;
import co.kr36.krypton.autocomplete.AutoCompleteTextWatcher;
import co.kr36.krypton.x.R;

public class UberEditText extends EditText {
    final Input input;
    private AutoCompleteTextWatcher autoCompleteWatcher;

    public UberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The hosting context must be an Input activity, or this cast throws.
        input = (Input) context;
    }

    public final void updateClearIcon() {
        Drawable cancel = getResources().getDrawable(R.drawable.cancel);
        // The cancel icon appears only when there is text; an empty field has no right drawable.
        Drawable rightIcon = (getText().length() == 0) ? null : cancel;
        setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
    }


    // called when inflated from xml
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnEditorActionListener(new UberEditorActionListener(this));
        // The watcher exists only from here on, so setFilter and the setText helpers need
        // inflation to have finished first.
        autoCompleteWatcher = new AutoCompleteTextWatcher(this, this.input);
        addTextChangedListener(autoCompleteWatcher);
        updateClearIcon();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back is consumed on both the down and the up event, and only the up event finishes the
        // activity, so one press finishes it once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                input.finish();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // A tap released in the right compound padding, where the clear icon sits, clears the
            // text. For example, with width 400 and right padding 60, any x of 340 or more clears.
            if (motionEvent.getX() >= getWidth() - getCompoundPaddingRight()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setFilter(Filterable filter) {
        autoCompleteWatcher.filter = filter.getFilter();
    }

    public void setTextNoAutoCompleteSelectAll(String text) {
        // Autocomplete is off only for this programmatic change, so the new text triggers no
        // completion; it is switched back on afterwards.
        autoCompleteWatcher.autoCompleteEnabled = false;
        setText(text);
        if (!text.isEmpty()) {
            // Start at the end and stop at 0 select the whole text. An empty string skips the
            // selection.
            setSelection(text.length(), 0);
        }
        autoCompleteWatcher.autoCompleteEnabled = true;
    }

    public void setTextNoAutoCompleteSelectEnd(String text) {
        autoCompleteWatcher.autoCompleteEnabled = false;
        setText(text);
        if (!text.isEmpty()) {
            // Places the cursor after the last character.
            setSelection(text.length());
        }
        autoCompleteWatcher.autoCompleteEnabled = true;
    }
}
