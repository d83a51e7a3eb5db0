/*
 * Positive-button handler for a before-unload dialog; it reports acceptance, true, with empty text
 * under the request id through Bridge.javascriptDialogClosed.
 */
package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.JavascriptDialog;

public final class JsUnloadAcceptListener implements OnClickListener {

	final JavascriptDialog request;

	public JsUnloadAcceptListener(JavascriptDialog request) {
		this.request = request;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bridge.javascriptDialogClosed(request.id, true, "");
	}
}
