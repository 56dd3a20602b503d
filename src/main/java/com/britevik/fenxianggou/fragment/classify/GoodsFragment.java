/*
 * Shows a product list for one category, with a category picker, four sort tabs, pull-to-refresh
 * and paged load-more. Callers set childrenModels, classid and the filter fields through the
 * setters before the page first becomes visible. onFirstUserVisible then builds both category
 * lists and the product list and calls getData. Each category or sort-tab tap resets pageIndex to
 * 1 and calls getData, whose Success callback replaces produceModels on page 1 and appends on
 * later pages. The server's count in TOTAL_COUNTER decides whether load-more asks for another
 * page, and item taps check login before opening one of two jump methods.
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
import android.view.ViewGroup;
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
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_goods)
public class GoodsFragment extends BaseLazyFragment {

    @ViewById
    LRecyclerView rv_gv;
    @ViewById
    LRecyclerView rv_list;
    @ViewById
    RecyclerView rv_hot;
    @ViewById
    ImageView img_top;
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
     * Shown when produceModels is empty after a successful load and hidden otherwise.
     */
    @ViewById
    View blankLayout;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapterList;
    /**
     * One adapter instance feeds both rv_gv, through lRecyclerViewAdapter, and rv_hot, so a
     * selection made from either list shows in both.
     */
    GoodsClassifyAdapter goodsClassifyAdapter;
    ProduceNewAdapter produceAdapter;
    List<ClassifyModel.ChildrenModel> childrenModels;

    int classid;
    String name = "";
    String low = "";
    String hign = "";
    /**
     * Backing list for produceAdapter; it is cleared only when a page-1 result arrives, so earlier
     * items stay on screen until then.
     */
    List<ProduceModel> produceModels = new ArrayList<>();
    /**
     * Sent as the sort argument to Goods_index. The first three tabs set it to 0, 1 or 2, and
     * ll_daoshoujia alternates it between 3 and 4.
     */
    int order = 0;
    /**
     * Total item count from the last successful load; load-more asks for another page only while
     * produceModels holds fewer items than this.
     */
    int TOTAL_COUNTER = 0;

    int typeid ;
    @Override
    public void onFirstUserVisible() {
        showDialogLoading();
        // childrenModels must already be a non-null list, since size() is called on it; an empty
        // list hides the horizontal rv_hot strip.
        if (childrenModels.size() >0) {
            rv_hot.setVisibility(View.VISIBLE);
        }else {
            rv_hot.setVisibility(View.GONE);
        }
        // The five-column grid is built and wired below but left hidden here.
        rv_gv.setVisibility(View.GONE);
        //分类
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rv_gv.setLayoutManager(gridLayoutManager);
        goodsClassifyAdapter = new GoodsClassifyAdapter(getContext(), childrenModels, R.layout.te_item);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(goodsClassifyAdapter);
        rv_gv.setAdapter(lRecyclerViewAdapter);

        rv_hot.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // rv_hot takes the adapter directly, without the LRecyclerView wrapper, so its clicks come
        // through the adapter's own listener.
        rv_hot.setAdapter(goodsClassifyAdapter);

        goodsClassifyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object data, int position) {
                // Resetting pageIndex makes the Success callback clear the old category's items
                // instead of appending to them.
                pageIndex = 1;
                goodsClassifyAdapter.select(position);
                goodsClassifyAdapter.notifyDataSetChanged();
                classid = childrenModels.get(position).getID();
                getData(1);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object data, int position) {
                return false;
            }
        });
        // Taps in the wrapped grid arrive through the LRecyclerViewAdapter listener rather than
        // through goodsClassifyAdapter's.
        lRecyclerViewAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pageIndex = 1;
                goodsClassifyAdapter.select(position + 1);
                goodsClassifyAdapter.notifyDataSetChanged();
                classid = childrenModels.get(position).getID();
                getData(1);
            }
        });
        rv_gv.setPullRefreshEnabled(false);
        /**
         * list
         */

        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getContext());
        rv_list.setLayoutManager(listLayoutManager);
        produceAdapter = new ProduceNewAdapter(getContext(),produceModels,R.layout.produce_item);
        lRecyclerViewAdapterList = new LRecyclerViewAdapter(produceAdapter);

        rv_list.setAdapter(lRecyclerViewAdapterList);

        rv_list.setFooterViewColor(R.color.colorAccent, R.color.qian_color, android.R.color.transparent);
        rv_list.setFooterViewHint("拼命加载中", "已加载完全部商品", "网络不给力啊");

        lRecyclerViewAdapterList.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                //判断是否登录
                if (!UserModel.isLogin(getContext())) {
                    LoginActivity_.intent(getContext()).start();
                    return;
                }
                // The coupon jump is used only when getIshui() is "1" and a coupon value is
                // present; an item without the flag opens through the plain jump.
                if ("1".equals(produceModels.get(position).getIshui()) && !TextUtils.isEmpty(produceModels.get(position).getQuan())) {
                    jumpToTaobaoYouHuiQuan(getActivity(), produceModels.get(position));

                }else {
                    jumpToTaobaoWithModel(getActivity(), produceModels.get(position));

                }
            }
        });
        rv_list.setRefreshProgressStyle(4);
        rv_list.setLoadingMoreProgressStyle(4);
        rv_list.setPullRefreshEnabled(true);
        rv_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 2000 ms, restarts from page 1 and ends the pull indicator
                // before the new data arrives; type 2 skips the loading dialog.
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
                // Example: with 20 items loaded and TOTAL_COUNTER at 45, the delayed task raises
                // pageIndex to 2 and appends the next page. Once 45 are loaded, setNoMore stops
                // further requests. If page 2 fails, Failure lowers pageIndex back to 1.
                if (produceModels.size() < TOTAL_COUNTER) {
                    //load more data here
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
            //distanceY>0   手指是往上移动的，页面向下滑动
            // distanceY<0   手指往下移动的，页面向上滑动
            public void onScrolled(int distanceX, int distanceY) {
                // img_top appears while distanceY is larger than the first value returned by
                // DeviceUtils.getScreenSize, and is hidden otherwise.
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

        getData(1);
    }

    @Override
    public void onUserVisible() {

    }

    /**
     * Offers both jump methods for the item at position in produceModels. The close icon only
     * dismisses, cancel dismisses and uses the plain jump, and ok dismisses and uses the coupon
     * jump.
     */
    void setDialog(final int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        // The dialog is shown first; only then is its window's background and content replaced
        // with popu_youhuiquan, whose buttons are looked up in that window.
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
        rv_list.smoothScrollToPosition(0);
    }

    int taskcount = 0;

    /**
     * Hides the progress dialog and resets taskcount to 0 only when taskcount equals 1; any other
     * value leaves both as they are.
     */
    void taskResult() {
        if (taskcount == 1) {
            hideProgressDialog();
            taskcount = 0;
        }
    }

    /**
     * Type 1 shows the loading dialog. Type 2, used by pull-to-refresh and load-more, relies on
     * the list's own indicators. The request carries classid as a string, pageIndex, pageSize,
     * order, name and the low and hign bounds.
     */
    void getData(int type) {
        if (type == 1) {
            showDialogLoading();
        }
        APIManager.getInstance().Goods_index(getContext(),classid+"","", pageIndex, pageSize, order, name, low, hign, new APIManager.APIManagerInterface.common_list_and_count() {
            @Override
            public void Success(Context context, List list, int count) {
                hideProgressDialog();
                if (blankLayout == null) return; // the page was left meanwhile
                // Example: on page 1, 20 results with a count of 45 leave 20 items and
                // TOTAL_COUNTER at 45; page 2 with 20 more results brings the list to 40.
                if (pageIndex == 1) {
                    produceModels.clear();
                }
                produceModels.addAll(list);
                TOTAL_COUNTER = count;

                if (produceModels.size()>0) {
                    blankLayout.setVisibility(View.GONE);
                }else {
                    blankLayout.setVisibility(View.VISIBLE);
                }
                produceAdapter.notifyDataSetChanged();

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure the current items and TOTAL_COUNTER are left unchanged, the dialog is
                // hidden, and a failed load-more page is taken back to be asked for again.
                hideProgressDialog();
                if (pageIndex > 1) pageIndex--;

            }
        });

    }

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
        pageIndex = 1;
        // Repeated taps alternate the order: coming from any other order the first tap gives 3,
        // the next gives 4, then 3 again.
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

    /**
     * Must be called with a non-null list before onFirstUserVisible, which reads its size and
     * hands the same list to goodsClassifyAdapter.
     */
    public void setChildrenModels(List<ClassifyModel.ChildrenModel> childrenModels) {
        this.childrenModels = childrenModels;
    }

    public int getClassid() {
        return classid;
    }

    /**
     * Takes effect on the next getData call; a category tap overwrites it with the tapped child's
     * ID.
     */
    public void setClassid(int classid) {
        this.classid = classid;
    }

    public String getName() {
        return name;
    }

    /**
     * name, low and hign are passed as they are to Goods_index on every later load.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    /**
     * The sort tabs also change this value, and ll_daoshoujia reads it to choose between 3 and 4.
     */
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
