/*
 * Connects Java and native code by exchanging serialized Envelope protobuf messages, each tagged
 * with an integer kind that selects its meaning and payload field. Outgoing calls build an
 * Envelope, serialize it, pass the bytes through the native javaToNative method and parse any
 * returned bytes back into an Envelope. Incoming requests arrive as bytes at nativeToJava, which
 * decodes them and dispatches on kind to dialogs, shell handling, page rendering and configuration
 * lookups. Handlers that answer produce an Envelope that is serialized back; the rest yield null
 * bytes. Any failure while handling an incoming request is reported with the base64 of its payload
 * and rethrown.
 */
package co.kr36.krypton.jni;

import android.app.AlertDialog;
import android.content.DialogInterface.OnClickListener;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.autocomplete.SearchRequests;
import co.kr36.krypton.dialog.CertErrorAcceptListener;
import co.kr36.krypton.dialog.CertErrorCancelListener;
import co.kr36.krypton.dialog.CertErrorRejectListener;
import co.kr36.krypton.dialog.HttpAuthDialogs;
import co.kr36.krypton.dialog.JsAlertAcceptListener;
import co.kr36.krypton.dialog.JsAlertCancelListener;
import co.kr36.krypton.dialog.JsConfirmAcceptListener;
import co.kr36.krypton.dialog.JsConfirmCancelListener;
import co.kr36.krypton.dialog.JsConfirmRejectListener;
import co.kr36.krypton.dialog.JsPromptCancelListener;
import co.kr36.krypton.dialog.JsPromptListener;
import co.kr36.krypton.dialog.JsPromptRejectListener;
import co.kr36.krypton.dialog.JsUnloadAcceptListener;
import co.kr36.krypton.dialog.JsUnloadCancelListener;
import co.kr36.krypton.dialog.JsUnloadRejectListener;
import co.kr36.krypton.settings.ConfigMessage;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.tor.TorService;
import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.Assertions;
import co.kr36.krypton.util.ContextMenuHelper;
import co.kr36.krypton.util.CrashReporter;
import co.kr36.krypton.util.DownloadHelper;
import co.kr36.krypton.util.LocaleInfo;
import co.kr36.krypton.util.Templates;
import co.kr36.krypton.util.UrlUtils;
import co.kr36.krypton.util.ViewUtils;
import co.kr36.krypton.x.R;

import com.google.common.base.Preconditions;
import com.google.common.io.BaseEncoding;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import org.chromium.content.browser.ContentVideoView;

/**
 * All members are static and the only field is a constant, so each call builds a fresh Envelope
 * and no state is shared between calls.
 */
public class Bridge {
  private static final String TAG = Bridge.class.getName();

  /**
   * Takes one serialized Envelope and returns the serialized reply, or null when there is none;
   * javaToNativeParams treats null as "no reply".
   */
  private static native byte[] javaToNative(byte[] bytes);

  private static byte[] javaToNativeWithLogging(byte[] bytes) {
    return javaToNative(bytes);
  }

  /**
   * Turns the checked parse exception into IllegalStateException, so callers need not handle it.
   * The result is null whenever native code returned null bytes, so callers that read a field
   * directly depend on native code always replying to their kind.
   */
  private static Envelope javaToNativeParams(Envelope params) {
    final byte[] bytes = MessageNano.toByteArray(params);
    final byte[] responseBytes = javaToNativeWithLogging(bytes);

    Envelope response = null;
    try {
      // Parsing is skipped for null bytes, so callers see null rather than an empty message.
      if (null != responseBytes) {
        response = Envelope.parseFrom(responseBytes);
      }
    } catch (final InvalidProtocolBufferNanoException e) {
      throw new IllegalStateException(e);
    }

    return response;
  }

