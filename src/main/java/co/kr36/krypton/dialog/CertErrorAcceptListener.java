package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.TraceRecord;

/**
 * Sends an accepting certificate-error answer, keyed by the request timestamp.
 */
public final class CertErrorAcceptListener implements OnClickListener {

	final TraceRecord request;

	public CertErrorAcceptListener(TraceRecord request) {
		this.request = request;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bridge.certErrorResponse(request.timestamp, true);
	}
}
