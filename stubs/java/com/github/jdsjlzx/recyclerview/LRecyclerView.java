// Stand-in for LRecyclerView (com.github.jdsjlzx): a RecyclerView with a pull-to-refresh header and a load-more footer.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private final TextView refreshHeader;
    private final LinearLayout footer;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private final int refreshHeight;
    private LRecyclerViewAdapter lAdapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private LScrollListener scrollListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private float lastY = -1;
    private int totalX;
    private int totalY;
    private int lastDirection;

    public interface LScrollListener {
        void onScrollUp();

        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * dp);
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setPadding((int) (8 * dp), 0, 0, 0);
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setMinimumHeight((int) (50 * dp));
        footer.addView(footerProgress);
        footer.addView(footerText);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        lAdapter = (LRecyclerViewAdapter) adapter;
        lAdapter.refreshHeader = refreshHeader;
        lAdapter.footer = footer;
        super.setAdapter(adapter);
        syncSpans();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        syncSpans();
    }

    private void syncSpans() {
        if (lAdapter != null && getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) getLayoutManager();
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return lAdapter.spanSize(glm, position);
                }
            });
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    /**
     * The style is ignored in this stub, where the refresh header shows only text; LRecyclerView
     * uses it to pick its refresh header's progress animation.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * The style is ignored here, so the footer keeps a small ProgressBar; LRecyclerView uses it to
     * pick the load-more footer's animation.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        scrollListener = listener;
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerProgress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), indicatorColor)));
        footerText.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        footer.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    /**
     * noNetwork is dropped in this stub, which has no network-error footer state; LRecyclerView
     * keeps it as the footer's hint for that state.
     */
    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    /** Ends a refresh or a load-more, whichever is running. */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    private void updateFooter() {
        boolean show = loadMoreEnabled && (loadingMore || noMore);
        footer.setVisibility(show ? VISIBLE : GONE);
        footerProgress.setVisibility(loadingMore ? VISIBLE : GONE);
        footerText.setText(noMore ? noMoreHint : loadingHint);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        refreshHeader.setLayoutParams(lp);
        refreshHeader.setText(refreshing ? "正在刷新..." : lp.height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
    }

    /** Nothing above the first header or item: the zero-height refresh header may be laid out or not. */
    private boolean atTop() {
        View first = getChildAt(0);
        return first == null || getChildAdapterPosition(first) <= 1 && getLayoutManager().getDecoratedTop(first) >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1 || e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
        }
        boolean pulling = pullRefreshEnabled && !refreshing && atTop();
        int height = refreshHeader.getLayoutParams().height;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pulling && (dy > 0 || height > 0)) {
                    if (refreshHeader.getParent() == null) {
                        scrollToPosition(0);
                    }
                    setHeaderHeight(height + (int) (dy / 2));
                    if (refreshHeader.getLayoutParams().height > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pulling && height > 0) {
                    if (height >= refreshHeight && refreshListener != null) {
                        refreshing = true;
                        noMore = false;
                        loadingMore = false;
                        updateFooter();
                        setHeaderHeight(refreshHeight);
                        refreshListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        totalX = canScrollHorizontally(-1) ? Math.max(0, totalX + dx) : 0;
        totalY = atTop() ? 0 : Math.max(0, totalY + dy);
        if (scrollListener != null) {
            int direction = Integer.signum(dy);
            if (direction != 0 && direction != lastDirection) {
                lastDirection = direction;
                if (direction > 0) {
                    scrollListener.onScrollUp();
                } else {
                    scrollListener.onScrollDown();
                }
            }
            scrollListener.onScrolled(totalX, totalY);
        }
        if (dy > 0 && loadMoreListener != null && loadMoreEnabled && !noMore && !loadingMore && !refreshing && lAdapter != null
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition()
                >= lAdapter.getItemCount() - 1 - (lAdapter.footerShown ? 1 : 0)) {
            loadingMore = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(state);
        }
    }
}
