package co.kr36.krypton.jni;

import android.app.AlertDialog;
import android.content.DialogInterface.OnClickListener;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.autocomplete.SearchRequests;
import co.kr36.krypton.core.InstanceHolder;
import co.kr36.krypton.dialog.CertErrorAcceptListener;
import co.kr36.krypton.dialog.CertErrorCancelListener;
import co.kr36.krypton.dialog.CertErrorRejectListener;
import co.kr36.krypton.dialog.HttpAuthDialogs;
import co.kr36.krypton.dialog.JsAcceptClickListener;
import co.kr36.krypton.dialog.JsAcceptClickSecondListener;
import co.kr36.krypton.dialog.JsCancelFourthListener;
import co.kr36.krypton.dialog.JsCancelSecondListener;
import co.kr36.krypton.dialog.JsCancelThirdListener;
import co.kr36.krypton.dialog.JsConfirmClickListener;
import co.kr36.krypton.dialog.JsDismissCancelListener;
import co.kr36.krypton.dialog.JsPromptListener;
import co.kr36.krypton.dialog.JsRejectClickListener;
import co.kr36.krypton.dialog.JsRejectClickSecondListener;
import co.kr36.krypton.dialog.JsRejectClickThirdListener;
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
 * Both directions of the native link pass through here. Outgoing calls wrap an Envelope with a
 * kind number and block on javaToNative. nativeToJava dispatches incoming Envelopes by kind. Each
 * kind number and the field it uses must match on both sides.
 */
public class Bridge {
  private static final String TAG = Bridge.class.getName();

  private static native byte[] javaToNative(byte[] bytes);

  /**
   * A null reply from native code is allowed and counts as zero bytes.
   */
  private static byte[] javaToNativeWithLogging(byte[] bytes) {

    String.format("javaToNativeWithLogging sent bytes:%d",
        bytes.length);
    byte[] responseBytes = javaToNative(bytes);
    String.format("javaToNativeWithLogging got bytes:%d",
        responseBytes == null ? 0 : responseBytes.length);
    return responseBytes;

  }

  /**
   * Serializes params, sends it and parses the reply. This returns null when native code sends no
   * bytes, so callers that read the reply must allow for null. A reply that fails to parse becomes
   * an IllegalStateException.
   */
  private static Envelope javaToNativeParams(Envelope params) {
    final byte[] bytes = MessageNano.toByteArray(params);
    String.format("javaToNativeParams sent type:%d", params.kind);
    final byte[] responseBytes = javaToNativeWithLogging(bytes);

    Envelope response = null;
    try {
      if (null != responseBytes) {
        response = Envelope.parseFrom(responseBytes);
        String.format("javaToNativeParams got type:%d", response.kind);
      }
    } catch (final InvalidProtocolBufferNanoException e) {
      throw new IllegalStateException(e);
    }

    return response;
  }

