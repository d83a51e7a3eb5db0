/*
 * Adds a settings entry that, when tapped, hands off to FeedbackHelper.sendFeedbackEmail.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import co.kr36.krypton.util.FeedbackHelper;

public class SendFeedbackPreference extends Preference {

    private static final String TAG = SendFeedbackPreference.class.getName();

    public SendFeedbackPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick() {
        // Runs on every tap, with no confirmation step.
        FeedbackHelper.sendFeedbackEmail();
    }
}
