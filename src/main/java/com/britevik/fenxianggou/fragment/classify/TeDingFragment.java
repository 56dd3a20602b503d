/*
 * Shows the products of one category: a five-column grid of subcategories on top, and below it a
 * paged product list with pull-to-refresh and four sort tabs. Every reload goes through getData,
 * which sends classid, order, name, low and hign with the inherited pageIndex and pageSize to
 * APIManager.Goods_index. The reply replaces the list when pageIndex is 1 and is appended
 * otherwise. Subcategory taps, sort taps, pull-to-refresh and load-more each set pageIndex and
 * classid or order first, then call getData. setChildrenModels must run before onFirstUserVisible,
 * because the grid adapter is built from that list there and grid taps read it by position.
 */
package com.britevik.fenxianggou.fragment.classify;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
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
public class TeDingFragment extends BaseLazyFragment {
    @ViewById
    View blankLayout;
    @ViewById
    LRecyclerView rv_gv;
    @ViewById
    LRecyclerView rv_list;
    @ViewById
    ImageView img_top;
    @ViewById
    RecyclerView rv_hot;
    @ViewById
    LinearLayout ll_zonghe;
    @ViewById
    LinearLayout ll_xiaoliang;
    @ViewById
    LinearLayout ll_zuixin;
    @ViewById
    LinearLayout ll_daoshoujia;
    @ViewById
    TextView tv_daoshoujia;
    @ViewById
    TextView tv_zuixin;
    @ViewById
    TextView tv_xiaoliang;
    @ViewById
    TextView tv_zonghe;


    /**
     * Subcategories shown in the grid; supplied through setChildrenModels and indexed by the
     * tapped position on each grid tap.
     */
    List<ClassifyModel.ChildrenModel> childrenModels;
    /**
     * Category id sent to Goods_index; a grid tap replaces it with the tapped subcategory's ID.
     */
    int classid;
    String name = "";
    /**
     * Sort code sent to Goods_index: 0, 1 and 2 are set by ll_zonghe, ll_xiaoliang and ll_zuixin,
     * and ll_daoshoujia toggles between 3 and 4.
     */
    int order = 0;
    /**
     * low and hign go to Goods_index unchanged; only their setters change them here.
     */
    String low = "";
    String hign = "";
    /**
     * Stored and returned only; getData does not send it.
     */
    int typeid;
    ProduceNewAdapter produceAdapter;
    /**
     * Backing list of produceAdapter. It stays the same instance and is changed in place, so the
     * adapter sees every clear and addAll.
     */
    List<ProduceModel> produceModels = new ArrayList<>();
    GoodsClassifyAdapter goodsClassifyAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapterList;
    /**
     * Total item count from the last successful reply. Load-more asks for a page only while fewer
     * items than this are held: with 20 of 45 it fetches page 2, and with 45 of 45 paging ends.
     */
    int TOTAL_COUNTER = 0;
    int taskcount = 0;

