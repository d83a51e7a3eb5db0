package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.EventRecord;
import co.kr36.krypton.jni.TraceEvent;

/**
 * Dismissing the login dialog answers just like pressing the negative button.
 */
final class HttpAuthCancelListener implements OnCancelListener {

	final EventRecord request;

	HttpAuthCancelListener(EventRecord request) {
		this.request = request;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		TraceEvent event = new TraceEvent();
		event.success = true;
		event.timestamp = request.timestamp;
		Bridge.httpAuthResponse(event);
		// A replaced dialog's cancel arrives after the newer dialog is kept, so only this dialog's
		// own reference is cleared.
		if (HttpAuthDialogs.loginDialog == dialog) {
			HttpAuthDialogs.loginDialog = null;
		}
	}
}
