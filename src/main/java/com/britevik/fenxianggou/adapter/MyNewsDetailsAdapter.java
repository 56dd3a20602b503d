/*
 * Binds the rows of a message detail list, showing only each MyNewsModel's message text and send
 * time; unlike MyNewsAdapter, it loads no picture and shows no sender name.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.MyNewsModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class MyNewsDetailsAdapter extends CommonAdapter<MyNewsModel> {

    public MyNewsDetailsAdapter(Context context, List<MyNewsModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MyNewsModel myNewsModel) {

        holder.setText(R.id.tv_content, myNewsModel.getSendMess());
        holder.setText(R.id.tv_time, myNewsModel.getSendTime());

    }
}
