/*
 * Fills each help-center row in a RecyclerView with the title of its ClassifyModel.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class HelpCenterAdapter extends CommonAdapter<ClassifyModel> {
    public HelpCenterAdapter(Context context, List<ClassifyModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * This reads getTitle rather than getName, unlike the other category adapters.
     */
    @Override
    public void convert(ViewHolder viewHolder,ClassifyModel classifyModel) {
        ((TextView)viewHolder.itemView.findViewById(R.id.tv_name)).setText(classifyModel.getTitle());
    }
}