  /**
   * Handles one request from native code. Kinds that need no answer leave response null. Unknown
   * kinds and parse failures throw IllegalStateException.
   */
  private static byte[] nativeToJavaInternal(byte[] requestBytes) {
    Envelope response = null;
    try {
      final Envelope request = Envelope.parseFrom(requestBytes);
      new StringBuilder("nativeToJavaInternal got type: ").append(request.kind);
      switch (request.kind) {
        case 1: {
          // Kinds that touch dialogs or browser state assert the browser process first. Kinds 5,
          // 18 and 20 skip that check.
          Assertions.assertBrowserProcess();
          ContextMenuHelper.showContextMenu(request.header);
          break;
        }
        case 4: {
          Assertions.assertBrowserProcess();
          DownloadHelper.confirmDownload(request.options);
          break;
        }
        case 5: {
          response = render(request.render);
          break;
        }
        case 8: {
          Assertions.assertBrowserProcess();
          response = UrlUtils.parseIntentUri(request.label);
          break;
        }
        case 9: {
          Assertions.assertBrowserProcess();
          HttpAuthDialogs.show(request.location);
          break;
        }
        case 13: {
          Assertions.assertBrowserProcess();
          SearchRequests.onSearchComplete(request.stats);
          break;
        }
        case 20: {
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
          final InstanceHolder instanceHolder = InstanceHolder.instance;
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
          final SessionInfo msg = request.config;
          // Every dialog below sets a cancel listener as well as its buttons, so a dialog
          // dismissed without a button press is handed to a listener too.
          switch (msg.priority) {
            // JavaScript Alert
            case 0: {
              final AlertDialog.Builder builder = new AlertDialog.Builder(
                  Main.instance);
              builder.setTitle(msg.tag
                  + AppResources.resources
                      .getString(R.string.js_alert_confirm_title));
              builder.setMessage(msg.message);
              final String buttonLabel =
                  AppResources.resources
                      .getString(R.string.default_dialog_ok);
              builder.setPositiveButton(buttonLabel, new JsAcceptClickListener(
                  msg));
              builder.setOnCancelListener(new JsCancelSecondListener(msg));
              builder.show();

              break;
            }
            // JavaScript Confirm
            case 1: {
              // Setup Dialog
              final AlertDialog.Builder builder = new AlertDialog.Builder(
                  Main.instance);
              builder.setTitle(msg.tag
                  + AppResources.resources
                      .getString(R.string.js_alert_confirm_title));
              builder.setMessage(msg.message);
              // Create Buttons
              final String buttonLabel =
                  AppResources.resources
                      .getString(R.string.default_dialog_ok);
              builder
                  .setPositiveButton(buttonLabel,
                      new JsAcceptClickSecondListener(msg));
              final String buttontext =
                  AppResources.resources
                      .getString(R.string.default_dialog_cancel);
              builder.setNegativeButton(buttontext,
                  new JsRejectClickThirdListener(msg));
              builder.setOnCancelListener(new JsCancelFourthListener(msg));
              builder.show();

              break;
            }
            // JavaScript Prompt
            case 2: {

              // Setup Dialog
              final AlertDialog.Builder builder = new AlertDialog.Builder(
                  Main.instance);
              builder.setTitle(msg.tag
                  + AppResources.resources
                      .getString(R.string.js_alert_confirm_title));
              builder.setMessage(msg.message);
              final View promptView = ViewUtils
                  .inflateLayout(R.layout.javascript_prompt_dialog);
              builder.setView(promptView);
              final EditText input = (EditText) promptView
                  .findViewById(R.id.userinput);
              // The prompt starts with msg.text. JsPromptListener gets the EditText itself, not a
              // string, so it can read the text at click time.
              input.setText(msg.target);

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
                  new JsRejectClickListener(msg));

              builder.setOnCancelListener(new JsDismissCancelListener(msg));
              builder.show();
              break;
            }
            // JavaScript Unload
            case 3: {
                // Navigation vs Refresh
                final AlertDialog.Builder builder = new AlertDialog.Builder(
                    Main.instance);
                final String title =
                    msg.urgent ? AppResources.resources
                        .getString(R.string.js_before_unload_title_reload)
                        : AppResources.resources
                            .getString(R.string.js_before_unload_title_navigate);
                builder.setTitle(title);
                builder.setMessage(msg.message);

                // OK Button
                final String buttonLabel =
                    msg.urgent ? AppResources.resources
                        .getString(R.string.js_before_unload_reload_ok)
                        : AppResources.resources
                            .getString(R.string.js_before_unload_navigate_ok);
                final OnClickListener confirmLoad = new JsConfirmClickListener(
                    msg);
                builder.setPositiveButton(buttonLabel, confirmLoad);

                // Cancel Button
                final String buttontext =
                    msg.urgent ? AppResources.resources
                        .getString(R.string.js_before_unload_reload_cancel)
                        : AppResources.resources
                            .getString(R.string.js_before_unload_navigate_cancel);
                final OnClickListener cancelLoad = new JsRejectClickSecondListener(
                    msg);
                builder.setNegativeButton(buttontext, cancelLoad);

                builder.setOnCancelListener(new JsCancelThirdListener(msg));
                builder.show();
              break;
            }
            // An unknown dialog kind throws, and nativeToJava reports and rethrows it.
            default: {
              throw new IllegalStateException(
                  "unknown javascript message type: " + msg.priority);
            }
          }
          break;
        }
        case 3: {
          Assertions.assertBrowserProcess();
          final TimeRange command = request.body;
          ShellManager.instance.createShell(command, null);
          break;
        }
        case 23: {
          Assertions.assertBrowserProcess();
          shellCommand(request.audio);
          break;
        }
        case 16: {
          Assertions.assertBrowserProcess();
          final TraceRecord certErrorMsg = request.metrics;
          final AlertDialog.Builder builder = new AlertDialog.Builder(
              Main.instance);
          builder.setTitle(AppResources.resources
              .getString(R.string.cert_error_title));
          // The localized message is followed by certErrorMsg.name on its own line.
          builder.setMessage(AppResources.resources
              .getString(R.string.cert_error_message)
              + "\n"
              + certErrorMsg.name);
          final String postiveButtonText =
              AppResources.resources
                  .getString(R.string.cert_error_proceed);
          builder.setPositiveButton(postiveButtonText,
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
          throw new IllegalStateException("unknown bridge type: "
              + request.kind);
        }
      }
    } catch (final InvalidProtocolBufferNanoException e) {
      throw new IllegalStateException(e);
    }

    // Kinds that set no response return null to native code.
    byte[] responseBytes = null;
    if (null != response) {
      new StringBuilder("nativeToJavaInternal sent type: ").append(response.kind);
      responseBytes = MessageNano.toByteArray(response);
    }
    return responseBytes;
  }

