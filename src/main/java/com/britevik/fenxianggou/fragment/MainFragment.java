/*
 * Builds and drives the home screen: one LRecyclerView whose fixed header views (banner, menu
 * grid, ad image, category rows, a section header and a four-way sort bar) sit above a paged
 * product list. On first visibility it either fetches key material through getPublicToken and then
 * loads, or loads directly. loadBannerData, loadData and loadRelaData each fire independent
 * APIManager requests whose callbacks fill shared lists and notify the adapters built in
 * onFirstUserVisible. Product paging is driven by pageIndex, order and classid: sort taps,
 * category taps and pull-to-refresh reset pageIndex to 1 so the next result replaces the list,
 * while load-more advances it and appends.
 */
package com.britevik.fenxianggou.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.common.third.WechatTab;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.MainActivity;
import com.britevik.fenxianggou.activity.SearchAllActivity;
import com.britevik.fenxianggou.activity.WebActivity_;
import com.britevik.fenxianggou.activity.cassify.JiuActivity_;
import com.britevik.fenxianggou.activity.cassify.TeDingActivity_;
import com.britevik.fenxianggou.activity.login.LoginActivity_;
import com.britevik.fenxianggou.activity.main.MyNewActivity_;
import com.britevik.fenxianggou.activity.mine.AccountSettingActivity_;
import com.britevik.fenxianggou.activity.mine.IntegralActivity_;
import com.britevik.fenxianggou.activity.mine.OrderActivity_;
import com.britevik.fenxianggou.activity.mine.PromotionActivity_;
import com.britevik.fenxianggou.adapter.HomeAdapter;
import com.britevik.fenxianggou.adapter.MainClassGVAdapter;
import com.britevik.fenxianggou.adapter.MainClassReAdapter;
import com.britevik.fenxianggou.adapter.MainGridViewAdapter;
import com.britevik.fenxianggou.adapter.ProduceNewAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.base.ui.LoginEditText;
import com.britevik.fenxianggou.model.BannerModel;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.britevik.fenxianggou.model.MenuModel;
import com.britevik.fenxianggou.model.ProduceModel;
import com.britevik.fenxianggou.model.UserModel;
import com.britevik.fenxianggou.utils.DeviceUtils;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.britevik.fenxianggou.utils.MyGridView;
import com.britevik.fenxianggou.utils.PrefsUtil;
import com.britevik.fenxianggou.utils.md5.AESOperator;
import com.britevik.fenxianggou.utils.md5.MD5;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.mcxtzhang.commonadapter.rv.mul.IMulTypeHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_home)
public class MainFragment extends BaseLazyFragment {
    private static final String TAG = "MainFragment";
    @ViewById
    RelativeLayout navView;
    @ViewById
    View nav_bg;
    @ViewById
    LoginEditText edit_search;

    /**
     * Second-level category row, showing childrenModels for the tapped top-level category.
     */
    RecyclerView recyclerview_des;
    @ViewById
    LRecyclerView rv_home;
    @ViewById
    ImageView img_top;
    RecyclerView mRecyclerView;
    MainClassReAdapter mainClassReAdapter;
    MainGridViewAdapter mainGridViewAdapter;
    MainClassGVAdapter mainClassGVAdapter;
    LinearLayout footer, ll_no;
    MyGridView gv;
    Banner bannerView;
    ImageView iv_adv;
    LinearLayout ll_zonghe, ll_xiaoliang, ll_daoshoujia, ll_zuixin;
    TextView tv_zonghe, tv_daoshoujia, tv_xiaoliang, tv_zuixin;
    WechatTab tabs;
    /**
     * Empty until a top-level category is tapped; nothing here clears it again, so refreshes, sort
     * taps and load-more keep using that category.
     */
    String classid = "";

    private HomeAdapter dataAdapter;
    private List<IMulTypeHelper> mDatas;
    private List<BannerModel> bannerList = new ArrayList<>();