  /**
   * Decodes one request and dispatches on kind. Answering handlers set response, and other kinds
   * leave it null, so the caller gets null bytes. Unparseable bytes and unknown kinds both end in
   * IllegalStateException, which nativeToJava reports.
   */
  private static byte[] nativeToJavaInternal(byte[] requestBytes) {
    Envelope response = null;
    try {
      final Envelope request = Envelope.parseFrom(requestBytes);
      switch (request.kind) {
        case 1: {
          // Branches that touch UI, shells or browser state first assert they run in the browser
          // process. Kinds 5, 20 and 18 skip that check here, and render repeats it only for
          // SCHEME pages.
          Assertions.assertBrowserProcess();
          ContextMenuHelper.showContextMenu(request.contextMenu);
          break;
        }
        case 4: {
          Assertions.assertBrowserProcess();
          DownloadHelper.confirmDownload(request.download);
          break;
        }
        case 5: {
          response = render(request.render);
          break;
        }
        case 8: {
          Assertions.assertBrowserProcess();
          // The Envelope built by parseIntentUri is the reply sent back to native code as it
          // stands.
          response = UrlUtils.parseIntentUri(request.intentUri);
          break;
        }
        case 9: {
          Assertions.assertBrowserProcess();
          HttpAuthDialogs.show(request.httpAuthRequest);
          break;
        }
        case 13: {
          Assertions.assertBrowserProcess();
          SearchRequests.onSearchComplete(request.searchResults);
          break;
        }
        case 20: {
          // Kinds 20 and 18 are answered with replies of kinds 21 and 19, filled from LocaleInfo.
          response = getAcceptLangs();
          break;
        }
        case 18: {
          response = getLocale();
          break;
        }
        case 26: {
          Assertions.assertBrowserProcess();
          response = proxyConfigRequest();
          break;
        }
        case 30: {
          Assertions.assertBrowserProcess();
          break;
        }
        case 36: {
          Assertions.assertBrowserProcess();
          exitFullscreenMode();
          break;
        }
        case 31: {
          Assertions.assertBrowserProcess();
          response = updateFavoritesRequest();
          break;
        }
        case 14: {
          Assertions.assertBrowserProcess();
          // Types 0 to 3 are alert, confirm, prompt and unload. Each builds an AlertDialog on
          // Main.instance and gives msg to its button listeners. Each also sets a cancel listener,
          // so closing the dialog without pressing a button still reaches a listener for msg.
          final JavascriptDialog msg = request.javascriptDialog;
          switch (msg.type) {
            // JavaScript Alert
            case 0: {
              final AlertDialog.Builder builder = new AlertDialog.Builder(
                  Main.instance);
              // The title is the origin followed directly by the localized suffix; no separator is
              // added here.
              builder.setTitle(msg.origin
                  + AppResources.resources
                      .getString(R.string.js_alert_confirm_title));
              builder.setMessage(msg.message);
              final String buttonLabel =
                  AppResources.resources
                      .getString(R.string.default_dialog_ok);
              // An alert has only a positive button; closing it any other way goes through
              // JsAlertCancelListener.
              builder.setPositiveButton(buttonLabel, new JsAlertAcceptListener(
                  msg));
              builder.setOnCancelListener(new JsAlertCancelListener(msg));
              builder.show();

              break;
            }
            // JavaScript Confirm
            case 1: {
              // Setup Dialog
              final AlertDialog.Builder builder = new AlertDialog.Builder(
                  Main.instance);
              builder.setTitle(msg.origin
                  + AppResources.resources
                      .getString(R.string.js_alert_confirm_title));
              builder.setMessage(msg.message);
              // Create Buttons
              final String buttonLabel =
                  AppResources.resources
                      .getString(R.string.default_dialog_ok);
              builder
                  .setPositiveButton(buttonLabel,
                      new JsConfirmAcceptListener(msg));
              final String buttontext =
                  AppResources.resources
                      .getString(R.string.default_dialog_cancel);
              builder.setNegativeButton(buttontext,
                  new JsConfirmRejectListener(msg));
              builder.setOnCancelListener(new JsConfirmCancelListener(msg));
              builder.show();

              break;
            }
            // JavaScript Prompt
            case 2: {

              // Setup Dialog
              final AlertDialog.Builder builder = new AlertDialog.Builder(
                  Main.instance);
              builder.setTitle(msg.origin
                  + AppResources.resources
                      .getString(R.string.js_alert_confirm_title));
              builder.setMessage(msg.message);
              // The prompt layout's userinput field is prefilled with msg.text. JsPromptListener
              // gets the EditText itself rather than a string, so the text can be read when the
              // button is pressed.
              final View promptView = ViewUtils
                  .inflateLayout(R.layout.javascript_prompt_dialog);
              builder.setView(promptView);
              final EditText input = (EditText) promptView
                  .findViewById(R.id.userinput);
              input.setText(msg.text);

              // OK Button
              final String buttonLabel =
                  AppResources.resources
                      .getString(R.string.default_dialog_ok);

              builder.setPositiveButton(buttonLabel, new JsPromptListener(msg,
                  input));

              // Cancel Button
              final String buttontext =
                  AppResources.resources
                      .getString(R.string.default_dialog_cancel);
              builder.setNegativeButton(buttontext,
                  new JsPromptRejectListener(msg));

              builder.setOnCancelListener(new JsPromptCancelListener(msg));
              builder.show();
              break;
            }
            // JavaScript Unload
            case 3: {
                // Navigation vs Refresh
                final AlertDialog.Builder builder = new AlertDialog.Builder(
                    Main.instance);
                // isReload picks reload or navigation wording for the title and both buttons. For
                // example, isReload true uses js_before_unload_title_reload,
                // js_before_unload_reload_ok and js_before_unload_reload_cancel.
                final String title =
                    msg.isReload ? AppResources.resources
                        .getString(R.string.js_before_unload_title_reload)
                        : AppResources.resources
                            .getString(R.string.js_before_unload_title_navigate);
                builder.setTitle(title);
                builder.setMessage(msg.message);

                // OK Button
                final String buttonLabel =
                    msg.isReload ? AppResources.resources
                        .getString(R.string.js_before_unload_reload_ok)
                        : AppResources.resources
                            .getString(R.string.js_before_unload_navigate_ok);
                final OnClickListener confirmLoad = new JsUnloadAcceptListener(
                    msg);
                builder.setPositiveButton(buttonLabel, confirmLoad);

                // Cancel Button
                final String buttontext =
                    msg.isReload ? AppResources.resources
                        .getString(R.string.js_before_unload_reload_cancel)
                        : AppResources.resources
                            .getString(R.string.js_before_unload_navigate_cancel);
                final OnClickListener cancelLoad = new JsUnloadRejectListener(
                    msg);
                builder.setNegativeButton(buttontext, cancelLoad);

                builder.setOnCancelListener(new JsUnloadCancelListener(msg));
                builder.show();
              break;
            }
            default: {
              // An unknown dialog type aborts the whole request; nativeToJava reports and rethrows
              // it.
              throw new IllegalStateException(
                  "unknown javascript message type: " + msg.type);
            }
          }
          break;
        }
        case 3: {
          Assertions.assertBrowserProcess();
          ShellManager.instance.createShell(request.launchedShell, null);
          break;
        }
        case 23: {
          Assertions.assertBrowserProcess();
          // Kind 23 is also what sendShellCommand sends in the other direction; here native code
          // is the sender.
          shellCommand(request.shellCommand);
          break;
        }
        case 16: {
          Assertions.assertBrowserProcess();
          final CertError certErrorMsg = request.certError;
          final AlertDialog.Builder builder = new AlertDialog.Builder(
              Main.instance);
          builder.setTitle(AppResources.resources
              .getString(R.string.cert_error_title));
          // The message is the localized text, a newline, then the name carried in the cert error.
          builder.setMessage(AppResources.resources
              .getString(R.string.cert_error_message)
              + "\n"
              + certErrorMsg.name);
          final String positiveButtonText =
              AppResources.resources
                  .getString(R.string.cert_error_proceed);
          builder.setPositiveButton(positiveButtonText,
              new CertErrorAcceptListener(certErrorMsg));
          final String negativeButtonText =
              AppResources.resources
                  .getString(R.string.cert_error_stop);
          builder.setNegativeButton(negativeButtonText,
              new CertErrorRejectListener(certErrorMsg));
          builder.setOnCancelListener(new CertErrorCancelListener(
              certErrorMsg));
          builder.setIcon(R.drawable.warning);
          builder.show();
          break;
        }
        default: {
          // Kinds with no case here, including any kind this side only sends, fail rather than
          // being ignored.
          throw new IllegalStateException("unknown bridge type: "
              + request.kind);
        }
      }
    } catch (final InvalidProtocolBufferNanoException e) {
      throw new IllegalStateException(e);
    }

    byte[] responseBytes = null;
    // A null response becomes null bytes rather than an empty serialized Envelope.
    if (null != response) {
      responseBytes = MessageNano.toByteArray(response);
    }
    return responseBytes;
  }

