/*
 * Activity for typing a URL or search text. Its static helpers start it with three extras: whether
 * the result goes to a new shell, the starting text, and whether that text is a query. onCreate
 * wires the edit field and the results list to one AutoCompleteAdapter, and onResume copies the
 * extras into the field. openUrl hands a chosen URL back to Main, while finish relaunches Main
 * with no URL so that it only returns to the front.
 */
package co.kr36.krypton.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import co.kr36.krypton.Globals;
import co.kr36.krypton.autocomplete.AutoCompleteAdapter;
import co.kr36.krypton.util.InputParams;
import co.kr36.krypton.view.UberEditText;
import co.kr36.krypton.x.R;

public class Input extends Activity {

	private final static String TAG = Input.class.getName();

	public static volatile Input instance;

	public AutoCompleteAdapter autoCompleteAdapter;

	/**
	 * Set from the intent in onResume; when true, openUrl opens a new shell whatever its caller
	 * asks.
	 */
	private boolean forNewShell;

	public UberEditText inputText;

	TextView noResultsView;

	/**
	 * All three start helpers need Main.instance set, since it is both the intent's context and
	 * the activity that starts it.
	 */
	public static void startNewShell() {
		Intent intent = new Intent(Main.instance, Input.class);
		intent.putExtra("is_for_new_shell", true);
		intent.putExtra("current_text", "");
		intent.putExtra("is_query", false);
		Main.instance.startActivity(intent);
	}

	/**
	 * A null params launches nothing. A blank state starts with empty text, a search passes its
	 * text as a query, and otherwise the URL is passed for select-all editing.
	 */
	public static void startWithState(InputParams params) {
		if (params != null) {
			Intent intent = new Intent(Main.instance, Input.class);
			intent.putExtra("is_for_new_shell", false);

			if (!params.isBlank) {
				if (params.isSearch) {
					intent.putExtra("is_query", true);
					intent.putExtra("current_text", params.text.toString());
				} else {
					intent.putExtra("is_query", false);
					intent.putExtra("current_text", params.url);
				}
			} else {
				intent.putExtra("is_query", false);
				intent.putExtra("current_text", "");
			}
			Main.instance.startActivity(intent);
		}
	}

	public static void startWithText(String text) {
		Intent intent = new Intent(Main.instance, Input.class);
		intent.putExtra("is_for_new_shell", false);
		intent.putExtra("is_query", false);
		intent.putExtra("current_text", text);
		Main.instance.startActivity(intent);
	}

	public final void openUrl(String url, boolean newShell) {
		// The flags are OR-ed, so either this activity's forNewShell or the caller's request is
		// enough to open a new shell.
		Main.launchWithUrl(this, forNewShell | newShell, url);
	}

	@Override
	public void finish() {
		// A null URL adds no data or extras, so Main only comes to the front and opens nothing.
		Main.launchWithUrl(this, false, null);
		super.finish();
		// Zero resource ids turn off the closing animation.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		instance = this;

		setContentView(R.layout.activity_input);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// FLAG_SECURE marks the window content as secure, which keeps it out of screenshots, when
		// the profile is enabled by default.
		if (Globals.helper.isEnabledByDefault()) {
			getWindow().setFlags(LayoutParams.FLAG_SECURE, LayoutParams.FLAG_SECURE);
		}

		forNewShell = false;
		inputText = (UberEditText) findViewById(R.id.input_text_view);
		ListView inputResults = (ListView) findViewById(R.id.input_results);
		autoCompleteAdapter = new AutoCompleteAdapter(getApplicationContext());
		inputText.setFilter(autoCompleteAdapter);
		inputResults.setAdapter(autoCompleteAdapter);

		noResultsView = (TextView) findViewById(R.id.no_results);
		inputResults.setEmptyView(noResultsView);
		noResultsView.setText("");
		// Filtering on the empty string fills the list before any typing, and the no-results text
		// starts empty.
		autoCompleteAdapter.getFilter().filter("");
		inputText.requestFocus();

		// Background taps go to FinishClickListener, which receives this activity.
		findViewById(R.id.input_background).setOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		Intent intent = getIntent();
		if (intent != null) {
			// The extras are reread on every resume, and missing ones default to false and empty
			// text.
			forNewShell = intent.getBooleanExtra("is_for_new_shell", false);
			String currentText = intent.getStringExtra("current_text");

			if (currentText == null) {
				currentText = "";
			}

			// A query keeps the cursor at the end and is filtered at once so matches show; a URL
			// is fully selected so typing replaces it.
			if (intent.getBooleanExtra("is_query", false)) {
				inputText.setTextNoAutoCompleteSelectEnd(currentText);
				autoCompleteAdapter.getFilter().filter(currentText);
			} else {
				inputText.setTextNoAutoCompleteSelectAll(currentText);
			}
			noResultsView.setText("");
		}
	}
}
