// Stand-in for all-base-adapter's rv.mul.BaseMulTypeAdapter (com.mcxtzhang.commonadapter): the item's layout id is its view type.
package com.mcxtzhang.commonadapter.rv.mul;

import android.content.Context;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class BaseMulTypeAdapter<T extends IMulTypeHelper> extends CommonAdapter<T> {
    public BaseMulTypeAdapter(Context context, List<T> datas) {
        super(context, datas, 0);
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getItemLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void convert(ViewHolder holder, T item) {
        item.onBind(holder);
    }
}
