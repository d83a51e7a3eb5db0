/*
 * Cancel handler for a JavaScript alert; dismissing it reports the dialog closed as not accepted,
 * with empty text, under the request's id.
 */
package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.JavascriptDialog;

public final class JsAlertCancelListener implements OnCancelListener {

	final JavascriptDialog request;

	public JsAlertCancelListener(JavascriptDialog request) {
		this.request = request;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		Bridge.javascriptDialogClosed(request.id, false, "");
	}
}
