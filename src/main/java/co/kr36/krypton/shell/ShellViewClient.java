/*
 * Content view client that sets shell behavior for fullscreen video, the text-selection action
 * menu and media requests. The stored context must be an Activity, because the video client is
 * built from it through a cast.
 */
package co.kr36.krypton.shell;

import android.app.Activity;
import android.content.Context;
import android.view.ActionMode;

import co.kr36.krypton.tor.TorService;
import co.kr36.krypton.util.SelectionActionModeCallback;
import co.kr36.krypton.view.FullscreenVideoViewClient;

import org.chromium.content.browser.ContentVideoViewClient;
import org.chromium.content.browser.ContentViewClient;
import org.chromium.content.browser.SelectActionModeCallback;

final class ShellViewClient extends ContentViewClient {

  final ShellManager manager;
  final Context context;

  ShellViewClient(ShellManager manager, Context context) {
      this.manager = manager;
      this.context = context;
  }

  @Override
  public final ContentVideoViewClient getContentVideoViewClient() {
      return new FullscreenVideoViewClient((Activity) context);
  }

  @Override
  public final ActionMode.Callback getSelectActionModeCallback(Context context, SelectActionModeCallback.ActionHandler actionHandler, boolean isInsertion) {
      // isInsertion is not used, so one menu callback serves both selection and insertion.
      return new SelectionActionModeCallback(context, actionHandler);
  }

  @Override
  public final boolean shouldBlockMediaRequest(String url) {
      // Media requests are blocked only while a TorService instance exists and reports itself
      // enabled; with no instance, every request is allowed.
      if (TorService.instance != null && TorService.instance.isEnabled()) {
          return true;
      }
      return false;
  }
}
