// Stand-in for Chromium's org.chromium.content.browser.ContentView: the view a tab's page is drawn
// in. There is no renderer; it shows the page the engine stand-in holds as plain text (title, then
// body text).
package org.chromium.content.browser;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ContentView extends FrameLayout implements ContentViewCore.InternalAccessDelegate {

    private final TextView text;

    private ContentView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        text = new TextView(context);
        addView(text);
    }

    /**
     * cvc is ignored here; Chromium's view forwards its input to it.
     */
    public static ContentView newInstance(Context context, ContentViewCore cvc) {
        return new ContentView(context);
    }

    void showText(String page) {
        text.setText(page);
    }
}
