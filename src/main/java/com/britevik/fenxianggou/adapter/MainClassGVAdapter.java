/*
 * Binds subcategory entries to RecyclerView rows. For each ChildrenModel, convert loads the icon
 * URL into the image view through ImageUtils with a default placeholder, and writes the name into
 * the text view. The list, item layout and context are passed straight to CommonAdapter, which
 * holds the data and calls convert for every bound row.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class MainClassGVAdapter extends CommonAdapter<ClassifyModel.ChildrenModel> {
    public MainClassGVAdapter(Context context, List<ClassifyModel.ChildrenModel> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context=context;
    }

    int selectedPosition = 0;
    Context context;

    public void setSeclection(int position) {
        selectedPosition = position;
    }


    @Override
    public void convert(ViewHolder viewHolder, ClassifyModel.ChildrenModel childrenModel) {
        ImageUtils.setImageUrlDefaultPlaceholder(mContext,(ImageView) viewHolder.itemView.findViewById(R.id.img),childrenModel.getIcon());
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_name)).setText(childrenModel.getName());
    }
}
