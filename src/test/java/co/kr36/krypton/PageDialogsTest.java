/*
 * Drives the dialogs a page can ask for under Robolectric, then checks the reply the app sends
 * back to the engine. Each case either raises an envelope through Engine.raise or loads a page
 * from a local HTTP server. It then presses a button on the newest dialog and reads the last
 * envelope of the answering kind through Engine.received. Every test starts from a launched Main
 * whose first tab has finished loading the krypton: page. A button press must be followed by
 * Host.idle before the answer is read. Because last returns only the newest envelope of a kind,
 * each check is against the most recent dialog.
 */
package co.kr36.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.jni.CertError;
import co.kr36.krypton.jni.CertErrorResponse;
import co.kr36.krypton.jni.Envelope;
import co.kr36.krypton.jni.HttpAuthRequest;
import co.kr36.krypton.jni.JavascriptDialog;
import co.kr36.krypton.jni.JavascriptDialogResult;
import co.kr36.krypton.jni.ShellCommand;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.x.R;

import com.sun.net.httpserver.HttpServer;

import engine.Engine;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What a page asks for through a dialog: JavaScript dialogs, a login, a certificate error. */
@RunWith(RobolectricTestRunner.class)
public class PageDialogsTest {

    /**
     * The launched activity, used only to resolve the expected strings from resources.
     */
    private Main main;
    /**
     * The first tab; login pages load in it and their text is read back from it.
     */
    private Shell shell;

    @Before
    public void start() {
        main = Host.launch(new Intent(Intent.ACTION_MAIN)).get();
        // Waiting for the start page means every test begins with a loaded tab, and the returned
        // shell is the one loadUrl later drives.
        shell = Host.loaded("krypton:");
    }

    @After
    public void stop() {
        // Only the crash-report test sets this property; clearing it after every test keeps it out
        // of later tests even when an assertion inside that test failed.
        System.clearProperty("crash.report.url");
    }

