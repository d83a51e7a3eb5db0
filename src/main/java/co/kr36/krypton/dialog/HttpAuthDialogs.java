/*
 * Shows or closes the single HTTP login dialog and keeps it in loginDialog so that a later request
 * can find it. A successful request closes the open dialog; any other request replaces it with a
 * new one whose buttons and cancel send the answer for that request's id.
 */
package co.kr36.krypton.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.jni.HttpAuthRequest;
import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.ViewUtils;
import co.kr36.krypton.x.R;

public class HttpAuthDialogs {

	private final static String TAG = HttpAuthDialogs.class.getName();

	static Dialog loginDialog;

	public static void show(HttpAuthRequest request) {
		if (request.success) {
			if (loginDialog != null) {
				// cancel() runs the old dialog's cancel listener, which reports a cancelled answer
				// for that dialog's request id.
				loginDialog.cancel();
				loginDialog = null;
			} else {
				Log.e(TAG, "no active login dialog");
			}
		} else {
			// A dialog still open is cancelled first, so at most one stays open.
			if (loginDialog != null) {
				loginDialog.cancel();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(Main.instance);
			View dialogView = ViewUtils.inflateLayout(R.layout.http_auth_dialog);
			builder.setView(dialogView);
			// The title is the resource text followed by host and realm, e.g. host "example.org"
			// and realm "Admin" add "example.org:Admin".
			builder.setTitle(
					AppResources.resources.getString(R.string.title_http_auth) + request.host + ":" + request.realm);
			builder.setPositiveButton(AppResources.resources.getString(R.string.default_dialog_ok),
					new HttpAuthAcceptListener(request, dialogView));
			builder.setNegativeButton(AppResources.resources.getString(R.string.default_dialog_cancel),
					new HttpAuthRejectListener(request));
			builder.setOnCancelListener(new HttpAuthCancelListener(request));
			loginDialog = builder.show();
		}
	}
}
