/*
 * Binds the home page's mixed RecyclerView rows. Every item implements IMulTypeHelper, and its
 * item layout id decides both the row layout and which model class the item is cast to. convert
 * runs the base binding first, then fills in the views for that layout: advert images,
 * sub-category icons, the sort-tab header, product cards and menu entries. The caller must build
 * the item list so that each item's layout id matches its model type.
 */
package com.britevik.fenxianggou.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.model.AdverModel;
import com.britevik.fenxianggou.model.ClassSubModel;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.britevik.fenxianggou.model.MenuModel;
import com.britevik.fenxianggou.model.ProduceModel;
import com.britevik.fenxianggou.utils.Global;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.commonadapter.rv.mul.BaseMulTypeAdapter;
import com.mcxtzhang.commonadapter.rv.mul.IMulTypeHelper;

import java.util.List;

public class HomeAdapter extends BaseMulTypeAdapter<IMulTypeHelper> {
    public HomeAdapter(Context context, List<IMulTypeHelper> datas) {
        super(context, datas);
    }

    @Override
    public void convert(ViewHolder holder, IMulTypeHelper item) {
        // The base adapter's binding runs before the per-layout filling below.
        super.convert(holder, item);

        // The layout id decides the cast. For example, an item whose layout id is item_trade must
        // be a ProduceModel, or the cast throws ClassCastException.
        switch (item.getItemLayoutId()) {
            case R.layout.item_adv:
                AdverModel adverModel = (AdverModel) item;
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, (ImageView) holder.itemView.findViewById(R.id.iv_adv), adverModel.getPic());
                break;

            case R.layout.item_classify:
                ClassifyModel classifyModel = (ClassifyModel) item;
                break;

            case R.layout.item_classify_sub:
                // getUrl is passed to setImageResource, so it gives a drawable resource id rather
                // than a web address.
                ClassSubModel classSubModel = (ClassSubModel) item;
                ((ImageView) holder.itemView.findViewById(R.id.iv)).setImageResource(classSubModel.getUrl());
                ((TextView) holder.itemView.findViewById(R.id.tv)).setText(classSubModel.getTitle());

                break;

            case R.layout.item_boutique_head:
                TabLayout tl2 = (TabLayout) holder.itemView.findViewById(R.id.tab);
                // The tab count check means the four tabs are added only the first time a holder
                // binds. Without it, each rebind of a recycled header would add four more tabs.
                if (tl2.getTabCount() == 0) {
                    tl2.addTab(tl2.newTab().setText("综合"));
                    tl2.addTab(tl2.newTab().setText("销量"));
                    tl2.addTab(tl2.newTab().setText("最新"));
                    tl2.addTab(tl2.newTab().setText("到手价"));
                }
                break;

            case R.layout.item_trade:
                ProduceModel pm = (ProduceModel) item;
                // The card shows the final price with a ￥ prefix, the rate text as given, the sold
                // count, and the reserve price with a 元 suffix. Both prices go through
                // Global.fmtMoney.
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, (ImageView) holder.itemView.findViewById(R.id.iv_trade), pm.getPict_url());
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(pm.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.tv_real_price)).setText("￥" + Global.fmtMoney(pm.getZk_final_price()));
                ((TextView) holder.itemView.findViewById(R.id.tv_rebate)).setText(pm.getTk_rate());
                ((TextView) holder.itemView.findViewById(R.id.tv_sold)).setText("已售" + pm.getVolume() + "件");
                ((TextView) holder.itemView.findViewById(R.id.tv_price)).setText(Global.fmtMoney(pm.getReserve_price()) + "元");
                break;

            case R.layout.item_menu:
                MenuModel menuModel = (MenuModel) item;
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, (ImageView) holder.itemView.findViewById(R.id.iv), menuModel.getPic());
                ((TextView) holder.itemView.findViewById(R.id.tv)).setText(menuModel.getName());
                break;

            // Layouts not listed here get only the base binding.
            default:
                break;
        }


    }
}
