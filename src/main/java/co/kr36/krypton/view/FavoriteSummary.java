/*
 * Shows one favorite as a row of icon and title with its URL in a public field, all filled in by
 * the code that creates the row. A tap loads that URL in the active shell. A long press opens a
 * confirmation dialog that shows the URL; its OK button is handled by a DismissOnClickListener
 * holding this row, and Cancel only closes the dialog.
 */
package co.kr36.krypton.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.x.R;

public class FavoriteSummary extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    public ImageView icon;
    public TextView title;

    public String url;

    public FavoriteSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {
        // Expects url to be set before the row can be tapped.
        Main.instance.getActiveShell().loadUrl(this.url);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        setOnLongClickListener(this);
        this.icon = (ImageView) findViewById(R.id.icon);
        this.title = (TextView) findViewById(R.id.text);
    }

    @Override
    public boolean onLongClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Main.instance);
        builder.setTitle(AppResources.resources.getString(R.string.prompt_remove_favorite));
        builder.setMessage(this.url);
        builder.setPositiveButton(AppResources.resources.getString(R.string.default_dialog_ok), new DismissOnClickListener(this));
        builder.setNegativeButton(AppResources.resources.getString(R.string.default_dialog_cancel), null);
        builder.show();
        // Returning true consumes the long press, so the plain click handler does not also fire
        // and load the page.
        return true;
    }
}
