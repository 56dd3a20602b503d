/*
 * Describes a multi-type list item that names tes21 as its layout and binds nothing in onBind. It
 * can be written with Java serialization.
 */
package com.britevik.fenxianggou.model;

import com.britevik.fenxianggou.R;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.commonadapter.rv.mul.IMulTypeHelper;

import java.io.Serializable;

public class Test2Model implements IMulTypeHelper, Serializable {
    /**
     * These fields have no accessors and are never read in this class, so they stay null.
     */
    private String url;
    private String title;

    @Override
    public int getItemLayoutId() {
        return R.layout.tes21;
    }

    @Override
    public void onBind(ViewHolder holder) {

    }
}
