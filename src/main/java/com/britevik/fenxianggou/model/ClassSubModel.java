package com.britevik.fenxianggou.model;

import com.britevik.fenxianggou.R;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.commonadapter.rv.mul.IMulTypeHelper;

import java.io.Serializable;

/**
 * A sub-category cell of the home list, drawn with item_classify_sub; url is a drawable id.
 */
public class ClassSubModel implements IMulTypeHelper, Serializable {
    private int url;
    private String title;

    public int getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_classify_sub;
    }

    @Override
    public void onBind(ViewHolder holder) {

    }
}