  /**
   * Entry point for calls from native code. Any Throwable, assertion errors included, goes to
   * CrashReporter along with the request bytes and is logged. It is then rethrown wrapped in a
   * RuntimeException.
   */
  private static byte[] nativeToJava(byte[] requestBytes) {
    try {
      new StringBuilder("nativeToJava got bytes: ").append(requestBytes.length);
      final byte[] responseBytes = nativeToJavaInternal(requestBytes);
      new StringBuilder("nativeToJava sent bytes: ")
          .append(responseBytes == null ? 0 : responseBytes.length);
      return responseBytes;
    } catch (final Throwable t) {
      // report the encoded payload that could not be handled, then rethrow
      final String stuff =
          "nativeToJava failure: "
              + BaseEncoding.base64().encode(Preconditions.checkNotNull(requestBytes),
                  0, requestBytes.length);
      CrashReporter.reportCrash(t, stuff);
      Log.e(TAG, stuff, t);
      throw new RuntimeException(t);
    }
  }

  /**
   * Sends kind 2 with the id in timestamp and returns the body field of the reply.
   */
  public static TimeRange launchShell(final long id) {
    final Envelope request = new Envelope();
    request.kind = 2;
    request.timestamp = id;
    final Envelope response = Bridge.javaToNativeParams(request);
    return response.body;
  }

  /**
   * Returns null when native code sends no reply.
   */
  public static ShellReply sendShellCommand(final Record command) {
    final Envelope request = new Envelope();
    request.kind = 23;
    request.audio = command;
    final Envelope reply = javaToNativeParams(request);
    return (null == reply) ? null : reply.video;
  }

  /**
   * Routes the command to the shell keyed by command.startTime. If that shell is not in
   * shellStack, levels 13, 1, 2 and 12 are only logged and any other level throws.
   */
  private static void shellCommand(final Record command) {
    final Shell shell = ShellManager.instance.shellStack.getShellById(command.startTime);
    if (shell == null) {
      if (command.level == 13
          || command.level == 1
          || command.level == 2
          || command.level == 12) {
        Log.e(TAG, "command " + command.level + "  for unknown shell "
                + command.startTime);
      } else {
        throw new IllegalStateException("shell command for unknown shell: "
                + command.level + " " + command.startTime);
      }
    } else {
      shell.handleCommand(command);
    }
  }

  /**
   * Does nothing when getContentVideoView returns null.
   */
  private static void exitFullscreenMode() {
    final ContentVideoView contentVideoView = ContentVideoView
        .getContentVideoView();
    if (contentVideoView != null) {
      contentVideoView.exitFullscreen(false);
    }
  }

  /**
   * Reply kind 27 carries the current proxy config in the error field.
   */
  private static Envelope proxyConfigRequest() {
    final Envelope response = new Envelope();
    response.kind = 27;
    response.error = TorService.proxyConfig.get();
    return response;
  }

  /**
   * Reply kind 21; the Accept-Language value travels in the url field.
   */
  private static Envelope getAcceptLangs() {
    final Envelope response = new Envelope();
    response.kind = 21;
    response.url = LocaleInfo.acceptLanguage;
    return response;
  }

  /**
   * The url goes in source. Only a kind 12 reply is accepted, and its duration is returned; any
   * other kind throws IllegalStateException.
   */
  public static long httpFetch(final String url) {
    Envelope request = new Envelope();
    request.kind = 11;
    request.source = url;
    final Envelope response = javaToNativeParams(request);
    if (response.kind != 12) {
      throw new IllegalStateException();
    }
    return response.duration;

  }

