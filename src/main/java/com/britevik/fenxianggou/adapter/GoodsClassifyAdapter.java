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

/**
 * Binds category children into RecyclerView rows. Each row shows an icon loaded through ImageUtils
 * with its default placeholder, and a name. The row at the stored selected position has
 * light-colored text, and all others use the title color. The selection is set with select and
 * shows up when rows are rebound.
 */
public class GoodsClassifyAdapter extends CommonAdapter<ClassifyModel.ChildrenModel> {
    Context context;
    /**
     * -1 leaves every row in the title color until select is called.
     */
    int selectedPosition = -1;

    public GoodsClassifyAdapter(Context context, List<ClassifyModel.ChildrenModel> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    /**
     * This stores the index only. Rows change style the next time the adapter binds them.
     */
    public void select(int position) {
        selectedPosition = position;
    }

    @Override
    public void convert(ViewHolder viewHolder, ClassifyModel.ChildrenModel childrenModel) {
        ImageUtils.setImageUrlDefaultPlaceholder(mContext, (ImageView) viewHolder.itemView.findViewById(R.id.iv), childrenModel.getIcon());
        ((TextView) viewHolder.itemView.findViewById(R.id.tv)).setText(childrenModel.getName());
        TextView menu = viewHolder.getView(R.id.tv);
        // The else branch resets the color, because a recycled holder keeps the text color it had
        // the last time it was bound.
        if (selectedPosition == viewHolder.getPosition()) {
            menu.setTextColor(context.getResources().getColor(R.color.common_light_color));
        } else {
            menu.setTextColor(context.getResources().getColor(R.color.title_color));
        }
    }
}