    @Test
    public void javaScriptDialogsAnswerWithTheirId() {
        AlertDialog alert = jsDialog(0, 101, "");
        // Type 0 is titled with the origin "page" placed directly before the confirm title string,
        // with no separator.
        assertEquals("page" + main.getString(R.string.js_alert_confirm_title), title(alert));
        assertEquals("Hello from 101", message(alert));
        click(alert, DialogInterface.BUTTON_POSITIVE);
        // Positive on an alert answers accepted with empty text, under the same id 101 the request
        // carried.
        assertAnswer(101, true, "");

        // Type 1 with the negative button answers not accepted.
        click(jsDialog(1, 102, ""), DialogInterface.BUTTON_NEGATIVE);
        assertAnswer(102, false, "");

        // Type 2 is the prompt: its default text fills R.id.userinput, and the edited text, not
        // the default, is what comes back.
        AlertDialog prompt = jsDialog(2, 103, "default text");
        EditText input = prompt.findViewById(R.id.userinput);
        assertEquals("default text", input.getText().toString());
        input.setText("typed");
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        assertAnswer(103, true, "typed");

        // The three-argument overload passes isReload true, so this type-3 dialog uses the reload
        // title.
        AlertDialog unload = jsDialog(3, 104, "");
        assertEquals(main.getString(R.string.js_before_unload_title_reload), title(unload));
        // Cancelling counts as a refusal; the idle step lets the cancel handler send its answer
        // before it is read.
        unload.cancel();
        Host.idle();
        assertAnswer(104, false, "");

        // Leaving for another page (not a reload) asks with the navigate wording.
        AlertDialog leave = jsDialog(3, 105, "", false);
        assertEquals(main.getString(R.string.js_before_unload_title_navigate), title(leave));
        assertEquals("Hello from 105", message(leave));
        // The navigate variant also relabels the positive button instead of keeping a generic
        // label.
        assertEquals(main.getString(R.string.js_before_unload_navigate_ok),
                leave.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(leave, DialogInterface.BUTTON_POSITIVE);
        assertAnswer(105, true, "");
        // Refusing the navigate question answers like cancelling the reload one: accepted false,
        // empty text.
        click(jsDialog(3, 106, "", false), DialogInterface.BUTTON_NEGATIVE);
        assertAnswer(106, false, "");
    }

    @Test
    public void loginAsksAndSendsTheCredentials() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The only header that earns a 200 is "Basic " plus the Base64 of "ann:secret".
        String expected = "Basic " + Base64.getEncoder()
                .encodeToString("ann:secret".getBytes(StandardCharsets.UTF_8));
        server.createContext("/", exchange -> {
            // A request without the header gives null from getFirst, and equals(null) is false, so
            // the first request to each path is refused.
            boolean ok = expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = (ok ? "<title>Members</title>welcome" : "denied").getBytes(StandardCharsets.UTF_8);
            if (!ok) {
                // The challenge is sent only on refusal; it is what makes the browser ask for a
                // login, with realm "Club".
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Club\"");
            }
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            // The body length is known in advance, so the response is sent with an exact content
            // length.
            exchange.sendResponseHeaders(ok ? 200 : 401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            AlertDialog login = loginFor(base + "/a");
            assertEquals(main.getString(R.string.title_http_auth) + "127.0.0.1:Club", title(login));
            ((EditText) login.findViewById(R.id.username)).setText("ann");
            ((EditText) login.findViewById(R.id.password)).setText("secret");
            // Positive sends the typed pair, so the retried request matches the expected header
            // and receives "welcome".
            click(login, DialogInterface.BUTTON_POSITIVE);
            Host.loaded(base + "/a");
            assertTrue(Host.page(shell).contains("welcome"));

            // Cancel answers without credentials: the 401 response is the page.
            click(loginFor(base + "/b"), DialogInterface.BUTTON_NEGATIVE);
            Host.loaded(base + "/b");
            assertTrue(Host.page(shell).contains("denied"));

            // A success event closes the open dialog.
            AlertDialog open = loginFor(base + "/c");
            // This kind-9 success is raised directly rather than coming from the server, so no
            // credentials are ever sent and /c stays refused.
            Envelope success = Host.envelope(9);
            success.httpAuthRequest = new HttpAuthRequest();
            success.httpAuthRequest.success = true;
            Engine.raise(success);
            Host.idle();
            assertFalse(open.isShowing());
            Host.loaded(base + "/c");
            assertTrue(Host.page(shell).contains("denied"));
        } finally {
            // Stopping in finally frees the port even when an assertion above has failed.
            server.stop(0);
        }
    }

    @Test
    public void certificateErrorAnswersProceedOrStop() {
        // Index 0 presses Positive, 1 presses Negative, and 0 in the array marks the cancel path;
        // only index 0 expects to proceed.
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, 0};
        for (int i = 0; i < buttons.length; i++) {
            Envelope error = Host.envelope(16);
            error.certError = new CertError();
            // Ids 201, 202 and 203 make each round's answer distinguishable from the previous one.
            error.certError.id = 201 + i;
            error.certError.name = "untrusted issuer";
            Engine.raise(error);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.cert_error_title), title(dialog));
            // The message is the fixed text, a newline, then the error name.
            assertEquals(main.getString(R.string.cert_error_message) + "\nuntrusted issuer", message(dialog));
            if (buttons[i] == 0) {
                // Cancel has no button, so it goes through cancel() and an idle step for the
                // handler to reply.
                dialog.cancel();
                Host.idle();
            } else {
                click(dialog, buttons[i]);
            }
            // The newest kind-17 envelope is the reply to this round's error.
            CertErrorResponse answer = last(17).certErrorResponse;
            assertEquals(201 + i, answer.id);
            // Only the positive button proceeds; Negative and cancelling both give false.
            assertEquals(i == 0, answer.proceed);
        }
    }

    @Test
    public void unknownKindsAndTabsThrowOrAreLogged() throws Exception {
        // LocalServer records each request line, so crash reports posted to it can be counted.
        try (LocalServer crashes = new LocalServer()) {
            System.setProperty("crash.report.url", crashes.url("/crash"));

            // Kind 2 has no handler: raise throws a RuntimeException whose cause names the kind.
            RuntimeException unknownKind = assertThrows(RuntimeException.class, () -> Engine.raise(Host.envelope(2)));
            assertEquals("unknown bridge type: 2", unknownKind.getCause().getMessage());

            Envelope command = Host.envelope(23);
            command.shellCommand = new ShellCommand();
            command.shellCommand.shellId = 999999;
            command.shellCommand.code = 16;
            RuntimeException unknownTab = assertThrows(RuntimeException.class, () -> Engine.raise(command));
            // The cause names the command code first, then the missing shell id.
            assertEquals("shell command for unknown shell: 16 999999", unknownTab.getCause().getMessage());
            assertTrue(crashes.requests.get(0).startsWith("POST /crash"));
            // Each of the two failures above posted one crash report.
            assertEquals(2, crashes.requests.size());

            // Loading state and progress for a tab that is gone are only logged.
            command.shellCommand.code = 1;
            // Codes 1 and 2 for a missing shell return null instead of throwing.
            assertNull(Engine.raise(command));
            command.shellCommand.code = 2;
            assertNull(Engine.raise(command));

            // The reader keeps dialog kinds 0 to 3 only: an unknown one arrives as an alert.
            jsDialog(7, 105, "");
            // Still two: neither the logged codes nor the type-7 dialog posted a report.
            assertEquals(2, crashes.requests.size());
        }
    }

    private AlertDialog loginFor(String url) {
        // Remembering the previous dialog makes the wait end only at a new one; requiring a
        // username field skips any other kind of dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        shell.loadUrl(url);
        Host.runUntil("the login dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.username) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static AlertDialog jsDialog(int type, long id, String defaultText) {
        // Plain calls are reload questions unless the four-argument form says otherwise.
        return jsDialog(type, id, defaultText, true);
    }

    private static AlertDialog jsDialog(int type, long id, String defaultText, boolean isReload) {
        Envelope request = Host.envelope(14);
        request.javascriptDialog = new JavascriptDialog();
        request.javascriptDialog.type = type;
        request.javascriptDialog.id = id;
        request.javascriptDialog.origin = "page";
        // The id in the message lets a check tie a shown dialog to its request.
        request.javascriptDialog.message = "Hello from " + id;
        request.javascriptDialog.text = defaultText;
        request.javascriptDialog.isReload = isReload;
        // Raising a dialog request returns null, and the dialog is expected to be showing at once,
        // with no idle step.
        assertNull(Engine.raise(request));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void assertAnswer(long id, boolean accepted, String text) {
        JavascriptDialogResult answer = last(15).javascriptDialogResult;
        assertEquals(id, answer.id);
        assertEquals(accepted, answer.accepted);
        assertEquals(text, answer.text);
    }

    private static Envelope last(int kind) {
        List<Envelope> sent = Engine.received(kind);
        // Reads the newest envelope of the kind; with none sent, get(-1) throws
        // IndexOutOfBoundsException.
        return sent.get(sent.size() - 1);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click lets the button's handler run and send its answer before it is
        // checked.
        Host.idle();
    }

    private static String title(AlertDialog dialog) {
        // The title is read from the Robolectric shadow because AlertDialog offers no getter for
        // it.
        return shadowOf(dialog).getTitle().toString();
    }

    private static String message(AlertDialog dialog) {
        // The message is read from the framework's android.R.id.message view inside the dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