    ProduceNewAdapter produceAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Holds the latest distanceY reported by the scroll listener.
     */
    int overallYScroll = 0;
    private List<BannerModel> bannerModels = new ArrayList<>();
    private List<BannerModel> bannerModelsOne = new ArrayList<>();
    private List<MenuModel> menuModels = new ArrayList<>();
    private List<ClassifyModel> classifyModels = new ArrayList<>();
    private List<ClassifyModel.ChildrenModel> childrenModels = new ArrayList<>();
    /**
     * Backing list of produceAdapter; product item clicks and setDialog index straight into it.
     */
    private List<ProduceModel> produceModels = new ArrayList<>();
    /**
     * Sort code sent with every product request: three sort tabs set 0, 1 and 2, while the fourth
     * toggles between 3 and 4.
     */
    int order = 0;
    /**
     * Total product count from the last successful product response; load-more stops once
     * produceModels reaches it.
     */
    int TOTAL_COUNTER = 0; // 商品的总数量

    /**
     * Re-requests only the product list, with the current pageIndex, order and classid.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadRelaData();
        }
    };

    /**
     * Runs once when the page first becomes visible: starts loading, then builds the whole list.
     * Loading needs the public token kept in preferences; without it getPublicToken fetches one
     * and then starts the same three loads itself. The requests are started before the adapters
     * below are created, and their success callbacks notify those adapters.
     */
    @Override
    public void onFirstUserVisible() {

        rv_home.smoothScrollToPosition(0);
        if (!UserModel.isPublic(getContext())) {
            getPublicToken();
        } else {
            loadRelaData();
            loadBannerData();
            loadData();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_home.setLayoutManager(layoutManager);
        // produceAdapter works on produceModels itself, so each later clear or addAll on that list
        // shows after a notify.
        produceAdapter = new ProduceNewAdapter(getContext(), produceModels, R.layout.produce_item);
        // Header views added below appear above the products in the order they are added: banner,
        // menu grid, ad image, categories, section header, sort bar.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(produceAdapter);

        LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_home_header, null, false);
        bannerView = (Banner) ll.findViewById(R.id.bannerView);

        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) bannerView.getLayoutParams());
        // Banner height is half of the first value from DeviceUtils.getScreenSize, which the ad
        // image below also uses as its width; 1080 gives 540. The scroll listener fades the nav
        // bar over this same height.
        params.height = (int) (DeviceUtils.getScreenSize(getActivity())[0] * 0.5);
        bannerView.setLayoutParams(params);

        // Pages advance every 3.5 seconds once loadBannerData calls start(); images go through
        // GlideImageLoader.
        bannerView.setDelayTime(3500);
        bannerView.setImageLoader(new GlideImageLoader());
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // URL type 1 opens a web page, but only with a non-empty URL; types 2 and 3 are
                // routed through clickDetail; any other type does nothing. A null URL type throws
                // here.
                if (bannerList.get(position).getUrlType().equals("1")) {
                    if (TextUtils.isEmpty(bannerList.get(position).getUrl())) return;
                    WebActivity_.intent(getContext())
                            .url(bannerList.get(position).getUrl())
                            .title_name(bannerList.get(position).getName())
                            .start();
                } else if (bannerList.get(position).getUrlType().equals("2") || bannerList.get(position).getUrlType().equals("3")) {

                    clickDetail(bannerList.get(position));
                }
            }
        });
        lRecyclerViewAdapter.addHeaderView(ll);

        //添加分类
        LinearLayout ll_mian = (LinearLayout) LayoutInflater.
                from(getContext()).
                inflate(R.layout.fragment_main_gv, null, false);
        gv = (MyGridView) ll_mian.findViewById(R.id.gv);
        mainGridViewAdapter = new MainGridViewAdapter(getContext(), menuModels, R.layout.item_menu);
        gv.setAdapter(mainGridViewAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Menu taps go through clickDetails, which applies the same routing rules as the
                // banner's clickDetail.
                clickDetails(menuModels.get(position));
            }
        });
        lRecyclerViewAdapter.addHeaderView(ll_mian);

        //添加图片
        LinearLayout ll_pic = (LinearLayout) LayoutInflater.
                from(getContext()).
                inflate(R.layout.item_adv, null, false);
        iv_adv = (ImageView) ll_pic.findViewById(R.id.iv_adv);
        LinearLayout.LayoutParams param_adv = (LinearLayout.LayoutParams) iv_adv.getLayoutParams();

        param_adv.width = DeviceUtils.getScreenSize(getActivity())[0];
        // Full width and a third as tall: 1080 wide gives 1080 × 0.33 = 356.4, cut to 356 by the
        // int cast.
        param_adv.height = (int) (DeviceUtils.getScreenSize(getActivity())[0] * 0.33);
        iv_adv.setLayoutParams(param_adv);
        lRecyclerViewAdapter.addHeaderView(ll_pic);

        //分类
        LinearLayout ll_classify = (LinearLayout) LayoutInflater.
                from(getContext()).
                inflate(R.layout.fragment_main_classify, null, false);
        mRecyclerView = (RecyclerView) ll_classify.findViewById(R.id.recyclerview);
        recyclerview_des = (RecyclerView) ll_classify.findViewById(R.id.recyclerview_des);
        // Both category rows start hidden and nothing in this class makes them visible, though
        // their adapters are still filled and their taps wired.
        recyclerview_des.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager childrenLayoutManager = new LinearLayoutManager(getContext());
        childrenLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        recyclerview_des.setLayoutManager(childrenLayoutManager);

        mainClassReAdapter =
                new MainClassReAdapter(getContext(), classifyModels,
                        R.layout.item_gv);
        mRecyclerView.setAdapter(mainClassReAdapter);


        mainClassGVAdapter = new MainClassGVAdapter(getContext(), childrenModels, R.layout.item_main_gv);
        recyclerview_des.setAdapter(mainClassGVAdapter);


        // Tapping a top-level category swaps in its children, marks it selected, makes its ID the
        // classid, and restarts the product list from page 1 under that category with the current
        // order.
        mainClassReAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object data, int position) {

                // Cleared before addAll so the child row shows only the tapped category's
                // children, never an accumulation across taps.
                childrenModels.clear();
                classid = classifyModels.get(position).getID() + "";
                mainClassReAdapter.setSeclection(position);
                mainClassReAdapter.notifyDataSetChanged();

                childrenModels.addAll(classifyModels.get(position).getChildren());
                mainClassGVAdapter.notifyDataSetChanged();

                // Page 1 makes the next product Success replace produceModels instead of appending
                // to it.
                pageIndex = 1;
                loadRelaData();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object data, int position) {

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });


        lRecyclerViewAdapter.addHeaderView(ll_classify);

        //添加精品推荐

        LinearLayout ll_boutique = (LinearLayout) LayoutInflater.
                from(getContext()).
                inflate(R.layout.item_boutique_head, null, false);
        lRecyclerViewAdapter.addHeaderView(ll_boutique);

        LinearLayout ll_click = (LinearLayout) LayoutInflater.
                from(getContext()).
                inflate(R.layout.fragment_classify_gv, null, false);
        // findByLL looks up the four sort tabs inside this header and attaches their listeners.
        findByLL(ll_click);
        lRecyclerViewAdapter.addHeaderView(ll_click);

        rv_home.setAdapter(lRecyclerViewAdapter);

        // The three hints are for the loading, no-more and network-error footer states, in that
        // order.
        rv_home.setFooterViewColor(R.color.colorAccent, R.color.qian_color, android.R.color.transparent);
        rv_home.setFooterViewHint("拼命加载中", "已加载完全部商品", "网络不给力啊");
        lRecyclerViewAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Products need a logged-in user; otherwise the tap only opens the login screen.
                // position is used directly as an index into produceModels.
                if (!UserModel.isLogin(getContext())) {
                    LoginActivity_.intent(getContext()).start();
                } else {

                    // The coupon path is taken only when getIshui() is "1" and getQuan() is
                    // non-empty; if either fails the product goes to jumpToTaobaoWithModel.
                    if ("1".equals(produceModels.get(position).getIshui()) && !TextUtils.isEmpty(produceModels.get(position).getQuan())) {
                        jumpToTaobaoYouHuiQuan(getActivity(), produceModels.get(position));
                    } else {
                        jumpToTaobaoWithModel(getActivity(), produceModels.get(position));
                    }
                }
            }
        });

        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);
        rv_home.setPullRefreshEnabled(true);
        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs one second later on a Handler tied to the thread that handles
                // the refresh; it reloads banner, menu, ad, categories and products while keeping
                // classid and order.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rv_home == null) return; // the page was left meanwhile
                        pageIndex = 1;
                        loadRelaData();
                        loadBannerData();
                        loadData();
                    }
                }, 1000);
            }
        });
        rv_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with 40 products loaded and a reported total of 45 the next page is
                // requested; at 45 of 45 the footer switches to its no-more state. While
                // TOTAL_COUNTER is still 0 every load-more ends in the else branch.
                if (produceModels.size() < TOTAL_COUNTER) {
                    requestData();
                } else {
                    //the end
                    rv_home.setNoMore(true);
                }
            }
        });
        rv_home.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                overallYScroll = distanceY;
                int all_height = DeviceUtils.getScreenSize(getActivity())[0];
                // Fade distance is the banner height minus the nav bar height: width 1080 and a
                // 150-pixel nav bar give 540 − 150 = 390.
                int height = (int) (DeviceUtils.getScreenSize(getActivity())[0] * 0.5) - navView.getHeight();
                if (distanceY <= height) {
                    // Alpha grows linearly with the scroll: distanceY 195 over a height of 390
                    // gives 0.5, and from 390 on the else branch keeps it fully opaque. The string
                    // round trip only turns the int into a float.
                    float alpha = Float.parseFloat(distanceY + "") / height;
                    nav_bg.setAlpha(alpha);
                } else {
                    nav_bg.setAlpha(1f);
                }
                // The back-to-top button shows once the scroll exceeds one full screen width, for
                // example more than 1080.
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
    }

    /**
     * 如有優惠券的彈出窗
     *
     * @param position
     */
    void setDialog(final int position) {
        // Offers the coupon choice for produceModels at position: the close icon only dismisses,
        // cancel opens the product without the coupon, and ok goes through the coupon path. The
        // content view is set after show(), replacing the window's content, and the three controls
        // are looked up in that layout. position is read only when a button is tapped, so it must
        // still be valid if the list was reloaded in the meantime.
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

    /**
     * Later visibilities reload nothing; data changes only through refresh, load-more, sort taps
     * or category taps.
     */
    @Override
    public void onUserVisible() {
    }

    /**
     * Raises pageIndex by one before the request, so a Success sees a page above 1 and appends
     * rather than replacing; the two-second sleep begins only after the request has been issued.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    pageIndex = pageIndex + 1;
                    loadRelaData();
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Scrolls the list, headers included, back to position 0.
     */
    @Click
    void img_top() {
        rv_home.smoothScrollToPosition(0);
    }

    /**
     * 加载头部广告图片
     */
    void loadBannerData() {
        // Clearing first makes the success below rebuild the banner from the new list only, so
        // repeated refreshes do not pile up pages.
        bannerList.clear();
        APIManager.getInstance().tool_listsads(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                bannerList.addAll(list);
                //设置图片集合
                List<String> imgUrls = new ArrayList<>();
                // Only the pic URLs reach the banner, one per model in the same order, which keeps
                // banner click positions equal to bannerList indexes.
                for (BannerModel bean : bannerList) {
                    imgUrls.add(bean.getPic());
                }
                // setImages followed by start() shows the new pages; on Failure nothing is called
                // and the banner keeps its current images.
                bannerView.setImages(imgUrls);
                bannerView.start();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
    }

    /**
     * 拿  【菜单】  【广告】 【分类】
     */
    void loadData() {
        // Resets the lists these three requests fill; menuModels is instead cleared inside its own
        // callback, just before the new items go in.
        mDatas = new ArrayList<>();
        bannerModels.clear();
        classifyModels.clear();
        childrenModels.clear();
        bannerModelsOne.clear();

        // The three requests are independent and may complete in any order; each callback touches
        // only its own list and views.
        APIManager.getInstance().New_Topclass(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                if (rv_home == null) return; // the page was left meanwhile
                menuModels.clear();
                menuModels.addAll(list);
                mainGridViewAdapter.notifyDataSetChanged();

                // Ends a running pull-to-refresh, as the product callbacks also do.
                rv_home.refreshComplete(pageSize);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });

        // The result of this request with argument 2 feeds the single ad image under the menu, and
        // only its first model is used.
        APIManager.getInstance().tool_Advertising(getContext(), 2, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                if (rv_home == null) return; // the page was left meanwhile
                bannerModelsOne.addAll(list);
                // An empty result leaves the image and any earlier click listener unchanged.
                if (bannerModelsOne.isEmpty()) return;
                ImageUtils.setImageUrlDefaultHead(getContext(),
                        iv_adv,
                        bannerModelsOne.get(0).getPic());

                // The listener reads bannerModelsOne when tapped, so after a refresh it routes to
                // the new first model, with the same URL-type rules as the banner.
                iv_adv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerModelsOne.isEmpty()) return;
                        if (bannerModelsOne.get(0).getUrlType().equals("1")) {
                            if (TextUtils.isEmpty(bannerModelsOne.get(0).getUrl())) return;
                            WebActivity_.intent(getContext())
                                    .url(bannerModelsOne.get(0).getUrl())
                                    .title_name(bannerModelsOne.get(0).getName())
                                    .start();
                        } else if (bannerModelsOne.get(0).getUrlType().equals("2") || bannerModelsOne.get(0).getUrlType().equals("3")) {

                            clickDetail(bannerModelsOne.get(0));
                        }
                    }
                });
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });

        // Categories are appended to the list cleared at the start of loadData, and a product load
        // follows, so a first visit requests products twice: once directly and once from here.
        APIManager.getInstance().Goods_classes(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                if (rv_home == null) return; // the page was left meanwhile
                classifyModels.addAll(list);
                mainClassReAdapter.notifyDataSetChanged();
                mainClassGVAdapter.notifyDataSetChanged();

                loadRelaData();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });

    }

    /**
     * 拿商品
     */
    void loadRelaData() {
        // Both outcomes close any loading dialog and end the refresh or load-more. A failed page
        // is taken back, so the next load-more asks for it again. A tapped category takes the
        // place of the home module 80.
        APIManager.getInstance().Goods_index_other(getContext(),
                TextUtils.isEmpty(classid) ? "80" : classid,
                "",
                pageIndex,
                pageSize,
                order,
                "",
                "",
                "",
                "0",
                new APIManager.APIManagerInterface.common_list_and_count() {
                    @Override
                    public void Success(Context context, List list, int count) {
                        hideProgressDialog();
                        if (rv_home == null) return; // the page was left meanwhile
                        // Page 1 replaces the list and later pages append: with 20 items per page,
                        // page 1 then page 2 leave 40 products.
                        if (pageIndex == 1) {
                            produceModels.clear();
                        }
                        produceModels.addAll(list);
                        // Each response's count replaces the total that load-more compares with
                        // produceModels.size().
                        TOTAL_COUNTER = count;
                        produceAdapter.notifyDataSetChanged();
                        lRecyclerViewAdapter.notifyDataSetChanged();
                        rv_home.refreshComplete(pageSize);
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        hideProgressDialog();
                        if (rv_home == null) return; // the page was left meanwhile
                        if (pageIndex > 1) pageIndex--;
                        rv_home.refreshComplete(pageSize);
                    }
                });

    }

    /**
     * 精品推荐
     */
    void findByLL(LinearLayout ll) {
        // Every sort tap restarts paging at page 1, sets order, colours its own label with
        // theme_color and the other three with color_8f, then reloads products under the current
        // classid.
        ll_daoshoujia = (LinearLayout) ll.findViewById(R.id.ll_daoshoujia);
        ll_xiaoliang = (LinearLayout) ll.findViewById(R.id.ll_xiaoliang);
        ll_zonghe = (LinearLayout) ll.findViewById(R.id.ll_zonghe);
        ll_zuixin = (LinearLayout) ll.findViewById(R.id.ll_zuixin);
        tv_daoshoujia = (TextView) ll.findViewById(R.id.tv_daoshoujia);
        tv_xiaoliang = (TextView) ll.findViewById(R.id.tv_xiaoliang);
        tv_zonghe = (TextView) ll.findViewById(R.id.tv_zonghe);
        tv_zuixin = (TextView) ll.findViewById(R.id.tv_zuixin);

        ll_daoshoujia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                // Toggle: from any other order the first tap picks 3, a second tap 4, a third back
                // to 3, so this tab alternates between two orders while each other tab sets one
                // fixed value.
                if (order == 3) {
                    order = 4;
                } else {
                    order = 3;
                }
                tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
                tv_daoshoujia.setTextColor(getResources().getColor(R.color.theme_color));
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
                tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));

                loadRelaData();
            }
        });


        ll_xiaoliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                order = 1;
                tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
                tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.theme_color));
                tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));

                loadRelaData();
            }
        });

        ll_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                order = 0;
                tv_zonghe.setTextColor(getResources().getColor(R.color.theme_color));
                tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
                tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));

                loadRelaData();
            }
        });

        ll_zuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                order = 2;
                tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
                tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
                tv_zuixin.setTextColor(getResources().getColor(R.color.theme_color));

                loadRelaData();
            }
        });

    }

    /**
     * Tapping the search box opens SearchAllActivity instead of taking input here.
     */
    @Click
    void edit_search() {
        startActivity(new Intent(getContext(), SearchAllActivity.class));
    }

    /**
     * Messages need a logged-in user; a logged-out user is sent to the login screen instead.
     */
    @Click
    void btn_news() {
        if (!UserModel.isLogin(getContext())) {
            LoginActivity_.intent(getContext()).start();
        } else {
            MyNewActivity_.intent(this).start();
        }

    }

    /**
     * 公钥
     */
    void getPublicToken() {
        // Fetches key material, stores the derived public key, IV and token in preferences, then
        // starts the same three loads as onFirstUserVisible. If the request fails or any step
        // throws, no load starts and the page stays empty until another load is triggered.
        showDialogLoading();
        APIManager.getInstance().getKeyAndIv(getContext(), new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    // Key, IV and Url must all be present; a missing one throws JSONException
                    // before anything is stored.
                    String key = response.getString("Key");
                    String iv = response.getString("IV");
                    String url = response.getString("Url");

                    String md5_key = MD5.getMD5(key);
                    // The IV keeps only the 16 characters at indexes 8 to 23 of its digest string,
                    // while the key keeps the whole digest; a digest shorter than 24 characters
                    // would throw and be caught below.
                    String md5_iv = MD5.getMD5(iv).substring(8, 24);
                    PrefsUtil.setString(context, "public_key", md5_key);
                    PrefsUtil.setString(context, "public_iv", md5_iv);

                    //设置公钥token
                    String public_token = AESOperator.getInstance().encrypt(url, md5_iv, md5_key);
                    // The token is the Url value encrypted with that IV and key, saved beside them
                    // under public_token.
                    PrefsUtil.setString(context, "public_token", public_token);

                    loadRelaData();
                    loadBannerData();
                    loadData();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Routes a menu item by getSystemClass, getSystemClassVal and, for goods, getType. The
     * conditions exclude each other, so at most one destination opens and an unmatched item does
     * nothing. Each comparison calls equals on a model field, so a null field throws
     * NullPointerException, and the branches that cast getActivity() need the fragment to be
     * hosted by MainActivity.
     */
    public void clickDetails(MenuModel menuModel) {
        Log.e(TAG, "clickDetails: ");
        // Goods of type 0 switch MainActivity to that classify ID and goods of type 1 open
        // TeDingActivity_; SystemClassVal must be numeric or Integer.parseInt throws, and the
        // value 0 is skipped.
        if (menuModel.getSystemClass().equals("goods")) {
            if (menuModel.getType().equals("0")) {
                if (!menuModel.getSystemClassVal().equals("0")) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.pushClassify(Integer.parseInt(menuModel.getSystemClassVal()));
                }
            }
        }
        if (menuModel.getSystemClass().equals("goods")) {
            if (menuModel.getType().equals("1")) {
                if (!menuModel.getSystemClassVal().equals("0")) {
                    TeDingActivity_.intent(getContext())
                            .typeid(Integer.parseInt(menuModel.getSystemClassVal()))
                            .name(menuModel.getName())
                            .start();
                }
            }
        }
        //9块9
        if (menuModel.getSystemClass().equals("other") && menuModel.getSystemClassVal().equals("2")) {
            JiuActivity_.intent(getContext()).name(menuModel.getName()).start();
        }

        if (menuModel.getSystemClass().equals("other") && menuModel.getSystemClassVal().equals("1")) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.pushCouponOther(menuModel.getSystemClassVal());
        }

        // Article values 2, 9 and 8 open web page types 1, 2 and 3; 13 and any other value open
        // nothing.
        if (menuModel.getSystemClass().equals("article")) {
            switch (menuModel.getSystemClassVal()) {
                case "2":
                    WebActivity_.intent(this).type(1).start();
                    break;
                case "9":
                    WebActivity_.intent(this).type(2).start();
                    break;
                case "8":
                    WebActivity_.intent(this).type(3).start();
                    break;
                case "13":
                    break;
            }
        }
        //"1":订单 "2":推广 "3":积分 "4":账户设置
        if (menuModel.getSystemClass().equals("user")) {
            // Any value outside 1 to 4 opens nothing.
            switch (menuModel.getSystemClassVal()) {
                case "1":
                    OrderActivity_.intent(getContext()).start();
                    break;
                case "2":
                    PromotionActivity_.intent(getContext()).num(0).start();
                    break;
                case "3":
                    IntegralActivity_.intent(getContext()).start();
                    break;
                case "4":
                    AccountSettingActivity_.intent(getContext()).start();
                    break;
            }
        }
    }

    /**
     * Applies the same routing as clickDetails to banner and ad models; the two must stay in step
     * for menu and banner taps to lead to the same places.
     */
    public void clickDetail(BannerModel bannerModel) {
        if (bannerModel.getSystemClass().equals("goods")) {
            if (bannerModel.getType().equals("0")) {
                if (!bannerModel.getSystemClassVal().equals("0")) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.pushClassify(Integer.parseInt(bannerModel.getSystemClassVal()));
                }
            }
        }
        if (bannerModel.getSystemClass().equals("goods")) {
            if (bannerModel.getType().equals("1")) {
                if (!bannerModel.getSystemClassVal().equals("0")) {
                    TeDingActivity_.intent(getContext())
                            .typeid(Integer.parseInt(bannerModel.getSystemClassVal()))
                            .name(bannerModel.getName())
                            .start();
                }
            }
        }
        //9块9
        if (bannerModel.getSystemClass().equals("other") && bannerModel.getSystemClassVal().equals("2")) {
            JiuActivity_.intent(getContext()).name(bannerModel.getName()).start();
        }
        //优惠券
        if (bannerModel.getSystemClass().equals("other") && bannerModel.getSystemClassVal().equals("1")) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.pushCouponOther(bannerModel.getSystemClassVal());
        }

        if (bannerModel.getSystemClass().equals("article")) {
            switch (bannerModel.getSystemClassVal()) {
                case "2":
                    WebActivity_.intent(this).type(1).start();
                    break;
                case "9":
                    WebActivity_.intent(this).type(2).start();
                    break;
                case "8":
                    WebActivity_.intent(this).type(3).start();
                    break;
                case "13":
                    break;
            }
        }
        //"1":订单 "2":推广 "3":积分 "4":账户设置
        if (bannerModel.getSystemClass().equals("user")) {
            switch (bannerModel.getSystemClassVal()) {
                case "1":
                    OrderActivity_.intent(getContext()).start();
                    break;
                case "2":
                    PromotionActivity_.intent(getContext()).num(0).start();
                    break;
                case "3":
                    IntegralActivity_.intent(getContext()).start();
                    break;
                case "4":
                    AccountSettingActivity_.intent(getContext()).start();
                    break;
            }
        }
    }

    /**
     * Page holder for a convenientbanner: createView makes a FIT_XY ImageView and keeps it in the
     * field, and UpdateUI loads the model's pic into that view, so UpdateUI must follow createView
     * on the same instance and one instance serves one page.
     */
    private class HomeBannerLoader implements Holder<BannerModel> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerModel data) {
            ImageUtils.setImageUrlDefaultPlaceholder(context, imageView, data.getPic());
        }
    }

    /**
     * Image loader for the youth Banner; path is one of the pic URL strings passed in
     * loadBannerData, centre-cropped by Glide to fill the banner's fixed height.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).centerCrop().into(imageView);
        }
    }
}
