/*
 * Binds top-level categories to RecyclerView rows and marks one of them as selected. setSeclection
 * stores a row index, and a new selection shows once rows are bound again. convert compares each
 * row's layout position with that index to choose the colours.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

/**
 * Category list. The row whose position equals selectedPosition is drawn highlighted, and every
 * other row is drawn plain.
 */
public class MainClassReAdapter extends CommonAdapter<ClassifyModel> {
    /**
     * Starts at 0, so the first row is drawn highlighted before any selection is made.
     */
    int selectedPosition = 0;
    Context context;

    public MainClassReAdapter(Context context, List<ClassifyModel> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    public void setSeclection(int position) {
        selectedPosition = position;
    }


    @Override
    public void convert(ViewHolder viewHolder, ClassifyModel classifyModel) {
        TextView line = (TextView) viewHolder.itemView.findViewById(R.id.tv_line);
        TextView name = (TextView) viewHolder.itemView.findViewById(R.id.tv_name);
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_name)).setText(classifyModel.getName());
        // Both branches set the text colour and the line background, because a recycled row keeps
        // the colours of whatever row it showed before.
        if (selectedPosition == viewHolder.getLayoutPosition()) {
            line.setBackgroundColor(context.getResources().getColor(R.color.common_light_color));
            name.setTextColor(context.getResources().getColor(R.color.common_light_color));
        } else {
            name.setTextColor(context.getResources().getColor(R.color.color_63));
            line.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }
}
