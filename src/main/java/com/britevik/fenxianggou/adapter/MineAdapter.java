/*
 * Binds the rows of a mixed-type list in which each item picks its own layout through
 * IMulTypeHelper. BaseMulTypeAdapter inflates by layout id. convert lets the base class bind
 * first, then fills in the icon and name only for items that use fragment_mine_item.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.MineModel;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.commonadapter.rv.mul.BaseMulTypeAdapter;
import com.mcxtzhang.commonadapter.rv.mul.IMulTypeHelper;

import java.util.List;

public class MineAdapter extends BaseMulTypeAdapter<IMulTypeHelper> {

    public MineAdapter(Context context, List<IMulTypeHelper> datas) {
        super(context, datas);
    }

    @Override
    public void convert(ViewHolder holder, IMulTypeHelper iMulTypeHelper) {
        super.convert(holder, iMulTypeHelper);
        switch (iMulTypeHelper.getItemLayoutId()) {
            case R.layout.fragment_mine_item:
                // Items that report fragment_mine_item must be MineModel instances, or this cast
                // throws ClassCastException; items with other layouts get no extra binding.
                MineModel model = (MineModel) iMulTypeHelper;
                ImageView img = (ImageView) holder.itemView.findViewById(R.id.img);
                TextView name = (TextView) holder.itemView.findViewById(R.id.tv_name);
                img.setImageResource(model.getICON());
                name.setText(model.getName());
                break;
            default:
                break;
        }
    }
}
