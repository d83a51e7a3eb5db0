/*
 * Positive-button handler for a JavaScript prompt. It is the only prompt handler that passes the
 * EditText's current text as the answer; the cancel and reject handlers send an empty string.
 */
package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.JavascriptDialog;

public final class JsPromptListener implements OnClickListener {

	final JavascriptDialog request;
	final EditText input;

	public JsPromptListener(JavascriptDialog request, EditText input) {
		this.request = request;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bridge.javascriptDialogClosed(request.id, true, input.getText().toString());
	}
}
