/*
 * Shows a paged, sortable product list for one category. onFirstUserVisible sets up rv_list with
 * its adapter and its pull-to-refresh, load-more and scroll listeners, then fetches the first
 * page. Every fetch goes through getData, which sends classid, pageIndex, pageSize, order, name
 * and the low/hign bounds to APIManager. On success it replaces produceModels for page 1 or
 * appends to it for later pages. The four sort tabs reset pageIndex to 1, set order and fetch
 * again, while load-more moves pageIndex forward only while fewer items are held than
 * TOTAL_COUNTER reports.
 */
package com.britevik.fenxianggou.fragment.classify;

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
public class JiuFragment extends BaseLazyFragment {

    /**
     * Shown only when a successful fetch leaves the list empty; Success also treats it being null
     * as the sign that the view is gone.
     */
    @ViewById
    View blankLayout;

    /**
     * Keyword passed unchanged into every Goods_index_other request, like low and hign; all three
     * start as empty strings.
     */
    String name = "";

    //最低价格
    String low = "";
    //最高价格
    String hign = "";

    /**
     * Category id, sent as text (classid + "") in each request; it stays 0 unless setClassid is
     * called.
     */
    int classid;

    int typeid;

    List<ClassifyModel.ChildrenModel> childrenModels;

    GoodsClassifyAdapter goodsClassifyAdapter;

    @ViewById
    LRecyclerView rv_gv;
    @ViewById
    LRecyclerView rv_list;

    @ViewById
    ImageView img_top;


    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapterList;
    ProduceNewAdapter produceAdapter;
    /**
     * Backing list shared with produceAdapter: getData changes it in place and then calls
     * notifyDataSetChanged, and item clicks index into it by position.
     */
    List<ProduceModel> produceModels = new ArrayList<>();
    /**
     * Sort code sent with each request. The first three tabs set 0, 1 and 2, and the price tab
     * alternates between 3 and 4.
     */
    int order = 0;

    @Override
    public void onUserVisible() {

    }

    @ViewById
    RecyclerView rv_hot;

    /**
     * Total item count from the last successful fetch, not the size of one page. With 20 items
     * held and a count of 35, load-more fetches again; with 40 held and 35 reported it stops.
     */
    int TOTAL_COUNTER = 0;

    @Override
    public void onFirstUserVisible() {
        // Only rv_list is used by this screen; the other two lists in fragment_goods stay hidden.
        rv_gv.setVisibility(View.GONE);
        rv_hot.setVisibility(View.GONE);

        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getContext());
        rv_list.setLayoutManager(listLayoutManager);
        // produceAdapter is wrapped in LRecyclerViewAdapter, and that wrapper is what receives
        // item clicks and the header and footer states.
        produceAdapter = new ProduceNewAdapter(getContext(), produceModels, R.layout.produce_item);
        lRecyclerViewAdapterList = new LRecyclerViewAdapter(produceAdapter);
        rv_list.setAdapter(lRecyclerViewAdapterList);
        rv_list.setFooterViewColor(R.color.colorAccent, R.color.qian_color, android.R.color.transparent);
        rv_list.setFooterViewHint("拼命加载中", "已加载完全部商品", "网络不给力啊");
        lRecyclerViewAdapterList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Users who are not logged in are sent to login, and the product is not opened.
                if (!UserModel.isLogin(getContext())) {
                    LoginActivity_.intent(getContext()).start();
                } else {
                    // The coupon path is taken only when getIshui() is exactly "1" and getQuan()
                    // is non-empty. A null or empty quan falls through to jumpToTaobaoWithModel.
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
                // The reload starts 2 seconds after the pull. refreshComplete runs before
                // getData(2), so the header closes without waiting for the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rv_list == null) return; // the page was left meanwhile
                        // Going back to page 1 makes Success clear produceModels instead of
                        // appending to it.
                        pageIndex = 1;
                        rv_list.refreshComplete(pageSize);
                        getData(2);
                    }
                }, 2000);
            }
        });
        /// 设置界面 上拉加载的监听
        rv_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //有数据
                if (produceModels.size() < TOTAL_COUNTER) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rv_list == null) return; // the page was left meanwhile
                            // Incremented before the request so the next page is fetched. Failure
                            // takes it back.
                            pageIndex++;
                            getData(2);
                            rv_list.refreshComplete(pageSize);
                        }
                    }, 2000);
                }
                //没有数据
                else {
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
                // Element 0 of the DeviceUtils.getScreenSize result is the threshold. A single
                // scroll report larger than it shows the back-to-top button, and any smaller one
                // hides it.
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

        // Type 1 shows the loading dialog. Refresh and load-more pass 2 and rely on the list's own
        // indicators instead.
        getData(1);
    }


    void setDialog(final int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        // 设置窗口的内容页面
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
        // 取消按钮：不领券，直接跳转商品
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                jumpToTaobaoWithModel(getActivity(), produceModels.get(position));
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                jumpToTaobaoYouHuiQuan(getActivity(), produceModels.get(position));
            }
        });
    }


    @Click
    void img_top() {
        // Runs when img_top is clicked, with the binding done in JiuFragment_; it smooth-scrolls
        // the list back to its first item.
        rv_list.smoothScrollToPosition(0);
    }


    int taskcount = 0;

    void taskResult() {
        if (taskcount == 1) {
            hideProgressDialog();
            taskcount = 0;
        }
    }

    /**
     * Requests page pageIndex with the current filters and order. Only type 1 calls
     * showDialogLoading, but both outcomes call hideProgressDialog.
     */
    void getData(int type) {
        if (type == 1)
            showDialogLoading();
        APIManager.getInstance().Goods_index_other(getContext(), classid + "", "", pageIndex, pageSize, order, name, low,
                hign, "2", new APIManager.APIManagerInterface.common_list_and_count() {
                    @Override
                    public void Success(Context context, List list, int count) {
                        hideProgressDialog();
                        if (blankLayout == null) return; // the page was left meanwhile
                        // Page 1 replaces the list, as after a tab change or a refresh; any later
                        // page appends.
                        if (pageIndex == 1) {
                            produceModels.clear();
                        }
                        produceModels.addAll(list);
                        // Overwritten on every success, so load-more always compares against the
                        // most recent total.
                        TOTAL_COUNTER = count;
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
                        // Keeps pageIndex at least 1. A failed page 3 leaves it at 2, and a failed
                        // page 1 leaves it at 1.
                        if (pageIndex > 1) pageIndex--;
                    }

                });

    }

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
     * Each tab handler resets to page 1 and sets its order. It colours its own label theme_color
     * and the other three color_8f, then fetches again with the loading dialog.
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

    /**
     * Same steps as ll_zonghe, with order 1 and tv_xiaoliang highlighted.
     */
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

    /**
     * Same steps as ll_zonghe, with order 2 and tv_zuixin highlighted.
     */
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
        pageIndex = 1;
        // 再次点击时在两种价格排序（3、4）之间切换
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

    public List<ClassifyModel.ChildrenModel> getChildrenModels() {
        return childrenModels;
    }

    public void setChildrenModels(List<ClassifyModel.ChildrenModel> childrenModels) {
        this.childrenModels = childrenModels;
    }

    /**
     * classid, name, low, hign and order are read again on each getData call, so changing them
     * affects only the next request.
     */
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
