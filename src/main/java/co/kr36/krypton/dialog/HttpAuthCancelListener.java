package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.HttpAuthRequest;
import co.kr36.krypton.jni.HttpAuthResponse;

/**
 * Dismissing the login dialog answers just like pressing the negative button.
 */
final class HttpAuthCancelListener implements OnCancelListener {

	final HttpAuthRequest request;

	HttpAuthCancelListener(HttpAuthRequest request) {
		this.request = request;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		HttpAuthResponse event = new HttpAuthResponse();
		event.cancelled = true;
		event.id = request.id;
		Bridge.httpAuthResponse(event);
		// A replaced dialog's cancel arrives after the newer dialog is kept, so only this dialog's
		// own reference is cleared.
		if (HttpAuthDialogs.loginDialog == dialog) {
			HttpAuthDialogs.loginDialog = null;
		}
	}
}
