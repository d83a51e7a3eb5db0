package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.SessionInfo;

/**
 * Reports the JavaScript dialog as accepted, with empty text.
 */
public final class JsAcceptClickSecondListener implements OnClickListener {

	final SessionInfo request;

	public JsAcceptClickSecondListener(SessionInfo request) {
		this.request = request;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bridge.javascriptDialogClosed(request.timestamp, true, "");
	}
}
