/*
 * The ListView/GridView version of the category-children binding. Each cell shows its name and an
 * icon loaded through ImageUtils with a placeholder. The name turns light-colored only in the cell
 * whose position matches the value stored by select. Every other cell is reset to the title color.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;

import java.util.List;

public class GridViewAdapter extends CommonAdapter<ClassifyModel.ChildrenModel> {
    Context context;
    /**
     * -1 matches no cell, so nothing is highlighted at first.
     */
    int selectedPosition = -1;

    public GridViewAdapter(Context context, List<ClassifyModel.ChildrenModel> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
    }



    /**
     * This only records the selected index. A later refresh of the view is needed to redraw the
     * colors.
     */
    public void select(int position) {
        selectedPosition = position;
    }

    @Override
    public void convert(ViewHolder viewHolder, ClassifyModel.ChildrenModel childrenModel,int position) {
        viewHolder.setText(R.id.tv, childrenModel.getName());
        ImageView imageView = viewHolder.getView(R.id.iv);
        ImageUtils.setImageUrlDefaultPlaceholder(mContext,imageView, childrenModel.getIcon());
        TextView menu = viewHolder.getView(R.id.tv);
        // Both colors are set on every bind, because cells are reused and would otherwise carry
        // over the highlight.
        if (selectedPosition == viewHolder.getPosition()) {
            menu.setTextColor(context.getResources().getColor(R.color.common_light_color));
        } else {
            menu.setTextColor(context.getResources().getColor(R.color.title_color));
        }
    }
}
