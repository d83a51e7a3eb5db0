package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.SessionInfo;

/**
 * Accepts a prompt dialog and passes back whatever the field held at click time.
 */
public final class JsPromptListener implements OnClickListener {

	final SessionInfo request;
	final EditText input;

	public JsPromptListener(SessionInfo request, EditText input) {
		this.request = request;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bridge.javascriptDialogClosed(request.timestamp, true, input.getText().toString());
	}
}
