package com.britevik.fenxianggou.model;

import com.britevik.fenxianggou.R;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.commonadapter.rv.mul.IMulTypeHelper;

import java.io.Serializable;

/**
 * The ad row of the home list, drawn with item_adv: the ad's picture and the link it opens.
 */
public class AdverModel implements IMulTypeHelper, Serializable {

    private String Url;
    private String Pic;

    public AdverModel(String url, String pic) {
        this.Url = url;
        this.Pic = pic;
    }

    public String getUrl() {
        return Url;
    }

    public String getPic() {
        return Pic;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_adv;
    }

    @Override
    public void onBind(ViewHolder holder) {

    }
}
