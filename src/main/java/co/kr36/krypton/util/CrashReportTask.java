/*
 * Background task that posts one crash report string as an HTTP form, with basic-auth credentials,
 * to a crash-report endpoint. Any protocol or I/O failure is logged rather than thrown, and the
 * result is always null.
 */
package co.kr36.krypton.util;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class CrashReportTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object... objArr) {
        // The varargs array must be a String[] at runtime for this cast to hold; reportCrash
        // passes one.
        return sendCrashReport((String[]) objArr);
    }

    private static Void sendCrashReport(String... crashReportData) {
        String crashReport = crashReportData[0];

        try {
            CredentialsProvider credentials = new BasicCredentialsProvider();
            // Any host and any port (-1) get the same credentials.
            credentials.setCredentials(new AuthScope(AuthScope.ANY_HOST, -1),
                    new UsernamePasswordCredentials("YOUR_WUFOO_API_KEY", "X"));
            DefaultHttpClient httpClient = new DefaultHttpClient();
            httpClient.setCredentialsProvider(credentials);

            // The system property lets a run point the post at a server on this machine.
            HttpPost httpPost = new HttpPost(System.getProperty("crash.report.url", "https://crashreports.example/api/v3/forms/crash/entries.json"));
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The report travels as the single form field Field2.
            nameValuePairs.add(new BasicNameValuePair("Field2", crashReport));
            BasicResponseHandler responseHandler = new BasicResponseHandler();
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // BasicResponseHandler reads the body and throws HttpResponseException, a
            // ClientProtocolException, on a status of 300 or above, so a rejected post ends in the
            // first catch.
            httpClient.execute(httpPost, responseHandler);

        } catch (ClientProtocolException e) {
            Log.e(CrashReporter.tag, "error on post", e);
        } catch (IOException e) {
            Log.e(CrashReporter.tag, "error on post", e);
        }

        // reportCrash only waits for the task and ignores this value.
        return null;
    }
}
