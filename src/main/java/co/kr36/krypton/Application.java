/*
 * Application subclass that prepares process-wide state before any activity runs. It sets up the
 * command line if absent, names the packs to extract and the data directory suffix, publishes the
 * app's Resources, compiles two Mustache templates from assets, and builds a global template
 * context from a colour and a string resource. Other classes read all of these through static
 * fields, so they are usable only after onCreate has finished.
 */
package co.kr36.krypton;

import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.Templates;

import com.samskivert.mustache.Mustache;

import java.io.IOException;
import java.io.InputStreamReader;

import org.chromium.base.CommandLine;
import org.chromium.base.PathUtils;
import org.chromium.base.ResourceExtractor;
import org.chromium.content.app.ContentApplication;

import co.kr36.krypton.x.R;

public class Application extends ContentApplication {

	private final static String TAG = Application.class.getName();

	public static volatile Application instance;

	public static boolean foreground;

	private static final String[] mandatoryPaks = { "seaturtle.pak", "icudtl.dat" };

	@Override
	public void initCommandLine() {
		if (!CommandLine.isInitialized()) {
			CommandLine.init(new String[0]);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		ResourceExtractor.setMandatoryPaksToExtract(mandatoryPaks);
		PathUtils.setPrivateDataDirectorySuffix("seaturtle");

		AppResources.resources = getResources();

		try {
			Templates.errorTemplate = Mustache.compiler().compile(new InputStreamReader(getAssets().open("error.tpl")));
			Templates.schemeTemplate = Mustache.compiler().compile(new InputStreamReader(this.getAssets().open("scheme.tpl")));
		} catch (IOException e) {
			// A missing or unreadable template asset stops start-up with an unchecked exception.
			throw new RuntimeException(e);
		}

		// Masking with 0xFFFFFF drops the alpha byte so the colour formats as six hex digits, e.g.
		// 0xFF1A2B3C becomes "#1A2B3C".
		Templates.globalContext = new Templates.GlobalContext(
				String.format("#%06X", 0xFFFFFF & AppResources.resources.getColor(R.color.seaturtle_background)),
				AppResources.resources.getString(R.string.svg_data));
	}
}
