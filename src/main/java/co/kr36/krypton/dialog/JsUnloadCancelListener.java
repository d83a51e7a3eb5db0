/*
 * Cancel handler for a before-unload dialog; dismissing it reports not accepted, false, with empty
 * text, like the reject button.
 */
package co.kr36.krypton.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.JavascriptDialog;

public final class JsUnloadCancelListener implements OnCancelListener {

	final JavascriptDialog request;

	public JsUnloadCancelListener(JavascriptDialog request) {
		this.request = request;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		Bridge.javascriptDialogClosed(request.id, false, "");
	}
}
