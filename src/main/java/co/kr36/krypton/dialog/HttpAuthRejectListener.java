package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.EventRecord;
import co.kr36.krypton.jni.TraceEvent;

/**
 * Sends success true with no credentials, the same answer the cancel listener sends.
 */
final class HttpAuthRejectListener implements OnClickListener {

	final EventRecord request;

	HttpAuthRejectListener(EventRecord request) {
		this.request = request;
	}

	@Override
	public final void onClick(DialogInterface dialog, int nothing2) {
		TraceEvent event = new TraceEvent();
		event.success = true;
		event.timestamp = request.timestamp;
		Bridge.httpAuthResponse(event);
		HttpAuthDialogs.loginDialog = null;
	}
}
