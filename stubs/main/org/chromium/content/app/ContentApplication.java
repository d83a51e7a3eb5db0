// Stand-in for Chromium's org.chromium.content.app.ContentApplication (late 2014).
package org.chromium.content.app;

import android.app.Application;

public abstract class ContentApplication extends Application {

    /** Sets up the browser's command line; subclasses decide how. */
    public abstract void initCommandLine();
}
