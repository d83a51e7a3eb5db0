// Stand-in for Chromium's org.chromium.ui.base.WindowAndroid: the window the content views live in.
// The engine stand-in starts no intents through it, so it has no state to keep.
package org.chromium.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WindowAndroid {

    public WindowAndroid(Context context) {
    }

    public void restoreInstanceState(Bundle bundle) {
    }

    public void saveInstanceState(Bundle bundle) {
    }

    /** Returns whether the result answered an intent this window started; never here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
