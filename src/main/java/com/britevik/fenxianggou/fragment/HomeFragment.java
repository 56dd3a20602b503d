/*
 * Builds a home screen whose list mixes menu, ad, category and product sections under a header
 * with an auto-turning banner. onFirstUserVisible first calls loadData, which creates mDatas and
 * fires four requests, then hands that same list to a HomeAdapter wrapped in an
 * LRecyclerViewAdapter on a 10-column grid. Each request's Success appends its section to mDatas
 * and notifies the adapter. The banner reads bannerList, which loadBannerData refills from its own
 * request once the banner view exists. Scrolling fades in nav_bg as the banner scrolls off, while
 * refresh and load-more only end their spinners after a delay.
 */
package com.britevik.fenxianggou.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.HomeAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.model.AdverModel;
import com.britevik.fenxianggou.model.BannerModel;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.britevik.fenxianggou.model.MenuModel;
import com.britevik.fenxianggou.model.ProduceModel;
import com.britevik.fenxianggou.utils.DeviceUtils;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.britevik.fenxianggou.utils.MyToast;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.github.jdsjlzx.ItemDecoration.SpacesItemDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mcxtzhang.commonadapter.rv.mul.IMulTypeHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseLazyFragment {

    @ViewById
    LRecyclerView rv_home;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @ViewById
    RelativeLayout navView;
    @ViewById
    View nav_bg;
    /**
     * Created by loadData and shared with HomeAdapter, so items appended in the request callbacks
     * reach the list after notifyDataSetChanged.
     */
    private List<IMulTypeHelper> mDatas;
    ConvenientBanner bannerView;
    /**
     * The same list instance is given to bannerView.setPages; loadBannerData clears and refills it
     * in place.
     */
    private List<BannerModel> bannerList = new ArrayList<>();
    private HomeAdapter dataAdapter;
    /**
     * Holds the latest distanceY reported by onScrolled.
     */
    int overallYScroll = 0;
    /**
     * Filled by the type-2 advertising request; only its first entry reaches mDatas.
     */
    private List<BannerModel> bannerModels = new ArrayList<>();
    private List<MenuModel> menuModels = new ArrayList<>();
    private List<ClassifyModel> classifyModels = new ArrayList<>();
    private List<ProduceModel> produceModels = new ArrayList<>();
    @Override
    public void onFirstUserVisible() {

        // 1、准备数据
        loadData();
        // 2、准备一个布局管理器
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 10);
        rv_home.setLayoutManager(gridLayoutManager);
        // 3、准备adapter
        dataAdapter = new HomeAdapter(getContext(), mDatas);

        lRecyclerViewAdapter = new LRecyclerViewAdapter(dataAdapter);

        // 4、给RecyclerView填充adapter
        rv_home.addItemDecoration(SpacesItemDecoration.newInstance(0, 0, gridLayoutManager.getSpanCount(), 0));
        // Spans are counted out of 10. Full-width rows take 10, menu and sub-category cells take 2
        // so five share a row, and trade cells take 5 so two share a row.
        lRecyclerViewAdapter.setSpanSizeLookup(new LRecyclerViewAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                int result;
                switch (dataAdapter.getItemViewType(position)) { // 拿到viewType的值
                    case R.layout.item_boutique_head: // 头部，返回10
                    case R.layout.item_classify:
                    case R.layout.item_adv:
                        result = 10;
                        break;
                    case R.layout.item_classify_sub:
                    case R.layout.item_menu:
                        result = 2;
                        break;
                    case R.layout.item_trade:
                        result = 5;
                        break;
                    default:
                        result = -1;
                        break;
                }
                return result;
            }
        });
        LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_home_header, null, false);
        bannerView = (ConvenientBanner) ll.findViewById(R.id.bannerView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        // The banner height is half the first value DeviceUtils.getScreenSize returns, so 1080
        // gives 540 px; onScrolled recomputes the same figure.
        params.height = (int) (DeviceUtils.getScreenSize(getActivity())[0] * 0.5);//int类型
        bannerView.setLayoutParams(params);
        bannerView.startTurning(3000);//一直轮播，3秒/次
        // The holder creator makes one HomeBannerLoader per page, bound to bannerList, which stays
        // empty here until loadBannerData answers.
        bannerView.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new HomeBannerLoader();
            }
        }, bannerList)
                .setPointViewVisible(true)
                .setPageIndicator(new int[]{R.mipmap.cricle2, R.mipmap.cricle1})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        MyToast.showToast(getContext(), "position=" + position);
                    }
                });
        lRecyclerViewAdapter.addHeaderView(ll);

        rv_home.setAdapter(lRecyclerViewAdapter);
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);
        rv_home.setPullRefreshEnabled(true);
        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh loads nothing; after 3 seconds it only tells the list that the refresh
                // finished.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (rv_home == null) return; // the page was left meanwhile
                        rv_home.refreshComplete(pageSize);
                    }
                }, 3000);

            }
        });
        rv_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more fetches nothing either; after 3 seconds it ends the spinner and marks
                // the list as having no more pages.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (rv_home == null) return; // the page was left meanwhile

                        rv_home.refreshComplete(pageSize);
                        rv_home.setNoMore(true);
                    }
                }, 3000);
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
                // top_height is the scroll range over which the bar fades: the banner height minus
                // the nav bar height, for example 540 - 140 = 400.
                int top_height = (int) (DeviceUtils.getScreenSize(getActivity())[0] * 0.5) - navView.getHeight();
                if (distanceY <= top_height) {
                    // Converting to float avoids integer division, which would give 0 for the
                    // whole range. With top_height 400, distanceY 200 gives alpha 0.5, and past
                    // 400 the else branch keeps the background fully opaque.
                    float alpha = Float.parseFloat("" + distanceY) / top_height;
                    nav_bg.setAlpha(alpha);
                } else {
                    nav_bg.setAlpha(1);
                }
            }

            @Override
            public void onScrollStateChanged(int state) {
            }
        });

        // Runs last because its Success calls bannerView.notifyDataSetChanged, which needs
        // bannerView to be assigned above.
        loadBannerData();

    }

    @Override
    public void onUserVisible() {
    }


    void loadBannerData() {
        // Clearing first makes a repeated call replace the banner pages instead of adding to them.
        bannerList.clear();
        APIManager.getInstance().tool_Advertising(getContext(), 1, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                bannerList.addAll(list);
                bannerView.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
    }

    void loadData() {
        // Resets mDatas and the per-section lists before the four requests below refill them.
        mDatas = new ArrayList<>();
        bannerModels.clear();
        menuModels.clear();
        classifyModels.clear();
        produceModels.clear();
        // The four requests run independently. Each Success appends its own section to mDatas, so
        // sections appear in the order the callbacks run, and a failed request leaves its section
        // out.
        APIManager.getInstance().home_plate(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                menuModels.addAll(list);
                mDatas.addAll(menuModels);
                dataAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
        APIManager.getInstance().tool_Advertising(getContext(), 2, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                bannerModels.addAll(list);
                if (!bannerModels.isEmpty()) {
                    // Only the first ad from the type-2 request becomes an AdverModel row; an
                    // empty answer adds no ad row.
                    mDatas.add(new AdverModel(bannerModels.get(0).getUrl(),bannerModels.get(0).getPic()));
                }
                dataAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });

        APIManager.getInstance().Goods_classes(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                classifyModels.addAll(list);
                mDatas.addAll(classifyModels);
                dataAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
        APIManager.getInstance().Goods_index_other(getContext(), "80", "", 1, 20, 0, "", "", "", "0", new APIManager.APIManagerInterface.common_list_and_count() {
            @Override
            public void Success(Context context, List list, int count) {
                produceModels.addAll(list);
                mDatas.addAll(produceModels);
                dataAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });

    }

    void loadRelaData() {
    }


    /**
     * Page holder for the banner. createView builds a stretched ImageView and keeps it in a field,
     * and UpdateUI later loads the page's picture into that same view, so each holder serves the
     * one view it created.
     */
    private class HomeBannerLoader implements com.bigkoo.convenientbanner.holder.Holder<BannerModel> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerModel data) {
            ImageUtils.setImageUrlDefaultPlaceholder(context, imageView, data.getPic());
        }
    }
}
