/*
 * Negative-button handler for a certificate-error dialog; the false flag passed to
 * Bridge.certErrorResponse is what marks the answer as rejecting.
 */
package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.CertError;

/**
 * Sends a rejecting certificate-error answer, keyed by the request id.
 */
public final class CertErrorRejectListener implements OnClickListener {

	final CertError request;

	public CertErrorRejectListener(CertError request) {
		this.request = request;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bridge.certErrorResponse(request.id, false);
	}
}
