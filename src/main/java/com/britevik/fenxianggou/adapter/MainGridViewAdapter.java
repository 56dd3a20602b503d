/*
 * Fills ListView or GridView cells with menu entries, using the lvgv flavour of CommonAdapter,
 * whose convert also receives the cell position. Each cell gets the entry name as text, and its
 * icon URL is loaded through ImageUtils with a default placeholder.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.MenuModel;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;

import java.util.List;

/**
 * CommonAdapter实现GridView
 */
public class MainGridViewAdapter extends CommonAdapter<MenuModel> {

    public MainGridViewAdapter(Context context, List<MenuModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, MenuModel menuModel, int i) {
        viewHolder.setText(R.id.tv, menuModel.getName());
        ImageView imageView = viewHolder.getView(R.id.iv);
        ImageUtils.setImageUrlDefaultPlaceholder(mContext,imageView,menuModel.getIcon());
    }
}