  /**
   * Catching Throwable means assertion failures and Errors are reported too, not only
   * IllegalStateException. If requestBytes itself is null, checkNotNull throws
   * NullPointerException inside the catch block, and that exception leaves before reportCrash
   * runs.
   */
  private static byte[] nativeToJava(byte[] requestBytes) {
    try {
      return nativeToJavaInternal(requestBytes);
    } catch (final Throwable t) {
      // report the encoded payload that could not be handled, then rethrow
      final String failure =
          "nativeToJava failure: "
              + BaseEncoding.base64().encode(Preconditions.checkNotNull(requestBytes),
                  0, requestBytes.length);
      CrashReporter.reportCrash(t, failure);
      Log.e(TAG, failure, t);
      throw new RuntimeException(t);
    }
  }

  /**
   * Sends kind 2 with the parent's id in parentShellId and returns the launchedShell field of the
   * reply.
   */
  public static LaunchedShell launchShell(final long parentShellId) {
    final Envelope request = new Envelope();
    request.kind = 2;
    request.parentShellId = parentShellId;
    final Envelope response = Bridge.javaToNativeParams(request);
    // The reply is read directly, so a null reply from native code ends in NullPointerException
    // here.
    return response.launchedShell;
  }

  /**
   * Unlike launchShell and httpFetch, a missing native reply is passed on as null rather than
   * dereferenced.
   */
  public static ShellReply sendShellCommand(final ShellCommand command) {
    final Envelope request = new Envelope();
    request.kind = 23;
    request.shellCommand = command;
    final Envelope reply = javaToNativeParams(request);
    return (null == reply) ? null : reply.shellReply;
  }

