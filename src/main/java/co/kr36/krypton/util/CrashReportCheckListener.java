/*
 * Checkbox listener that saves the crash-report opt-in to shared preferences on every change,
 * writing synchronously with commit under the key named in resources.
 */
package co.kr36.krypton.util;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import co.kr36.krypton.x.R;

final class CrashReportCheckListener implements CompoundButton.OnCheckedChangeListener {

  final SharedPreferences prefs;

  CrashReportCheckListener(SharedPreferences prefs) {
      this.prefs = prefs;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      prefs.edit().putBoolean(AppResources.resources.getString(R.string.pref_key_auto_collect_crash_reports), isChecked).commit();
  }
}
