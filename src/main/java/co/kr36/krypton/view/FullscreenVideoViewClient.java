/*
 * Shows a video full screen by placing the video view inside the window's decor view, and takes it
 * out again when fullscreen ends. Entering hides the ControlBar, turns on window fullscreen and
 * overlay video mode, and remembers the view. Exiting reverses each step and removes that
 * remembered view, so an exit relies on a prior enter having set fullscreenView.
 */
package co.kr36.krypton.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.util.ViewUtils;

import org.chromium.content.browser.ContentVideoViewClient;

public class FullscreenVideoViewClient implements ContentVideoViewClient {

    private static final String TAG = FullscreenVideoViewClient.class.getName();

    private final Activity activity;
    private View fullscreenView;

    public FullscreenVideoViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void enterFullscreenVideo(View videoView) {
        // The video view is then added at index 0 of the decor FrameLayout, making it the first
        // child drawn, and it fills the window centred.
        ControlBar.instance.setVisible(false);
        ((FrameLayout) activity.getWindow().getDecorView())
                .addView(videoView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ViewUtils.setFullscreen(activity.getWindow(), true);
        fullscreenView = videoView;
        ShellManager.instance.setOverlayVideoMode(true);
    }

    @Override
    public void exitFullscreenVideo() {
        ControlBar.instance.setVisible(true);
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(fullscreenView);
        ViewUtils.setFullscreen(activity.getWindow(), false);
        ShellManager.instance.setOverlayVideoMode(false);
        // Dropping the reference lets the removed video view go once playback ends.
        fullscreenView = null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }
}
