/*
 * Shows a paged, sortable product list for one category in a pull-to-refresh list and, on a tap,
 * sends the user to the login screen or to one of two product jumps. The query state is classid,
 * other_id, order and pageIndex, and getData reads all of them at each fetch. Every fetch goes
 * through getData, which replaces the list when pageIndex is 1 and appends otherwise. The first
 * time the fragment is visible it builds the list, its listeners and the back-to-top behaviour,
 * then loads page 1. The four sort headers reset to page 1, set order and recolour their labels
 * before reloading.
 */
package com.britevik.fenxianggou.fragment.coupon;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.login.LoginActivity_;
import com.britevik.fenxianggou.adapter.GoodsClassifyAdapter;
import com.britevik.fenxianggou.adapter.ProduceNewAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.britevik.fenxianggou.model.ProduceModel;
import com.britevik.fenxianggou.model.UserModel;
import com.britevik.fenxianggou.utils.DeviceUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_goods)
public class CouponGoodsFragment extends BaseLazyFragment {

    /**
     * Item count the server reported on the last successful fetch. Load-more stops asking once
     * produceModels reaches it, and it stays 0 until the first success.
     */
    int TOTAL_COUNTER;
    //子分类
    List<ClassifyModel.ChildrenModel> childrenModels;
    //分类的ID
    int classid;
    @ViewById
    LRecyclerView rv_gv, rv_list;
    @ViewById
    RecyclerView rv_hot;
    @ViewById
    ImageView img_top;
    @ViewById
    LinearLayout ll_zonghe, ll_xiaoliang, ll_zuixin, ll_daoshoujia;
    @ViewById
    TextView tv_daoshoujia, tv_zuixin, tv_xiaoliang, tv_zonghe;
    @ViewById
    View blankLayout;
    private LRecyclerViewAdapter lRecyclerViewAdapter,
            lRecyclerViewAdapterList;
    // 分类
    GoodsClassifyAdapter goodsClassifyAdapter;
    // 产品
    ProduceNewAdapter produceAdapter;

    public List<ClassifyModel.ChildrenModel> getChildrenModels() {
        return childrenModels;
    }

