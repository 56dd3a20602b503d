/*
 * Fills each capital-details row in a RecyclerView with its description in tv_des and its name in
 * tv_name.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.CapitalDetailsModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class CapitalDetailsAdapter extends CommonAdapter<CapitalDetailsModel> {

    public CapitalDetailsAdapter(Context context, List<CapitalDetailsModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Rows are recycled, so both text views are set again on every bind.
     */
    @Override
    public void convert(ViewHolder viewHolder, CapitalDetailsModel capitalDetailsModel) {
        ((TextView)viewHolder.itemView.findViewById(R.id.tv_des)).setText(capitalDetailsModel.getDes());
        ((TextView)viewHolder.itemView.findViewById(R.id.tv_name)).setText(capitalDetailsModel.getName());
    }
}
