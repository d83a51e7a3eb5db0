/*
 * Holds one settings profile shared through a static final field.
 */
package co.kr36.krypton;

import co.kr36.krypton.util.SettingsProfile;
import co.kr36.krypton.util.ViewSettingsProfile;

public final class Globals {

	public static final SettingsProfile helper = new ViewSettingsProfile();
}
