/*
 * Shows the terms-of-service prompts. The accept dialog appears only while the stored
 * accepted-terms version is not positive; it offers a crash-report checkbox that is saved on every
 * change and an agree button that records version 1, after which the dialog is not shown again.
 * Tapping the prompt text opens the detail dialog, which reads terms.html from the app assets and
 * shows it as HTML, or a fixed error message if the asset cannot be read.
 */
package co.kr36.krypton.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import co.kr36.krypton.x.R;

import com.google.common.io.ByteStreams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TermsOfService {

    private static final String TAG = TermsOfService.class.getName();

    public static void showAcceptDialog(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as -1, so it and a stored 0 both prompt; 1 or more means the terms
        // were accepted.
        if (prefs.getInt(AppResources.resources.getString(R.string.pref_key_accepted_tos_version), -1) <= 0) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            View content = ViewUtils.inflateLayout(R.layout.terms_of_service);
            dialog.setTitle(AppResources.resources.getString(R.string.prompt_terms_title));
            dialog.setView(content);
            TextView text = (TextView) content.findViewById(R.id.text);
            text.setOnClickListener(new TermsLinkClickListener(context));
            // The prompt string is formatted with the app name and its HTML markup rendered
            // through Html.fromHtml.
            text.setText(Html.fromHtml(String.format(AppResources.resources.getString(R.string.prompt_acknowledge_tos), AppResources.resources.getString(R.string.app_name))));
            CheckBox crashReportCheckbox = (CheckBox) content.findViewById(R.id.crash_report_checkbox);
            // The checkbox starts from the saved opt-in, or from the resource default when nothing
            // has been saved yet.
            crashReportCheckbox.setChecked(prefs.getBoolean(AppResources.resources.getString(R.string.pref_key_auto_collect_crash_reports), AppResources.resources.getBoolean(R.bool.pref_default_auto_collect_crash_reports)));
            crashReportCheckbox.setOnCheckedChangeListener(new CrashReportCheckListener(prefs));
            // Only the agree button records acceptance; closing the dialog any other way leaves
            // the version unset, so it shows again next time.
            dialog.setPositiveButton(AppResources.resources.getString(R.string.default_dialog_agree), new TosAcceptListener(prefs));
            dialog.show();
        }
    }

    public static void showTermsDetail(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(AppResources.resources.getString(R.string.prompt_terms_detail_title));
        String message;
        try {
            InputStream assetStream = context.getAssets().open("terms.html");
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Copies the whole asset into memory; buffer.toString then decodes the bytes with the
            // platform default charset.
            ByteStreams.copy(assetStream, buffer);
            buffer.close();
            assetStream.close();
            message = buffer.toString();
        } catch (IOException e) {
            Log.e(TAG, "Error loading tos", e);
            // A read failure is logged and replaced with a fixed message so the dialog still
            // opens.
            message = "Error: could not load terms!";
        }
        dialog.setMessage(Html.fromHtml(message));
        dialog.setPositiveButton(AppResources.resources.getString(R.string.default_dialog_ok), null);
        dialog.show();
    }
}
