/*
 * Browser activity that hosts the shells inside a ShellManager view. onCreate installs a
 * crash-reporting handler, keeps only the current asset-cache directory, queues five loaders on
 * appState's executor, loads the native library and starts the browser processes asynchronously,
 * then builds the window and layout. Intents that arrive before appState.started are held in
 * pendingIntent and replayed by the next onNewIntent call, for example the one in ensureShell.
 * Back presses close overlays first, then restore the control bar, then go back in history, then
 * close a child tab, and only then send the task to the back.
 */
package co.kr36.krypton.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import co.kr36.krypton.Application;
import co.kr36.krypton.Globals;
import co.kr36.krypton.settings.Settings;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.autocomplete.SearchRequests;
import co.kr36.krypton.util.AssetCache;
import co.kr36.krypton.util.Assertions;
import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.BackgroundInitializer;
import co.kr36.krypton.util.CrashReporter;
import co.kr36.krypton.util.FileChooser;
import co.kr36.krypton.util.FileDeleter;
import co.kr36.krypton.util.SettingsManager;
import co.kr36.krypton.util.TermsOfService;
import co.kr36.krypton.util.ViewUtils;
import co.kr36.krypton.view.ControlBar;
import co.kr36.krypton.view.FindInPageOverlay;
import co.kr36.krypton.view.TabOverlay;
import co.kr36.krypton.x.R;

import com.google.common.base.Strings;

import java.io.File;

import org.chromium.base.CommandLine;
import org.chromium.base.MemoryPressureListener;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.library_loader.ProcessInitException;
import org.chromium.content.browser.BrowserStartupController;
import org.chromium.content.browser.ContentVideoView;
import org.chromium.content.browser.DeviceUtils;
import org.chromium.ui.base.ActivityWindowAndroid;
import org.chromium.ui.base.WindowAndroid;

public class Main extends Activity {

	static final String TAG = Main.class.getName();

	public static volatile Main instance;

	/**
	 * Only a non-null URL sets data and the open_in_active_shell extra, which onNewIntent reads; a
	 * null URL just brings Main forward.
	 */
	public static void launchWithUrl(Context context, boolean newShell, String url) {
		Intent intent = new Intent(context, Main.class);
		if (url != null) {
			intent.putExtra("open_in_active_shell", !newShell);
			intent.setData(Uri.parse(url));
		}
		context.startActivity(intent);
	}

	/**
	 * Returns true when something was dismissed, trying in order the find bar, fullscreen video
	 * and the tab overlay. For example, with no find bar, no video and no tab overlay shown, it
	 * returns false.
	 */
	private static boolean dismissOverlays() {
		if (!FindInPageOverlay.instance.hide()) {
			final ContentVideoView contentVideoView = ContentVideoView.getContentVideoView();
			if (contentVideoView != null) {
				contentVideoView.exitFullscreen(false);
			} else {
				if (!TabOverlay.instance.hide()) {
					return false;
				}
			}
		}
		return true;
	}

	public volatile BackgroundInitializer appState = null;

	private ShellManager shellManager = null;

	private WindowAndroid windowAndroid = null;

	/**
	 * Holds one intent received before start-up finished; a stored intent is handled before the
	 * one just received.
	 */
	private Intent pendingIntent = null;

	public final void ensureShell() {
		onNewIntent(getIntent());
		if (ShellManager.instance.shellStack.isEmpty()) {
			Shell.launch("krypton://", null);
		}
	}

