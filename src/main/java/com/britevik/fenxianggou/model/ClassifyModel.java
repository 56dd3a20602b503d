/*
 * Holds either a category (ID, Name, Children) or an article (Title, UpdateTime, Contents) in one
 * Serializable class, with a getter and a setter per field. The fields of whichever shape is not
 * in use stay null, or 0 for ID. As an IMulTypeHelper it names item_classify as its row layout,
 * and its onBind draws nothing itself.
 */
package com.britevik.fenxianggou.model;

import com.britevik.fenxianggou.R;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.commonadapter.rv.mul.IMulTypeHelper;

import java.io.Serializable;
import java.util.List;

/**
 * A goods category with its sub-categories (drawn with item_classify in the home list), or a help
 * article (Title, UpdateTime, Contents): the server sends both in this shape.
 */
public class ClassifyModel implements IMulTypeHelper, Serializable {

    /**
     * An int id, defaulting to 0 when it is not set.
     */
    private int ID;
    private String Name;
    /**
     * Null until it is set, so callers check it before iterating.
     */
    private List<ChildrenModel> Children;
    private String Title;
    /**
     * UpdateTime is kept as text, exactly as it is set.
     */
    private String UpdateTime;
    private String Contents;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<ChildrenModel> getChildren() {
        return Children;
    }

    public void setChildren(List<ChildrenModel> Children) {
        this.Children = Children;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String Contents) {
        this.Contents = Contents;
    }

    @Override
    public int getItemLayoutId() {
        // The same layout is reported whichever shape the object holds.
        return R.layout.item_classify;
    }

    @Override
    public void onBind(ViewHolder holder) {

    }

    /**
     * One sub-category with a numeric ID, a Name and an Icon string; Serializable so it travels
     * inside its parent.
     */
    public static class ChildrenModel implements Serializable {

        private int ID;
        private String Name;
        private String Icon;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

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
    }
}
