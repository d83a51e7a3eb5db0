package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.EditText;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.EventRecord;
import co.kr36.krypton.jni.TraceEvent;
import co.kr36.krypton.x.R;

/**
 * Sends the typed username in reason and the password in detail, with success false, to signal a
 * credentials answer.
 */
final class HttpAuthAcceptListener implements OnClickListener {

	final EventRecord request;
	final View dialogView;

	HttpAuthAcceptListener(EventRecord request, View dialogView) {
		this.request = request;
		this.dialogView = dialogView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int nothing2) {
		TraceEvent event = new TraceEvent();
		event.success = false;
		event.timestamp = request.timestamp;
		event.reason = ((EditText) dialogView.findViewById(R.id.username)).getText().toString();
		event.detail = ((EditText) dialogView.findViewById(R.id.password)).getText().toString();
		Bridge.httpAuthResponse(event);
		// Clearing the reference stops a later success event from cancelling this closed dialog.
		HttpAuthDialogs.loginDialog = null;
	}
}