	public final Shell getActiveShell() {
		return shellManager != null ? shellManager.getActiveShell() : null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 1 is the file chooser's result, and every result is also forwarded to the
		// window.
		switch (requestCode) {
		case 1:
			FileChooser.onFileChosen(resultCode, intent);
			break;
		}

		windowAndroid.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		if (!dismissOverlays()) {
			if (ControlBar.instance.getVisibility() != View.VISIBLE) {
				ViewUtils.setFullscreen(getWindow(), false);
				ControlBar.instance.setVisible(true);
			} else {
				Shell shell = getActiveShell();
				if (shell != null) {
					if (!shell.goBack()) {
						Shell parent = shell.getParentShell();
						if (parent != null) {
							ShellManager shellManager = ShellManager.instance;
							ShellManager.closeFindInPage();
							// The parent is attached before the child closes so that the active
							// shell is never the one being closed.
							if (shellManager.activeShell != parent) {
								shellManager.attachShell(parent);
							}

							ViewUtils.showToast(
									AppResources.resources.getString(R.string.toast_close_tab),
									this);
							shell.close();
						} else {
							moveTaskToBack(true);
						}
					}
				} else {
					moveTaskToBack(true);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);

		// appState must exist before onNewIntent runs, because onNewIntent reads appState.started.
		appState = new BackgroundInitializer();
		
		instance = this;

		if (Globals.helper.isEnabledByDefault()) {
			getWindow().setFlags(LayoutParams.FLAG_SECURE, LayoutParams.FLAG_SECURE);
		}

		try {

			// intercept crashes
			Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
			// A Main created again replaces the last one's handler instead of wrapping it.
			if (originalHandler instanceof CrashReportingHandler) {
				originalHandler = ((CrashReportingHandler) originalHandler).original;
			}
			Thread.UncaughtExceptionHandler reportingHandler = new CrashReportingHandler(this, originalHandler);
			Thread.setDefaultUncaughtExceptionHandler(reportingHandler);

			Assertions.enableChecks();

			// Window features must be requested before setContentView, which follows later in this
			// method.
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			// initialize asset cache
			File assetCacheRootDir = getDir("kr36_assets", Context.MODE_PRIVATE);
			String assetCacheDirName = AssetCache.getVersionDirName(this);
			// Every directory under the cache root except the current version's is removed, then
			// that one is created if it is missing.
			FileDeleter.deleteAllDirsExcept(assetCacheRootDir, assetCacheDirName);

			File assetCacheDir = new File(assetCacheRootDir, assetCacheDirName);
			assetCacheDir.mkdir();

			SettingsManager.init(this);

			Settings.instance = new Settings();

			// The five loaders run off the UI thread while native start-up continues below.
			appState.executor.execute(new DomainsLoader(this));

			appState.executor.execute(new HistoryLoader(this));

			appState.executor.execute(new TorSetupTask(this));

			appState.executor.execute(new BlockingRulesLoader(this));

			appState.executor.execute(new HttpsRulesLoader(this));

			if (!CommandLine.isInitialized()) {
				CommandLine.init(new String[0]);
			}
			DeviceUtils.addDeviceSpecificUserAgentSwitch(this);

			try {
				LibraryLoader.ensureInitialized();
			} catch (ProcessInitException e) {
				CrashReporter.reportCrash(e, "exception during library load");
				throw new RuntimeException("exception during library load", e);
			}

			try {
				// Start-up is asynchronous; BrowserStartupListener receives the outcome later.
				BrowserStartupController.get(this).startBrowserProcessesAsync(new BrowserStartupListener(this));
			} catch (ProcessInitException e) {
				CrashReporter.reportCrash(e, "exception during browser startup");
				throw new RuntimeException("exception during browser startup", e);
			}

			// Initialize the WindowAndroid from savedInstance.
			windowAndroid = new ActivityWindowAndroid(this);
			// Paired with saveInstanceState in onSaveInstanceState, so window state survives
			// recreation.
			windowAndroid.restoreInstanceState(bundle);

			setContentView(R.layout.activity_main);

			shellManager = (ShellManager) findViewById(R.id.shell_manager);

			// The shell manager needs the window before any shell is attached.
			shellManager.setWindow(windowAndroid);

			// Called once all loaders are queued, so the executor accepts no further tasks.
			appState.executor.shutdown();

			TermsOfService.showAcceptDialog(this);

		} catch (Throwable t) {
			// Any failure is reported, then rethrown so the activity does not continue half-built.
			CrashReporter.reportCrash(t, "onCreate failure");
			throw new RuntimeException(t);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent receivedIntent) {

		Assertions.assertOnUiThread();

		Intent intent;
		if (pendingIntent != null) {
			intent = pendingIntent;
			pendingIntent = null;
		} else {
			intent = receivedIntent;
		}

		if (intent != null) {
			// Before start-up finishes, the intent is stored rather than handled.
			if (!appState.started) {
				pendingIntent = intent;
			} else if (!MemoryPressureListener.handleDebugIntent(this, intent.getAction())) {
				// ACTION_ASSIST opens the input screen for a new shell, and a search intent with a
				// non-empty query launches a shell for the normalised query.
				if (Intent.ACTION_ASSIST.equals(intent.getAction())) {
					Input.startNewShell();
				} else if (Intent.ACTION_WEB_SEARCH.equals(intent.getAction())
						|| Intent.ACTION_SEARCH.equals(intent.getAction())) {

					String query;
					try {
						query = intent.getStringExtra(SearchManager.QUERY);
					} catch (BadParcelableException e) {
						Log.w(TAG, "onNewIntent error unmarshalling query from intent");
						query = null;
					}

					if (query != null && !query.isEmpty()) {
						dismissOverlays();
						Shell.launch(SearchRequests.normalizeQuery(query), null);
					}
				} else {
					String url;
					try {
						url = intent.getDataString();
					} catch (BadParcelableException e) {
						Log.w(TAG, "onNewIntent could not unmarshal url from intent");
						url = null;
					}

					if (!Strings.isNullOrEmpty(url)) {
						dismissOverlays();
						Shell shell = getActiveShell();
						// The extra is set by launchWithUrl; without it, or with no active shell,
						// a new shell is launched.
						if (shell != null && intent.getBooleanExtra("open_in_active_shell", false)) {
							shell.loadUrl(url);
						} else {
							Shell.launch(url, null);
						}
					} else if (!Intent.ACTION_MAIN.equals(intent.getAction())) {
						Log.e(TAG, "onNewIntent unhandled intent: " + intent.toString());
					}
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A screenshot of the active shell is captured each time the activity pauses.
		Shell shell = getActiveShell();
		if (shell != null) {
			shell.captureScreenshot();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		windowAndroid.saveInstanceState(bundle);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Application.foreground mirrors visibility: true from onStart and false from onStop.
		Application.foreground = true;
		Shell shell = getActiveShell();
		if (shell != null) {
			shell.contentViewCore.onShow();
		}
		// Each time the activity becomes visible it leaves fullscreen and shows the control bar.
		ViewUtils.setFullscreen(getWindow(), false);
		ControlBar.instance.setVisible(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Application.foreground = false;
		Shell shell = getActiveShell();
		if (shell != null) {
			shell.contentViewCore.onHide();
		}
	}
}