  /**
   * Same error field as the kind 27 reply, but sent unprompted as kind 25; the reply is ignored.
   */
  public static void proxyConfigChanged() {
    final Envelope r = new Envelope();
    r.error = TorService.proxyConfig.get();
    r.kind = 25;
    javaToNativeParams(r);
  }

  public static void updateSettings(ConfigMessage settings) {
    Envelope r = new Envelope();
    r.kind = 22;
    r.target = settings;
    javaToNativeParams(r);
  }

  /**
   * The rules travel in the title field; the reply is ignored.
   */
  public static void updateBlockingRules(String rules) {
    final Envelope r = new Envelope();
    r.kind = 7;
    r.title = rules;
    javaToNativeParams(r);
  }

  /**
   * The rules travel in the message field; the reply is ignored.
   */
  public static void updateHttpsRules(String httpsRules) {
    final Envelope r = new Envelope();
    r.kind = 28;
    r.message = httpsRules;
    javaToNativeParams(r);
  }

  public static void httpAuthResponse(TraceEvent httpAuthResponse) {
    final Envelope r = new Envelope();
    r.kind = 10;
    r.extra = httpAuthResponse;
    javaToNativeParams(r);
  }

  /**
   * Answer to kind 31: a kind 32 Envelope whose session is null.
   */
  public static Envelope updateFavoritesRequest() {
    final InstanceHolder instanceHolder = InstanceHolder.instance;

    final Envelope r = new Envelope();
    r.kind = 32;
    r.session = null;
    return r;
  }

  /**
   * Same kind 32 as updateFavoritesRequest, but sent unprompted with the list in session.
   */
  public static void pushFavoritesUpdate(StringList favorites) {
    final Envelope r = new Envelope();
    r.kind = 32;
    r.session = favorites;
    javaToNativeParams(r);
  }

  /**
   * Reply kind 19; the language tag travels in the path field.
   */
  private static Envelope getLocale() {
    final Envelope r = new Envelope();
    r.kind = 19;
    r.path = LocaleInfo.languageTag;
    return r;
  }

  /**
   * msgId, b and ret go into status as timestamp, flag and label.
   */
  public static void javascriptDialogClosed(long msgId, boolean b, String ret) {
    final Envelope r = new Envelope();
    r.kind = 15;
    r.status = new LabeledEvent();
    r.status.timestamp = msgId;
    r.status.flag = b;
    r.status.label = ret;
    javaToNativeParams(r);
  }

  /**
   * id and the chosen value go into events as timestamp and enabled.
   */
  public static void certErrorResponse(long id, boolean value) {
    final Envelope r = new Envelope();
    r.kind = 17;
    r.events = new FlagSample();
    r.events.timestamp = id;
    r.events.enabled = value;
    javaToNativeParams(r);
  }

  public static void clearBrowsingData() {
    final Envelope request = new Envelope();
    request.kind = 33;
    Bridge.javaToNativeParams(request);
  }

  /**
   * Builds a kind 6 reply whose name field holds the rendered page. Any type other than ERROR or
   * SCHEME throws, INVALID included.
   */
  private static Envelope render(Jni.Render params) {
    final Envelope r = new Envelope();
    r.kind = 6;
    String content = null;
    switch (params.type) {
      case Jni.Render.ERROR: {
        Assertions.failOnKillString(params.error.url);
        content = Templates.render(Templates.templateEngine, params.error);
        break;
      }
      case Jni.Render.SCHEME: {
        Assertions.assertBrowserProcess();
        Jni.Render.Scheme s = params.scheme;
        Uri uri = Uri.parse(s.url);
        // A scheme url with host "bad-url" is drawn as an error page through the main engine. That
        // page shows the url from its "url" query parameter with the localized invalid-url text.
        // Every other scheme url uses fallbackTemplateEngine.
        if ("bad-url".equals(uri.getHost())) {
          Jni.Render.Error renderError = new Jni.Render.Error();
          renderError.url = uri.getQueryParameter("url");
          renderError.localizedDescription =
              AppResources.resources.getString(R.string.error_invalid_url);
          content = Templates.render(Templates.templateEngine, renderError);
        } else {
          content = Templates.render(Templates.fallbackTemplateEngine, s);
        }
        break;
      }
      default: {
        throw new RuntimeException("unknown render type: " + params.type);
      }
    }
    r.name = content;
    return r;
  }
}
