/*
 * Binds each keyword string of a list or grid to the tv_name text view of each cell; the position
 * argument is not used.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;

import com.britevik.fenxianggou.R;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;

import java.util.List;

/**
 * One cell per search keyword.
 */
public class SearchAdapter extends CommonAdapter<String> {

    /**
     * layoutId must name a layout that holds a view with id tv_name.
     */
    public SearchAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, String keyword, int position) {
        viewHolder.setText(R.id.tv_name, keyword);
    }
}
