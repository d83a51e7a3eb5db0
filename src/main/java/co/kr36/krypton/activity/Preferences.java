package co.kr36.krypton.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.WindowManager.LayoutParams;

import co.kr36.krypton.Globals;

/**
 * Settings screen built from the profile's preference XML. Changes are stored in the default
 * shared preferences, where SettingsManager picks them up.
 */
public class Preferences extends PreferenceActivity {

	public static void launch(Context context) {
		context.startActivity(new Intent(context, Preferences.class));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// FLAG_SECURE keeps this screen out of screenshots and off non-secure displays; it is set
		// before any content is added.
		if (Globals.helper.isEnabledByDefault()) {
			getWindow().setFlags(LayoutParams.FLAG_SECURE, LayoutParams.FLAG_SECURE);
		}

		// The XML resource comes from the helper, so each profile can show its own settings.
		addPreferencesFromResource(Globals.helper.getPrefsXmlRes());
	}
}
