// Stand-in for Chromium's org.chromium.content_public.browser.WebContents: a tab's page,
// implemented by the engine stand-in's engine.Tab.
package org.chromium.content_public.browser;

public interface WebContents {

    NavigationController getNavigationController();

    String getTitle();

    void stop();
}
