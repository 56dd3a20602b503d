/*
 * Shows a paged product list, filtered by a chosen category and sort order, with a horizontal
 * category row above it and a back-to-top button. The caller passes in the category list with
 * setChildrenModels, and optionally classid and other_id, before the fragment first becomes
 * visible. onFirstUserVisible then builds every adapter and listener and loads page 1. Every load
 * goes through getData, which sends classid, pageIndex, pageSize, order and other_id and merges
 * the reply into produceModels, the list the product adapter shows. Category taps, sort taps,
 * pull-to-refresh and becoming visible again reset pageIndex to 1 so the reply replaces the list,
 * while load-more raises pageIndex so the reply is appended.
 */
package com.britevik.fenxianggou.fragment.coupon;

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
public class JiuKuaiJiuFragment extends BaseLazyFragment {

    @ViewById
    LRecyclerView rv_gv;
    @ViewById
    LRecyclerView rv_list;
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
    /**
     * One adapter instance backs both the hidden grid rv_gv, wrapped in lRecyclerViewAdapter, and
     * the horizontal row rv_hot, so a selection made through either shows in both.
     */
    GoodsClassifyAdapter goodsClassifyAdapter;
    /**
     * Categories supplied by setChildrenModels; they must be non-null before onFirstUserVisible
     * runs, because it calls size() on them.
     */
    List<ClassifyModel.ChildrenModel> childrenModels;
    ProduceNewAdapter produceAdapter;
    /**
     * Category id sent as a string with every request; a category tap or setClassid changes it.
     */
    int classid;
    /**
     * Total item count from the last successful reply; load-more stops asking once produceModels
     * holds this many rows.
     */
    int TOTAL_COUNTER;
    /**
     * Only stored and returned by its accessors; getData does not send it.
     */
    int typeid;
    /**
     * Sent as the last filter argument of every request; it defaults to "1".
     */
    String other_id = "1";
    private LRecyclerViewAdapter lRecyclerViewAdapterList;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Rows shown by produceAdapter. A page-1 reply clears them and later pages are appended, so
     * indices here match the positions given to the list click listener.
     */
    List<ProduceModel> produceModels = new ArrayList<>();
    /**
     * Sort code sent with each request: 0 from ll_zonghe, 1 from ll_xiaoliang, 2 from ll_zuixin,
     * and 3 or 4 in turn from ll_daoshoujia.
     */
    int order = 0;


    /**
     * Reloads from page 1 with the current filters each time the fragment becomes visible again,
     * showing the loading dialog.
     */
    @Override
    public void onUserVisible() {
        pageIndex = 1;
        getData(1);
    }


    /**
     * Runs on the first visible moment: it wires the category row and the product list, then loads
     * page 1 with the loading dialog. The category row shows only when childrenModels is
     * non-empty, and the grid rv_gv is always hidden.
     */
    @Override
    public void onFirstUserVisible() {
        if (childrenModels.size() > 0) {
            rv_hot.setVisibility(View.VISIBLE);
        } else {
            rv_hot.setVisibility(View.GONE);
        }
        rv_gv.setVisibility(View.GONE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rv_gv.setLayoutManager(gridLayoutManager);
        goodsClassifyAdapter = new GoodsClassifyAdapter(getContext(), childrenModels, R.layout.te_item);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(goodsClassifyAdapter);
        rv_gv.setAdapter(lRecyclerViewAdapter);

        rv_hot.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
        rv_hot.setAdapter(goodsClassifyAdapter);
        goodsClassifyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                pageIndex = 1;
                goodsClassifyAdapter.select(position);
                goodsClassifyAdapter.notifyDataSetChanged();
                // The row position indexes childrenModels directly, so the highlight and classid
                // come from the same entry before the reload.
                classid = childrenModels.get(position).getID();
                getData(1);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });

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

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_list.setLayoutManager(linearLayoutManager);
        produceAdapter = new ProduceNewAdapter(getContext(), produceModels, R.layout.produce_item);
        lRecyclerViewAdapterList = new LRecyclerViewAdapter(produceAdapter);
        rv_list.setAdapter(lRecyclerViewAdapterList);
        rv_list.setFooterViewColor(R.color.colorAccent, R.color.qian_color, android.R.color.transparent);
        rv_list.setFooterViewHint("拼命加载中", "已加载完全部商品", "网络不给力啊");
        lRecyclerViewAdapterList.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Product taps need a login; without one the login screen opens and nothing else
                // happens. Once logged in, an item whose getIshui() is "1" and whose getQuan() is
                // non-empty goes to jumpToTaobaoYouHuiQuan, and every other item goes to
                // jumpToTaobaoWithModel.
                if (!UserModel.isLogin(getContext())) {
                    LoginActivity_.intent(getContext()).start();
                } else {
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
                // After a 2-second delay this resets to page 1 and reloads without the dialog; the
                // reply clears produceModels because pageIndex is 1 again.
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
        lRecyclerViewAdapter.removeFooterView();
        rv_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with 20 rows loaded and TOTAL_COUNTER at 45, pageIndex goes from 1 to 2
                // after 2 seconds and page 2 is requested. Once 45 rows are held, the footer is
                // switched to its no-more state instead.
                if (produceModels.size() < TOTAL_COUNTER) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // pageIndex is raised before getData so that the request asks for the
                            // next page; Failure lowers it again.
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
                // The top button shows only while the vertical scroll distance exceeds the screen
                // width, DeviceUtils.getScreenSize(...)[0], and hides again below it.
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
        // First load of page 1, made only after all listeners are in place, with the loading
        // dialog.
        getData(1);
    }