  /**
   * Routes the command to the shell keyed by command.shellId. If that shell is not in
   * shellStack, commands 13, 1, 2 and 12 are only logged and any other command throws.
   */
  private static void shellCommand(final ShellCommand command) {
    final Shell shell = ShellManager.instance.shellStack.getShellById(command.shellId);
    if (shell == null) {
      // For example, code 13 for shellId 7 with no shell 7 only logs "command 13  for unknown
      // shell 7", while code 3 for the same id throws.
      if (command.code == 13
          || command.code == 1
          || command.code == 2
          || command.code == 12) {
        Log.e(TAG, "command " + command.code + "  for unknown shell "
                + command.shellId);
      } else {
        throw new IllegalStateException("shell command for unknown shell: "
                + command.code + " " + command.shellId);
      }
    } else {
      shell.handleCommand(command);
    }
  }

  /**
   * Acts only when ContentVideoView reports a current view; with none, kind 36 does nothing.
   */
  private static void exitFullscreenMode() {
    final ContentVideoView contentVideoView = ContentVideoView
        .getContentVideoView();
    if (contentVideoView != null) {
      contentVideoView.exitFullscreen(false);
    }
  }

  /**
   * Reply kind 27 carries the current proxy config in the proxyConfig field.
   */
  private static Envelope proxyConfigRequest() {
    final Envelope response = new Envelope();
    response.kind = 27;
    // The value is read from TorService.proxyConfig on each request; nothing is cached in this
    // class.
    response.proxyConfig = TorService.proxyConfig.get();
    return response;
  }

  /**
   * Reply kind 21; the Accept-Language value travels in the acceptLanguages field.
   */
  private static Envelope getAcceptLangs() {
    final Envelope response = new Envelope();
    response.kind = 21;
    response.acceptLanguages = LocaleInfo.acceptLanguage;
    return response;
  }

  /**
   * The url goes in fetchUrl. Only a kind 12 reply is accepted, and its fetchId is returned; any
   * other kind throws IllegalStateException.
   */
  public static long httpFetch(final String url) {
    Envelope request = new Envelope();
    request.kind = 11;
    request.fetchUrl = url;
    // A reply of any other kind, and a null reply, stop here: the check throws on the kind, and a
    // null reply throws NullPointerException on the kind read.
    final Envelope response = javaToNativeParams(request);
    if (response.kind != 12) {
      throw new IllegalStateException();
    }
    return response.fetchId;

  }

  /**
   * Same proxyConfig field as the kind 27 reply, but sent unprompted as kind 25; the reply is ignored.
   */
  public static void proxyConfigChanged() {
    final Envelope r = new Envelope();
    r.proxyConfig = TorService.proxyConfig.get();
    r.kind = 25;
    javaToNativeParams(r);
  }

  /**
   * Kind 22 carries the ConfigMessage in the settings field; the reply is ignored.
   */
  public static void updateSettings(ConfigMessage settings) {
    Envelope r = new Envelope();
    r.kind = 22;
    r.settings = settings;
    javaToNativeParams(r);
  }

  /**
   * The rules travel in the blockingRules field; the reply is ignored.
   */
  public static void updateBlockingRules(String rules) {
    final Envelope r = new Envelope();
    r.kind = 7;
    r.blockingRules = rules;
    javaToNativeParams(r);
  }

  /**
   * The rules travel in the httpsRules field; the reply is ignored.
   */
  public static void updateHttpsRules(String httpsRules) {
    final Envelope r = new Envelope();
    r.kind = 28;
    r.httpsRules = httpsRules;
    javaToNativeParams(r);
  }