    @Override
    public void onFirstUserVisible() {
        // rv_hot stays hidden; nothing in this class fills it.
        rv_hot.setVisibility(View.GONE);
        // Five subcategory cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rv_gv.setLayoutManager(gridLayoutManager);
        goodsClassifyAdapter = new GoodsClassifyAdapter(getContext(), childrenModels, R.layout.item_classify_sub);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(goodsClassifyAdapter);
        rv_gv.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A new subcategory starts again from page 1, so getData replaces the list instead
                // of appending to it.
                pageIndex = 1;
                // The adapter's selection index is one more than the tapped position: position 0
                // selects 1.
                goodsClassifyAdapter.select(position + 1);
                goodsClassifyAdapter.notifyDataSetChanged();
                classid = childrenModels.get(position).getID();
                getData(1);
            }
        });
        // Only the product list refreshes by pulling; the grid does not.
        rv_gv.setPullRefreshEnabled(false);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getContext());
        rv_list.setLayoutManager(listLayoutManager);
        produceAdapter = new ProduceNewAdapter(getContext(), produceModels, R.layout.produce_item);
        lRecyclerViewAdapterList = new LRecyclerViewAdapter(produceAdapter);
        rv_list.setAdapter(lRecyclerViewAdapterList);
        // Footer colors and texts for the loading, all-loaded and network-error states.
        rv_list.setFooterViewColor(R.color.colorAccent, R.color.qian_color, android.R.color.transparent);
        rv_list.setFooterViewHint("拼命加载中", "已加载完全部商品", "网络不给力啊");
        lRecyclerViewAdapterList.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Logged-out users are sent to the login screen instead of to a product page.
                if (!UserModel.isLogin(getContext())) {
                    LoginActivity_.intent(getContext()).start();
                } else {
                    // The coupon route needs getIshui() to be "1" and a non-empty coupon value;
                    // otherwise (a missing flag too) the plain product page opens.
                    if ("1".equals(produceModels.get(position).getIshui()) && !TextUtils.isEmpty(produceModels.get(position).getQuan())) {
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
                // Waits 2000 ms, then resets to page 1 and closes the refresh header before
                // getData(2) asks for the first page without the loading dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rv_list == null) return; // the page was left meanwhile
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
                // pageIndex is raised only inside the delayed task, and Failure lowers it again,
                // so a page that failed is asked for again by the next load-more.
                if (produceModels.size() < TOTAL_COUNTER) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rv_list == null) return; // the page was left meanwhile
                            pageIndex++;
                            getData(2);
                            rv_list.refreshComplete(pageSize);
                        }
                    }, 2000);
                } else {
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
                // Compares the scroll distance with the first value DeviceUtils.getScreenSize
                // returns; beyond it the back-to-top button shows, otherwise it is hidden.
                int all_height = DeviceUtils.getScreenSize(getActivity())[0];
                if (distanceY > all_height) {
                    img_top.setVisibility(View.VISIBLE);
                } else {
                    img_top.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
        // The first load uses type 1, so the loading dialog shows.
        getData(1);


    }

    @Override
    public void onUserVisible() {

    }

    /**
     * Shows a popu_youhuiquan dialog for the product at position. The close icon only dismisses
     * it, btn_cancel dismisses and opens the plain product page, and btn_ok dismisses and opens
     * the coupon route.
     */
    void setDialog(final int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.popu_youhuiquan);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        ImageView cha = (ImageView) window.findViewById(R.id.img_cha);
        cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Scrolls the product list back to its first item.
        rv_list.smoothScrollToPosition(0);
    }

    /**
     * Hides the progress dialog and resets the counter only when taskcount is exactly 1.
     */
    void taskResult() {
        if (taskcount == 1) {
            hideProgressDialog();
            taskcount=0;
        }
    }

    /**
     * Type 1 shows the loading dialog for reloads the user starts; type 2, used by refresh and
     * load-more, relies on the list's own indicators. Both callbacks hide the progress dialog in
     * either case.
     */
    void getData(int type) {
        if (type==1){
            showDialogLoading();
        }
        // classid is sent as a string and the second argument is always empty; pageIndex and
        // pageSize are read when the call is made.
        APIManager.getInstance().Goods_index(getContext(), classid + "", "", pageIndex, pageSize, order, name, low, hign, new APIManager.APIManagerInterface.common_list_and_count() {
            @Override
            public void Success(Context context, List list, int count) {
                hideProgressDialog();
                // TeDingFragment_ sets the view fields to null in onDestroyView, so a reply that
                // arrives after the view is gone is dropped here.
                if (blankLayout == null) return; // the page was left meanwhile
                // Page 1 replaces the list; later pages append, so page 2's items follow the first
                // page's items.
                if (pageIndex == 1) {
                    produceModels.clear();
                }
                produceModels.addAll(list);
                // The total is taken again on every success and drives the load-more check.
                TOTAL_COUNTER = count;
                // The empty placeholder shows only when no items at all are held.
                if (produceModels.size() > 0) {
                    blankLayout.setVisibility(View.GONE);
                } else {
                    blankLayout.setVisibility(View.VISIBLE);
                }
                produceAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // A failed load-more page is taken back, so the next load-more asks for it again.
                if (pageIndex > 1) pageIndex--;
            }
        });
    }

    /**
     * Each sort tab resets to page 1, sets order, colors its own label theme_color, greys the
     * other three and reloads with the dialog.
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

    /**
     * A first tap, or a tap after any other tab, gives order 3; a second tap gives 4; a third
     * gives 3 again.
     */
    @Click
    void ll_daoshoujia() {
        pageIndex = 1;
        // repeated taps toggle between the two price orders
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


    /**
     * Plain accessors for the filter state. Setting a value does not reload; the next getData call
     * picks it up.
     */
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getHign() {
        return hign;
    }

    public void setHign(String hign) {
        this.hign = hign;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

}
