package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.SessionInfo;

/**
 * A cancelled JavaScript dialog is reported as rejected.
 */
public final class JsCancelThirdListener implements OnCancelListener {

	final SessionInfo request;

	public JsCancelThirdListener(SessionInfo request) {
		this.request = request;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		Bridge.javascriptDialogClosed(request.timestamp, false, "");
	}
}
