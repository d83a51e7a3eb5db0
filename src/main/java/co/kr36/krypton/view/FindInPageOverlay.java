/*
 * Runs the find-in-page bar. On inflation it publishes itself as the instance and wires its text
 * field to text, editor-action, focus and touch listeners. Searches travel as FindRequest objects
 * through runSearch to whichever shell is active. submitSearch chooses between clearing, starting
 * a new search and moving to the next match by comparing the text with lastQuery. hide clears
 * highlights before hiding. setImeVisibility shows the keyboard after a short delay or cancels
 * that delay and hides it.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import co.kr36.krypton.jni.FindRequest;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.x.R;

public class FindInPageOverlay extends RelativeLayout {

    static final String TAG = FindInPageOverlay.class.getName();

    public static volatile FindInPageOverlay instance;

    FindInPageEditText findInput;

    /**
     * Starts empty, but empty queries are handled before the comparison, so "" never counts as a
     * repeat.
     */
    String lastQuery = "";

    /**
     * One runnable per overlay, reused so removeCallbacks can find the same object that
     * postDelayed scheduled.
     */
    private Runnable imeRunnable = new ShowKeyboardTask(this);

    public FindInPageOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void setImeVisibility(boolean visible) {
        if (visible) {
            // The keyboard is shown by ShowKeyboardTask 100 ms after the call, not immediately.
            this.postDelayed(this.imeRunnable, 100);
        } else {
            // make sure the delayed task isn't still scheduled to run
            this.removeCallbacks(this.imeRunnable);

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Hides the keyboard from this overlay's window, using no flags.
                imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }
    }

    final static void runSearch(FindRequest report) {
        // Every request goes out with code 1, whatever the caller set.
        report.code = 1;
        Shell shell = ShellManager.instance.getActiveShell();
        // With no active shell the request is dropped silently.
        if (shell != null) {
            shell.sendFindRequest(report);
        }
    }

    /**
     * Returns true only when the overlay was visible and has now been hidden; a second call
     * returns false and sends nothing.
     */
    public final boolean hide() {
        if (this.getVisibility() == View.VISIBLE) {
            // Highlights are cleared before hiding so none stay on the page after the bar is gone.
            clearSearch();
            setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static and not tied to an overlay, so it clears results in whichever shell is active at call
     * time.
     */
    static void clearSearch() {
        FindRequest report = new FindRequest();
        report.clear = true;
        runSearch(report);
    }

    // shows the cancel icon only while there is text to clear
    static void updateCancelIcon(FindInPageOverlay overlay) {
        // Text "ab" shows the cancel drawable at the end of the field; empty text passes null,
        // which removes it.
        Drawable cancel = overlay.getResources().getDrawable(R.drawable.cancel);
        Drawable icon = overlay.findInput.getText().length() == 0 ? null : cancel;
        overlay.findInput.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    // repeating the last query moves on to the next match
    static void submitSearch(FindInPageOverlay overlay) {
        String query = overlay.findInput.getText().toString();
        // Clearing leaves lastQuery unchanged: after searching "cat", emptying the field and
        // typing "cat" again, the next submit is sent as find-next, not as a new search.
        if (query.isEmpty()) {
            clearSearch();
        } else if (query.equals(overlay.lastQuery)) {
            FindRequest report = new FindRequest();
            report.query = query;
            report.forward = true;
            report.findNext = true;
            runSearch(report);
        } else {
            // A new query is remembered first, so submitting the same text again goes down the
            // find-next branch.
            overlay.lastQuery = query;
            FindRequest report = new FindRequest();
            report.query = query;
            report.forward = true;
            runSearch(report);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        instance = this;

        this.findInput = (FindInPageEditText) findViewById(R.id.find_input);
        this.findInput.addTextChangedListener(new FindTextWatcher(this));
        this.findInput.setOnEditorActionListener(new FindEditorActionListener(this));
        this.findInput.setOnFocusChangeListener(new FindFocusChangeListener(this));
        this.findInput.setOnTouchListener(new FindTouchListener(this));
    }
}
