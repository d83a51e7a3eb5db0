package co.kr36.krypton.activity;

import android.view.View;

/**
 * Closes the input screen when the area around the input field is tapped.
 */
final class FinishClickListener implements View.OnClickListener {
    final Input input;

    FinishClickListener(Input input) {
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        // Only the activity is finished; no text is opened.
        input.finish();
    }
}
