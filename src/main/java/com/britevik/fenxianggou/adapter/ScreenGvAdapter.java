/*
 * Fills the cells of a filter grid with menu names and highlights at most one selected cell.
 * setSeclection stores the index, and the highlight moves once cells are bound again. convert
 * compares each cell's position with that index and sets the text colour and background to match.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.MenuModel;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;

import java.util.List;

/**
 * Description : 筛选的gridview adapter
 */
public class ScreenGvAdapter extends CommonAdapter<MenuModel> {


    public ScreenGvAdapter(Context context, List<MenuModel> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context=context;
    }

    /**
     * Starts at -1, which matches no position, so no cell is highlighted until a selection is
     * made.
     */
    int selectedPosition =-1;
    Context context;

    public void setSeclection(int position) {
        selectedPosition = position;
    }


    @Override
    public void convert(ViewHolder viewHolder, MenuModel menuModel, int i) {

        TextView tv_name = viewHolder.getView(R.id.tv_name);
        tv_name.setText(menuModel.getName());

        if (selectedPosition == viewHolder.getPosition()) {
            tv_name.setTextColor(context.getResources().getColor(R.color.common_light_color));
            tv_name.setBackgroundResource(R.drawable.classify_bg_click);
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.color_8f));
            tv_name.setBackgroundResource(R.drawable.classify_bg);
        }
    }
}
