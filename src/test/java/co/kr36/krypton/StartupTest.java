/*
 * Launches Main with a plain main intent and checks the first start: the start page loads in a tab
 * titled New tab, and a terms dialog appears. Accepting that dialog with the crash-report box
 * ticked stores the accepted terms version and the crash-report choice in the default shared
 * preferences. A second launch after the first activity is destroyed must not ask again.
 */
package co.kr36.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.x.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void launchOpensStartPageAndAsksForTermsOnce() {
        ActivityController<Main> first = Host.launch(new Intent(Intent.ACTION_MAIN));
        Shell shell = Host.loaded("krypton:");
        assertEquals("krypton://", shell.getCurrentUrlSummary().url);
        assertEquals("New tab", shell.getTitle());
        assertTrue(Host.page(shell).contains("krypton://"));

        // The terms dialog is found as the latest dialog, so nothing else may open a dialog
        // between launch and this line.
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        ((CheckBox) terms.findViewById(R.id.crash_report_checkbox)).setChecked(true);
        // Clicking the text view opens a second dialog with the full terms; the checks that its
        // message is neither empty nor an error show the terms text was actually loaded.
        terms.findViewById(R.id.text).performClick();
        AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(terms, detail);
        String termsText = ((TextView) detail.findViewById(android.R.id.message)).getText().toString();
        assertFalse(termsText.isEmpty());
        assertFalse(termsText.startsWith("Error"));
        detail.dismiss();
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(first.get());
        // The default of -1 would mean nothing was stored; 1 is the version the accept button must
        // record.
        assertEquals(1, prefs.getInt(first.get().getString(R.string.pref_key_accepted_tos_version), -1));
        assertTrue(prefs.getBoolean(first.get().getString(R.string.pref_key_auto_collect_crash_reports), false));
        first.pause().stop().destroy();

        Host.launch(new Intent(Intent.ACTION_MAIN));
        Host.loaded("krypton:");
        // The latest dialog is still the detail dialog from the first run, which proves the second
        // launch showed no new terms dialog.
        assertSame(detail, ShadowDialog.getLatestDialog());
    }
}
