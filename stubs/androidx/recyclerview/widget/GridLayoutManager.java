// Stand-in for androidx.recyclerview.widget.GridLayoutManager (the outside library is not served here): lays the rows out as a grid of spanCount equal columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }
}