    public void setChildrenModels(List<ClassifyModel.ChildrenModel> childrenModels) {
        this.childrenModels = childrenModels;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    @Override
    public void onFirstUserVisible() {
        // 隐藏热搜词和子分类
        rv_hot.setVisibility(View.GONE);
        rv_gv.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_list.setLayoutManager(linearLayoutManager);
        // produceAdapter is handed the produceModels list. getData changes that list and then
        // calls notifyDataSetChanged on produceAdapter.
        produceAdapter = new ProduceNewAdapter(getContext(), produceModels, R.layout.produce_item);

        lRecyclerViewAdapterList = new LRecyclerViewAdapter(produceAdapter);
        rv_list.setAdapter(lRecyclerViewAdapterList);
        rv_list.setFooterViewColor(R.color.colorAccent, R.color.qian_color, android.R.color.transparent);
        rv_list.setFooterViewHint("拼命加载中", "已加载完全部商品", "网络不给力啊");
        // The click position is used as an index into produceModels.
        lRecyclerViewAdapterList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (!UserModel.isLogin(CouponGoodsFragment.this.getContext())) {
                    LoginActivity_.intent(CouponGoodsFragment.this.getContext()).start();
                } else {
                    // The coupon jump needs getIshui() to be "1" and getQuan() to be non-empty.
                    // For example, ishui "1" with an empty quan falls through to the plain jump.
                    if (produceModels.get(position).getIshui().equals("1") && !TextUtils.isEmpty(produceModels.get(position).getQuan())) {
                        jumpToTaobaoYouHuiQuan(getActivity(), produceModels.get(position));
                    } else {
                        jumpToTaobaoWithModel(getActivity(), produceModels.get(position));
                    }
                }
            }
        });
        rv_list.setRefreshProgressStyle(4);
        rv_list.setLoadingMoreProgressStyle(4);
        rv_list.setPullRefreshEnabled(true);

        rv_list.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // After a 2000 ms delay, a refresh resets to page 1, ends the refresh indicator
                // and fetches with type 2, so no loading dialog is shown. The page-1 response then
                // replaces the list rather than appending to it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        rv_list.refreshComplete(pageSize);
                        getData(2);
                    }
                }, 2000);
            }
        });

        rv_list.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // More is fetched only while fewer items are loaded than TOTAL_COUNTER. With 40
                // loaded and a count of 40, setNoMore(true) shows the end hint instead. Before any
                // success the count is 0, so this branch also reports no more.
                if (produceModels.size() < TOTAL_COUNTER) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // pageIndex is advanced before the request so that getData asks for
                            // the next page. Failure in getData steps it back.
                            pageIndex++;
                            getData(2);
                            rv_list.refreshComplete(pageSize);
                        }
                    }, 2000);
                } else {
                    // the end
                    rv_list.setNoMore(true);
                }
            }
        });
        rv_list.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // The back-to-top button shows only while the reported vertical distance exceeds
                // the screen width, the first value from DeviceUtils.getScreenSize.
                int screenWidth = DeviceUtils.getScreenSize(getActivity())[0];
                if (distanceY > screenWidth) {
                    img_top.setVisibility(View.VISIBLE);
                } else {
                    img_top.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(int scrollState) {

            }

        });

        // The first load uses type 1, so the loading dialog covers it.
        getData(1);
    }

    @Override
    public void onUserVisible() {
        // Each later return to the fragment reloads from page 1 with the current sort and other_id.
        pageIndex = 1;
        getData(1);
    }

    /**
     * Opens a dialog for the product at position in produceModels. The close icon only dismisses
     * it, cancel dismisses and does the plain jump, and ok dismisses and does the coupon jump. The
     * buttons are looked up in the window after its content is set to popu_youhuiquan.
     */
    void setDialog(final int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000); // 自定义布局需要指定背景颜色
        window.setContentView(R.layout.popu_youhuiquan);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        ImageView cha = (ImageView) window.findViewById(R.id.img_cha);
        cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                jumpToTaobaoWithModel(getActivity(), produceModels.get(position));
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                jumpToTaobaoYouHuiQuan(getActivity(), produceModels.get(position));
            }
        });
    }

    @Click
    void img_top() {
        // Scrolls the list back to its first item; img_top is shown only by the scroll listener
        // above.
        rv_list.smoothScrollToPosition(0);
    }

    /**
     * Sent as the last filter argument of every query; it starts as "1" until setOther_id changes
     * it.
     */
    String other_id = "1";

    /**
     * Type 1 shows the loading dialog and any other value skips it, while both types hide the
     * progress dialog on either callback. The request sends classid as a string, a fixed "1",
     * pageIndex, pageSize, order, three empty strings and other_id.
     */
    void getData(final int type) {
        if (type == 1) {
            showDialogLoading();
        }
//        categoryId, mType, pageIndex, pageSize, order, word, lowPrice, heightPrice, other
        APIManager.getInstance().Goods_index_other(getContext(), classid + "", "1", pageIndex, pageSize, order, "", "", "", other_id, new APIManager.APIManagerInterface.common_list_and_count() {

            @Override
            public void Success(Context context, List list, int count) {
                hideProgressDialog();
                // pageIndex is read when the response arrives, so a reset to page 1 made before
                // the reply lands also clears the list.
                if (pageIndex == 1) {
                    produceModels.clear();
                }
                produceModels.addAll(list);
                TOTAL_COUNTER = count;
                produceAdapter.notifyDataSetChanged();
                // blankLayout is shown only when the list is empty after this response, for
                // example when page 1 returns nothing.
                if (produceModels.size() > 0) {
                    blankLayout.setVisibility(View.GONE);
                } else {
                    blankLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure the list and TOTAL_COUNTER are left untouched. A failed later page is
                // taken back, so the next load-more asks for it again.
                hideProgressDialog();
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * The single list behind the adapter, the click handlers, setDialog and the load-more check.
     */
    List<ProduceModel> produceModels = new ArrayList<>();
    // 0 综合 1 销量 2 最新 3/4 到手价
    int order = 0;
    /**
     * Only stored and returned through its getter and setter; no fetch here reads it.
     */
    int typeid;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getOther_id() {
        return other_id;
    }

    public void setOther_id(String other_id) {
        this.other_id = other_id;
    }

    /**
     * Each sort handler resets to page 1 so that the response replaces the list. It colours its
     * own label theme_color and the other three color_8f, then reloads with the dialog.
     */
    @Click
    void ll_zonghe() {
        pageIndex = 1;
        order = 0;
        tv_zonghe.setTextColor(getResources().getColor(R.color.theme_color));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
        tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
        getData(1);
    }

    @Click
    void ll_xiaoliang() {
        pageIndex = 1;
        order = 1;
        tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.theme_color));
        tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
        getData(1);
    }

    @Click
    void ll_zuixin() {
        pageIndex = 1;
        order = 2;
        tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
        tv_zuixin.setTextColor(getResources().getColor(R.color.theme_color));
        getData(1);
    }

    @Click
    void ll_daoshoujia() {
        // Coming from order 0, 1 or 2, a tap sets 3. Tapping again while 3 sets 4, and a third tap
        // sets 3 again.
        pageIndex = 1;
        // 到手价在两种排序间切换
        if (order == 3) {
            order = 4;
        } else {
            order = 3;
        }
        tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.theme_color));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
        tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
        getData(1);
    }
}
