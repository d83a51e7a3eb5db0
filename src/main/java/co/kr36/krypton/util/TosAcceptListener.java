/*
 * Agree-button listener that records acceptance by saving version 1 under the accepted-terms key,
 * which the accept dialog checks before prompting.
 */
package co.kr36.krypton.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import co.kr36.krypton.x.R;

final class TosAcceptListener implements DialogInterface.OnClickListener {

  final SharedPreferences prefs;

  TosAcceptListener(SharedPreferences prefs) {
      this.prefs = prefs;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
      prefs.edit().putInt(AppResources.resources.getString(R.string.pref_key_accepted_tos_version), 1).commit();
  }
}
