/*
 * Binds message-list rows. For each MyNewsModel, the picture URL is loaded with a placeholder
 * through ImageUtils, and the message text, send time and sender name are written with
 * ViewHolder.setText. CommonAdapter holds the list and calls convert once per bound row.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.MyNewsModel;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class MyNewsAdapter extends CommonAdapter<MyNewsModel> {

    public MyNewsAdapter(Context context, List<MyNewsModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MyNewsModel myNewsModel) {
        ImageView iv_tupian = holder.getView(R.id.iv_tupian);
        ImageUtils.setImageUrlDefaultPlaceholder(mContext,iv_tupian,myNewsModel.getPic());
        holder.setText(R.id.tv_title, myNewsModel.getSendMess());
        holder.setText(R.id.tv_news_time, myNewsModel.getSendTime());
        holder.setText(R.id.tv_news_name, myNewsModel.getName());

    }
}
