/*
 * Negative-button handler for the login dialog. It sends a cancelled answer with no credentials
 * for the request id and forgets the stored dialog, so the next request finds none open.
 */
package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.HttpAuthRequest;
import co.kr36.krypton.jni.HttpAuthResponse;

final class HttpAuthRejectListener implements OnClickListener {

	final HttpAuthRequest request;

	HttpAuthRejectListener(HttpAuthRequest request) {
		this.request = request;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		HttpAuthResponse event = new HttpAuthResponse();
		event.cancelled = true;
		event.id = request.id;
		Bridge.httpAuthResponse(event);
		HttpAuthDialogs.loginDialog = null;
	}
}
