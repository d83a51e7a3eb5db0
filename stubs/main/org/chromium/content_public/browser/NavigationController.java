// Stand-in for Chromium's org.chromium.content_public.browser.NavigationController: a tab's
// back/forward history, implemented by the engine stand-in's engine.Tab.
package org.chromium.content_public.browser;

public interface NavigationController {

    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    void goForward();

    void reload(boolean checkForRepost);
}
