package co.kr36.krypton.view.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of fixed-width square tiles in as many columns as fit the width.
 */
public class DynaGrid extends GridView {

    public DynaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        // AUTO_FIT sets the column count to as many columns of the set width as fit the view.
        setNumColumns(AUTO_FIT);
    }

    /**
     * The column count follows any width set here.
     */
    public void setItemWidth(int width) {
        setColumnWidth(width);
    }
}