  /**
   * Sends the HttpAuthResponse as kind 10, the outgoing counterpart of the httpAuthRequest that
   * kind 9 brings in; the reply is ignored.
   */
  public static void httpAuthResponse(HttpAuthResponse httpAuthResponse) {
    final Envelope r = new Envelope();
    r.kind = 10;
    r.httpAuthResponse = httpAuthResponse;
    javaToNativeParams(r);
  }

  /**
   * Answer to kind 31: a kind 32 Envelope whose favorites is null.
   */
  public static Envelope updateFavoritesRequest() {
    final Envelope r = new Envelope();
    r.kind = 32;
    r.favorites = null;
    return r;
  }

  /**
   * Same kind 32 as updateFavoritesRequest, but sent unprompted with the list in favorites.
   */
  public static void pushFavoritesUpdate(StringList favorites) {
    final Envelope r = new Envelope();
    r.kind = 32;
    r.favorites = favorites;
    javaToNativeParams(r);
  }

  /**
   * Reply kind 19; the language tag travels in the locale field.
   */
  private static Envelope getLocale() {
    final Envelope r = new Envelope();
    r.kind = 19;
    r.locale = LocaleInfo.languageTag;
    return r;
  }

  /**
   * The dialog's id, whether it was accepted and the prompt text go into javascriptDialogResult.
   */
  public static void javascriptDialogClosed(long id, boolean accepted, String text) {
    final Envelope r = new Envelope();
    r.kind = 15;
    // A new JavascriptDialogResult is created before its fields are set, since the fresh
    // Envelope's field is not assumed to hold one.
    r.javascriptDialogResult = new JavascriptDialogResult();
    r.javascriptDialogResult.id = id;
    r.javascriptDialogResult.accepted = accepted;
    r.javascriptDialogResult.text = text;
    javaToNativeParams(r);
  }

  /**
   * The error's id and whether to proceed go into certErrorResponse.
   */
  public static void certErrorResponse(long id, boolean proceed) {
    final Envelope r = new Envelope();
    r.kind = 17;
    // As with the dialog result, the nested message is created here before id and proceed are
    // filled in.
    r.certErrorResponse = new CertErrorResponse();
    r.certErrorResponse.id = id;
    r.certErrorResponse.proceed = proceed;
    javaToNativeParams(r);
  }

  /**
   * Kind 33 carries no payload field; the reply is ignored.
   */
  public static void clearBrowsingData() {
    final Envelope request = new Envelope();
    request.kind = 33;
    Bridge.javaToNativeParams(request);
  }

  /**
   * Builds a kind 6 reply whose html field holds the rendered page. Any type other than ERROR or
   * SCHEME throws, INVALID included.
   */
  private static Envelope render(Jni.Render params) {
    final Envelope r = new Envelope();
    r.kind = 6;
    String content = null;
    switch (params.type) {
      case Jni.Render.ERROR: {
        // failOnKillString is given the error url before rendering. ERROR pages render in any
        // process, while SCHEME pages first assert the browser process.
        Assertions.failOnKillString(params.error.url);
        content = Templates.render(Templates.errorTemplate, params.error);
        break;
      }
      case Jni.Render.SCHEME: {
        Assertions.assertBrowserProcess();
        Jni.Render.Scheme s = params.scheme;
        // Uri.parse does no validation, and getHost can be null. Calling equals on the literal
        // keeps a null host from throwing and sends such urls to the scheme template.
        Uri uri = Uri.parse(s.url);
        // A scheme url with host "bad-url" is drawn as an error page through the error template. That
        // page shows the url from its "url" query parameter with the localized invalid-url text.
        // Every other scheme url uses the scheme template.
        if ("bad-url".equals(uri.getHost())) {
          Jni.Render.Error renderError = new Jni.Render.Error();
          // getQueryParameter decodes the value and returns null when the parameter is absent. For
          // example, a query of url=a%20b gives "a b", while no url parameter renders the error
          // page with a null url.
          renderError.url = uri.getQueryParameter("url");
          renderError.localizedDescription =
              AppResources.resources.getString(R.string.error_invalid_url);
          content = Templates.render(Templates.errorTemplate, renderError);
        } else {
          content = Templates.render(Templates.schemeTemplate, s);
        }
        break;
      }
      default: {
        throw new RuntimeException("unknown render type: " + params.type);
      }
    }
    // Either branch's output becomes the reply's html field; the kind was already set to 6 before
    // the switch.
    r.html = content;
    return r;
  }
}
