/*
 * Catches the back key before the keyboard does, so back closes the find overlay instead of only
 * dismissing the keyboard.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FindInPageEditText extends EditText {

    public FindInPageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Hiding happens only on key up, but both down and up return true, so neither event
            // reaches the IME or the activity.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                FindInPageOverlay.instance.hide();
            }

            return true;
        }

        return super.onKeyPreIme(keyCode, event);
    }
}
