/*
 * Describes one row of a menu-style list as an icon reference and a name, both fixed at
 * construction. Through IMulTypeHelper it names fragment_mine_item as its layout. Its onBind does
 * nothing, so filling the row from these fields happens elsewhere.
 */
package com.britevik.fenxianggou.model;

import com.britevik.fenxianggou.R;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.commonadapter.rv.mul.IMulTypeHelper;

import java.io.Serializable;

public class MineModel implements IMulTypeHelper, Serializable {

    /**
     * A boxed Integer, so it can be null, and calling code that unboxes it would then throw.
     */
    private Integer ICON;
    private String Name;

    public Integer getICON() {
        return ICON;
    }

    public void setICON(Integer ICON) {
        this.ICON = ICON;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * The only constructor, so every instance must be given both values up front; there is no
     * no-argument form.
     */
    public MineModel(Integer ICON, String name) {
        this.ICON = ICON;
        Name = name;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.fragment_mine_item;
    }

    @Override
    public void onBind(ViewHolder holder) {

    }


}
