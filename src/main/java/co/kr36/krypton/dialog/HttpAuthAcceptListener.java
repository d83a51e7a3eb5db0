/*
 * OK-button handler for the login dialog. It reads the username and password from the inflated
 * view's two fields and sends them, not cancelled, under the request id.
 */
package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.EditText;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.HttpAuthRequest;
import co.kr36.krypton.jni.HttpAuthResponse;
import co.kr36.krypton.x.R;

final class HttpAuthAcceptListener implements OnClickListener {

	final HttpAuthRequest request;
	final View dialogView;

	HttpAuthAcceptListener(HttpAuthRequest request, View dialogView) {
		this.request = request;
		this.dialogView = dialogView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		HttpAuthResponse event = new HttpAuthResponse();
		event.cancelled = false;
		event.id = request.id;
		event.username = ((EditText) dialogView.findViewById(R.id.username)).getText().toString();
		event.password = ((EditText) dialogView.findViewById(R.id.password)).getText().toString();
		Bridge.httpAuthResponse(event);
		// Clearing the reference means a later success request finds no open dialog and only logs
		// an error.
		HttpAuthDialogs.loginDialog = null;
	}
}
