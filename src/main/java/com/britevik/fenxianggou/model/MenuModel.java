/*
 * Holds one menu entry as six text fields with getters and setters, and takes part in the common
 * adapter's multi-type list through IMulTypeHelper, which asks each item for its row layout and
 * then for binding. Because it is Serializable, an entry can be carried in an Intent or Bundle
 * extra.
 */
package com.britevik.fenxianggou.model;

import com.britevik.fenxianggou.R;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.commonadapter.rv.mul.IMulTypeHelper;

import java.io.Serializable;

/**
 * A menu shortcut, drawn with item_menu in the home list; SystemClass, Type and SystemClassVal say where it leads.
 */
public class MenuModel implements IMulTypeHelper, Serializable {

    private String Name;
    private String Icon;
    private String Pic;
    /**
     * SystemClass, Type and SystemClassVal are kept as raw strings, and nothing here checks or
     * parses them.
     */
    private String SystemClass;
    private String Type;
    private String SystemClassVal;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }

    public String getSystemClass() {
        return SystemClass;
    }

    public void setSystemClass(String SystemClass) {
        this.SystemClass = SystemClass;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getSystemClassVal() {
        return SystemClassVal;
    }

    public void setSystemClassVal(String SystemClassVal) {
        this.SystemClassVal = SystemClassVal;
    }

    @Override
    public int getItemLayoutId() {
        // Every MenuModel returns the same layout id, so each entry in a mixed list becomes an
        // item_menu row.
        return R.layout.item_menu;
    }

    /**
     * This binding step of IMulTypeHelper makes no change to the holder.
     */
    @Override
    public void onBind(ViewHolder holder) {

    }
}
