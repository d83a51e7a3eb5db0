/*
 * Adapter that shows share targets, each a ResolveInfo, as rows with the target's label and icon.
 * Rows are inflated from share_dialog_item and reused when the list passes back an old view. Icons
 * come from the target application's own resources when the ResolveInfo names an icon resource,
 * and otherwise from ResolveInfo.loadIcon.
 */
package co.kr36.krypton.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.kr36.krypton.x.R;

import java.util.List;

public final class ShareTargetAdapter extends ArrayAdapter {

    private final LayoutInflater inflater;
    private final PackageManager packageManager;

    public ShareTargetAdapter(Context context, PackageManager packageManager, List objects) {
        super(context, R.layout.share_dialog_item, objects);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.packageManager = packageManager;
    }

    private Drawable loadIcon(ResolveInfo info) {
        try {
            // A zero id means the info names no icon resource; that case and a package that cannot
            // be found both fall through to the default loader below.
            int res = info.getIconResource();
            if (res != 0) {
                return this.packageManager.getResourcesForApplication(info.activityInfo.packageName).getDrawable(res);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info.loadIcon(this.packageManager);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup container) {
        View cell;
        if (convertView == null) {
            cell = this.inflater.inflate(R.layout.share_dialog_item, container, false);
        } else {
            cell = convertView;
        }

        TextView text = (TextView) cell.findViewById(R.id.text);
        ImageView icon = (ImageView) cell.findViewById(R.id.icon);
        // Label and icon are set on every bind, so a recycled view never keeps the previous row's
        // data.
        text.setText(((ResolveInfo) getItem(position)).loadLabel(this.packageManager));
        icon.setImageDrawable(loadIcon((ResolveInfo) getItem(position)));
        return cell;
    }
}
