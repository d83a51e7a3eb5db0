/*
 * Shows a confirmation dialog in settings; confirming empties the history store and asks the
 * native side to clear browsing data, while any other button does nothing.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import co.kr36.krypton.history.StoreHolder;
import co.kr36.krypton.jni.Bridge;

public class ClearDataDialogPreference extends DialogPreference {

    private static final String TAG = ClearDataDialogPreference.class.getName();

    public ClearDataDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Expects StoreHolder.instance to be set when the user confirms.
            StoreHolder.instance.clear();

            Bridge.clearBrowsingData();
        }
    }
}
