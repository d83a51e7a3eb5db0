// Stand-in for Chromium's org.chromium.content.browser.ContentVideoViewClient (late 2014: three
// members).
package org.chromium.content.browser;

import android.view.View;

public interface ContentVideoViewClient {

    void enterFullscreenVideo(View view);

    void exitFullscreenVideo();

    View getVideoLoadingProgressView();
}
