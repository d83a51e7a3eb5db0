/*
 * Cancel handler for a certificate-error dialog; dismissing it sends the same rejecting answer,
 * false, as the reject button.
 */
package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.CertError;

public final class CertErrorCancelListener implements OnCancelListener {

	final CertError request;

	public CertErrorCancelListener(CertError request) {
		this.request = request;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		Bridge.certErrorResponse(request.id, false);
	}
}
