package co.kr36.krypton.view;

import android.text.Spannable;
import android.view.View;

/**
 * Immutable row data. Icon and listener may be null.
 */
final class PageInfoEntry {
    public final Spannable text;
    public final Integer icon;
    public final View.OnClickListener clickListener;

    public PageInfoEntry(Spannable text) {
        this(text, null, null);
    }

    public PageInfoEntry(Spannable text, Integer icon) {
        this(text, icon, null);
    }

    public PageInfoEntry(Spannable text, Integer icon, View.OnClickListener clickListener) {
        this.text = text;
        this.icon = icon;
        this.clickListener = clickListener;
    }
}
