package com.britevik.fenxianggou;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The rows a list or grid shows (its own headers and footer left out), laid out on a tall screen so that all are there. */
public final class Rows {
    private Rows() {
    }

    public static List<View> of(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (!(list instanceof RecyclerView) || ((RecyclerView) list).getChildViewHolder(v).getItemViewType() > Integer.MIN_VALUE + 1000) rows.add(v);
        }
        return rows;
    }

    /** The text of view id in each row. */
    public static List<String> texts(ViewGroup list, int id) {
        List<String> l = new ArrayList<>();
        for (View r : of(list)) l.add(((TextView) r.findViewById(id)).getText().toString());
        return l;
    }

    public static View row(ViewGroup list, int i) { return of(list).get(i); }
}
