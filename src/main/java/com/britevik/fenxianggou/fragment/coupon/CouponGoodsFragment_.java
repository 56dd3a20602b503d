/*
 * Extends CouponGoodsFragment with the view lookups and click wiring that its view fields and
 * click methods depend on. onCreate makes its own OnViewChangedNotifier current while init_
 * registers the fragment as a listener, then restores the previous notifier. onCreateView keeps
 * the root view, and onViewCreated fires that notifier. Firing it runs onViewChanged, which finds
 * each view field by id and attaches click listeners for the five clickable views. onDestroyView
 * clears the root and every view field, and FragmentBuilder_ creates instances carrying arguments.
 */
package com.britevik.fenxianggou.fragment.coupon;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponGoodsFragment_
        extends CouponGoodsFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ so that its registration lands on onViewChangedNotifier_.
        // Restoring afterwards leaves the previous notifier current for other code.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Used only when the base class returns no view; attachToRoot is false, so the container
        // just supplies layout parameters.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_goods, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and all view references once the view is destroyed, so the fragment keeps
        // none of them.
        contentView_ = null;
        rv_gv = null;
        rv_list = null;
        rv_hot = null;
        img_top = null;
        ll_zonghe = null;
        ll_xiaoliang = null;
        ll_zuixin = null;
        ll_daoshoujia = null;
        tv_daoshoujia = null;
        tv_zuixin = null;
        tv_xiaoliang = null;
        tv_zonghe = null;
        blankLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated, once contentView_ is set, so the lookups in
        // onViewChanged can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CouponGoodsFragment_.FragmentBuilder_ builder() {
        return new CouponGoodsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_gv = ((LRecyclerView) hasViews.internalFindViewById(R.id.rv_gv));
        rv_list = ((LRecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        rv_hot = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_hot));
        img_top = ((ImageView) hasViews.internalFindViewById(R.id.img_top));
        ll_zonghe = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_zonghe));
        ll_xiaoliang = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_xiaoliang));
        ll_zuixin = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_zuixin));
        ll_daoshoujia = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_daoshoujia));
        tv_daoshoujia = ((TextView) hasViews.internalFindViewById(R.id.tv_daoshoujia));
        tv_zuixin = ((TextView) hasViews.internalFindViewById(R.id.tv_zuixin));
        tv_xiaoliang = ((TextView) hasViews.internalFindViewById(R.id.tv_xiaoliang));
        tv_zonghe = ((TextView) hasViews.internalFindViewById(R.id.tv_zonghe));
        blankLayout = ((View) hasViews.internalFindViewById(R.id.blankLayout));
        // Each listener is attached only when its view was found, so a layout without that id
        // leaves the field null rather than failing here.
        if (img_top != null) {
            img_top.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CouponGoodsFragment_.this.img_top();
                }

            }
            );
        }
        if (ll_zonghe != null) {
            ll_zonghe.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CouponGoodsFragment_.this.ll_zonghe();
                }

            }
            );
        }
        if (ll_xiaoliang != null) {
            ll_xiaoliang.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CouponGoodsFragment_.this.ll_xiaoliang();
                }

            }
            );
        }
        if (ll_zuixin != null) {
            ll_zuixin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CouponGoodsFragment_.this.ll_zuixin();
                }

            }
            );
        }
        if (ll_daoshoujia != null) {
            ll_daoshoujia.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CouponGoodsFragment_.this.ll_daoshoujia();
                }

            }
            );
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<CouponGoodsFragment_.FragmentBuilder_, CouponGoodsFragment>
    {


        @Override
        public CouponGoodsFragment build() {
            // Returns this subclass, so the view wiring above applies, and hands the builder's
            // args over as the fragment arguments.
            CouponGoodsFragment_ fragment_ = new CouponGoodsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
