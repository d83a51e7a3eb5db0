// Adapter: the obfuscated name the code imports for the v7 CardView (likely), as a FrameLayout.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class n extends FrameLayout {

    public n(Context context) {
        super(context);
    }

    public n(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public n(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
