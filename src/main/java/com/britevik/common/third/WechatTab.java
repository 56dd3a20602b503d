/*
 * Builds one TextView tab per adapter page in a horizontal LinearLayout inside the scroll view,
 * and draws a grey bottom line plus an orange indicator bar under the current tab. setViewPager
 * wires everything up: it registers the inner PageListener on the pager and builds the tabs, which
 * read the pager's adapter and current item. As the pager scrolls, PageListener records the
 * position and offset and redraws, so onDraw slides the indicator between neighbouring tabs. On
 * selection it recolours the tabs and centres the chosen one, and each pager event is then passed
 * on to the optional delegate listener.
 */
package com.britevik.common.third;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip of tabs over a ViewPager, one per page titled by the adapter's page title.
 * A tap selects the page; the selected tab is coloured and underlined by an indicator that
 * follows the pager's scrolling.
 */
public class WechatTab extends HorizontalScrollView {

    /**
     * ARGB colours: SELECTED_COLOR is used for the selected tab's text and for the indicator,
     * TEXT_COLOR for every other tab.
     */
    private static final int SELECTED_COLOR = 0xFFFF5100;
    private static final int TEXT_COLOR = 0xFF333333;

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    /**
     * A single listener instance, so setViewPager can remove it from a previous pager before
     * adding it to the new one.
     */
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    /**
     * Hears each pager event after this strip has handled it; null means no one else is told.
     */
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * The page at the left of the current scroll, and the fraction from 0 up to below 1 scrolled
     * toward the next page; onDraw interpolates the indicator with the two.
     */
    private int currentPosition;
    private float currentOffset;
    /**
     * Left and right padding in pixels for each tab, 12dp until setTabPaddingLeftRight changes it.
     */
    private int tabPadding;
    /**
     * Height in pixels of the grey bottom line; 0 or less draws no line.
     */
    private int underlineHeight;
    private final int indicatorHeight;

    public WechatTab(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setFillViewport(true);
        // Lets onDraw run even though the view has no background, which the line and the indicator
        // need.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabPadding = dp(12);
        underlineHeight = 1;
        indicatorHeight = dp(2);
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so its events no longer move this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // The indicator starts under the pager's current page with no offset.
        currentPosition = pager.getCurrentItem();
        currentOffset = 0;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegateListener = listener;
    }

    /**
     * Changes the padding of tabs that already exist, and of tabs built later by
     * notifyDataSetChanged.
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        tabPadding = paddingPx;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setPadding(tabPadding, 0, tabPadding, 0);
        }
    }

    /**
     * Height in pixels of the thin line along the strip's bottom edge.
     */
    public void setUnderlineHeight(int heightPx) {
        underlineHeight = heightPx;
        invalidate();
    }

    /**
     * Rebuilds every tab from the adapter; a null adapter leaves the strip empty.
     */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Weight 1 on each wrap-content tab shares the spare width of the filled viewport
            // among the tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabColors();
    }

    /**
     * Reads the pager's current item, so it gives the right colours only after the pager has
     * moved, as in onPageSelected.
     */
    private void updateTabColors() {
        int selected = pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : TEXT_COLOR);
        }
    }

    /**
     * Centres the tab: for a tab with left 400 and width 100 in a 360-wide strip, the target is
     * 400 - (360 - 100) / 2 = 270. An index with no tab does nothing.
     */
    private void scrollToChild(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (underlineHeight > 0) {
            paint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
            // Spans the whole container width rather than just the visible part, so the line stays
            // under every tab while the strip scrolls.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        // No tab at currentPosition, as with an empty adapter, means no indicator is drawn.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Moves both edges linearly toward the next tab. With offset 0.25, a tab spanning 0 to 100
        // and a next tab spanning 100 to 180 give left 25 and right 120.
        if (next != null && currentOffset > 0f) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(SELECTED_COLOR);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    /**
     * Truncates to whole pixels: 2dp at a density of 2.75 gives 5.5, which is stored as 5.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stores the values onDraw uses and redraws on each scroll frame.
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Recolours and centres the chosen tab before the delegate hears of the selection.
            updateTabColors();
            scrollToChild(position);
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, the indicator snaps to the current item with zero offset, so
            // it rests exactly under one tab.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentOffset = 0;
                invalidate();
            }
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }
        }
    }
}
