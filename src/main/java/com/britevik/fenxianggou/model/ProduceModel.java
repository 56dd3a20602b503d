/*
 * Describes one product entry as strings for titles, picture and item links, prices, rates, volume
 * and the quan, fan and jifen values, plus an int ID. It acts as a multi-type list item through
 * IMulTypeHelper, and it can be written with Java serialization. Accessors store and return values
 * as given. toString prints every field, which helps when logging a whole entry.
 */
package com.britevik.fenxianggou.model;

import com.britevik.fenxianggou.R;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.commonadapter.rv.mul.IMulTypeHelper;

import java.io.Serializable;

public class ProduceModel implements IMulTypeHelper, Serializable {


    /**
     * Apart from ID, every field is a String, including the prices and the rate, so values keep
     * their received text; callers must parse them before any arithmetic or sorting.
     */
    private String Ishui;
    private String Youhui;
    private String zk_final_price_wap;
    private String coupon_click_url;
    private String click_url;
    /**
     * The only primitive field: an entry built without an ID reads 0 here.
     */
    private int ID;
    private String num_iid;
    private String title;
    private String pict_url;
    private String reserve_price;
    /**
     * zk_final_price and zk_final_price_wap are separate fields; setting one never updates the
     * other.
     */
    private String zk_final_price;
    private String item_url;
    private String tk_rate;
    private String volume;
    private String quan;
    private String fan;
    private String jifen;
    private String seller_id;
    private String coupon_info;

    public String getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    public String getQuan() {
        return quan;
    }

    public void setQuan(String quan) {
        this.quan = quan;
    }

    public String getIshui() {
        return Ishui;
    }

    public void setIshui(String ishui) {
        Ishui = ishui;
    }

    public String getYouhui() {
        return Youhui;
    }

    public void setYouhui(String youhui) {
        Youhui = youhui;
    }

    public String getZk_final_price_wap() {
        return zk_final_price_wap;
    }

    public void setZk_final_price_wap(String zk_final_price_wap) {
        this.zk_final_price_wap = zk_final_price_wap;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public void setCoupon_click_url(String coupon_click_url) {
        this.coupon_click_url = coupon_click_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getItem_url() {
        return item_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public String getTk_rate() {
        return tk_rate;
    }

    public void setTk_rate(String tk_rate) {
        this.tk_rate = tk_rate;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Returns the same item_trade layout that TradeModel uses, so both kinds of item inflate the
     * same row view.
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.item_trade;
    }

    /**
     * Left empty: the adapter binds nothing through this model, so any row content must be set by
     * other code.
     */
    @Override
    public void onBind(ViewHolder holder) {

    }

    /**
     * Lists all 19 fields, though not in declaration order: ID first, then the listing fields,
     * then the coupon and link fields, and seller_id and coupon_info last. Each String is wrapped
     * in single quotes. A null field prints as the text null, so an entry with only title "A" set
     * gives ID=0, title='A' and 'null' for the rest.
     */
    @Override
    public String toString() {
        return "ProduceModel{" +
                "ID=" + ID +
                ", num_iid='" + num_iid + '\'' +
                ", title='" + title + '\'' +
                ", pict_url='" + pict_url + '\'' +
                ", reserve_price='" + reserve_price + '\'' +
                ", zk_final_price='" + zk_final_price + '\'' +
                ", item_url='" + item_url + '\'' +
                ", tk_rate='" + tk_rate + '\'' +
                ", volume='" + volume + '\'' +
                ", coupon_click_url='" + coupon_click_url + '\'' +
                ", click_url='" + click_url + '\'' +
                ", zk_final_price_wap='" + zk_final_price_wap + '\'' +
                ", Youhui='" + Youhui + '\'' +
                ", Ishui='" + Ishui + '\'' +
                ", quan='" + quan + '\'' +
                ", fan='" + fan + '\'' +
                ", jifen='" + jifen + '\'' +
                ", seller_id='" + seller_id + '\'' +
                ", coupon_info='" + coupon_info + '\'' +
                '}';
    }
}
