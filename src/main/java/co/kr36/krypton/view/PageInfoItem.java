/*
 * Shows one page-info entry as an icon and a line of text, exposed as public fields for the code
 * that fills them in. The entry listens for its own clicks with a handler that does nothing.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.kr36.krypton.x.R;

public class PageInfoItem extends LinearLayout implements View.OnClickListener {

    public ImageView icon;
    public TextView text;

    public PageInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.text = (TextView) this.findViewById(R.id.page_info_text);
        this.icon = (ImageView) this.findViewById(R.id.page_info_icon);
        // Setting a listener also makes the row clickable, so it consumes taps itself instead of
        // passing them to its parent.
        this.setOnClickListener(this);
    }
}
