/*
 * Runnable that shows a short toast with the stored message in the stored activity;
 * ViewUtils.showToast posts it to the UI thread.
 */
package co.kr36.krypton.util;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

  final Activity activity;
  final String message;

  ToastRunnable(Activity activity, String message) {
      this.activity = activity;
      this.message = message;
  }

  @Override
  public final void run() {
      Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
  }
}
