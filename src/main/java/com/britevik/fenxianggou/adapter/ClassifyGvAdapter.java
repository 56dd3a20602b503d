/*
 * Binds ClassifyModel names into ListView or GridView cells. The one cell whose position equals
 * the stored selection gets the light text color and the clicked background. Every other cell gets
 * the plain color and background.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;

import java.util.List;

public class ClassifyGvAdapter extends CommonAdapter<ClassifyModel> {

    public ClassifyGvAdapter(Context context, List<ClassifyModel> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
    }

    Context context;
    /**
     * -1 means nothing is highlighted, since no cell has a negative position.
     */
    int selectedPosition = -1;

    /**
     * This only stores the position. The highlight moves when the cells are next bound, so the
     * caller has to trigger a refresh.
     */
    public void setSeclection(int position) {
        selectedPosition = position;
    }

    @Override
    public void convert(ViewHolder viewHolder, ClassifyModel classifyModel, int position) {
        TextView view = viewHolder.getView(R.id.tv_name);
        view.setText(classifyModel.getName());
        // Both branches set the color and the background, so a reused cell never keeps an old
        // highlight.
        if (selectedPosition == viewHolder.getPosition()) {
            view.setTextColor(context.getResources().getColor(R.color.common_light_color));
            view.setBackgroundResource(R.drawable.classify_bg_click);
        } else {
            view.setTextColor(context.getResources().getColor(R.color.color_8f));
            view.setBackgroundResource(R.drawable.classify_bg);
        }
    }
}
