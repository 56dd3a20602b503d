/*
 * Describes a multi-type list item with no fields. It names item_trade as its layout, which
 * ProduceModel also uses, and its onBind does nothing.
 */
package com.britevik.fenxianggou.model;

import com.britevik.fenxianggou.R;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.commonadapter.rv.mul.IMulTypeHelper;

import java.io.Serializable;

public class TradeModel implements Serializable, IMulTypeHelper {


    @Override
    public int getItemLayoutId() {
        return R.layout.item_trade;
    }

    @Override
    public void onBind(ViewHolder holder) {

    }
}