    /**
     * Shows a two-choice popup for the product at position in produceModels. btn_ok dismisses it
     * and calls jumpToTaobaoYouHuiQuan, btn_cancel dismisses it and calls jumpToTaobaoWithModel,
     * and img_cha only dismisses it.
     */
    void setDialog(final int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        // 注意此处要放在show之后 否则会报异常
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

    /**
     * Scrolls the product list back to its first row when img_top is clicked.
     */
    @Click
    void img_top() {
        rv_list.smoothScrollToPosition(0);
    }

    /**
     * Requests one page for the current classid, pageIndex, pageSize, order and other_id. A type
     * of 1 shows the loading dialog first; any other value, such as the 2 used by refresh and
     * load-more, loads silently. Callers set pageIndex before the call, and the reply reads
     * pageIndex when it arrives, not when the request was sent.
     */
    void getData(final int type) {
        if (type == 1) {
            showDialogLoading();
        }
        APIManager.getInstance().Goods_index_other(getContext(), classid + "", "1", pageIndex, pageSize, order, "", "", "", other_id,
                new APIManager.APIManagerInterface.common_list_and_count() {

                    @Override
                    public void Success(Context context, List list, int count) {
                        hideProgressDialog();
                        // A page-1 reply replaces the list and any later page is appended. The
                        // empty view shows only when no rows remain, for example for a category
                        // with no products.
                        if (pageIndex == 1) {
                            produceModels.clear();
                        }
                        produceModels.addAll(list);
                        TOTAL_COUNTER = count;
                        produceAdapter.notifyDataSetChanged();
                        if (produceModels.size() > 0) {
                            blankLayout.setVisibility(View.GONE);
                        } else {
                            blankLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // A failed request leaves the list and TOTAL_COUNTER unchanged. A failed later
                    // page is taken back, so the next load-more asks for it again.
                    @Override
                    public void Failure(Context context, JSONObject response) {
                        hideProgressDialog();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                });
    }


    /**
     * Each sort tap resets to page 1, sets order, colours its own label theme_color and the other
     * three color_8f, then reloads with the dialog.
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
     * Toggles order between 3 and 4: the first tap from any other sort gives 3, the next gives 4,
     * then 3 again.
     */
    @Click
    void ll_daoshoujia() {
        pageIndex = 1;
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
     * Must be called before the fragment first becomes visible.
     */
    public void setChildrenModels(List<ClassifyModel.ChildrenModel> childrenModels) {
        this.childrenModels = childrenModels;
    }

    public int getClassid() {
        return classid;
    }

    /**
     * Sets the category used by the next getData; it does not reload by itself.
     */
    public void setClassid(int classid) {
        this.classid = classid;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getOther_id() {
        return other_id;
    }

    /**
     * Sets the value sent by the next getData; it does not reload by itself.
     */
    public void setOther_id(String other_id) {
        this.other_id = other_id;
    }
}
