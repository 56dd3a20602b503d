/*
 * Describes a list row that has no data of its own: through IMulTypeHelper it names
 * item_boutique_head as its layout, and its onBind leaves the inflated view as it is.
 */
package com.britevik.fenxianggou.model;

import com.britevik.fenxianggou.R;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.commonadapter.rv.mul.IMulTypeHelper;

import java.io.Serializable;

public class BoutiqueHeadModel implements IMulTypeHelper, Serializable {

    @Override
    public int getItemLayoutId() {
        return R.layout.item_boutique_head;
    }

    @Override
    public void onBind(ViewHolder viewHolder) {

    }
}
