/*
 * Supplies the view wiring for JiuFragment. It inflates fragment_goods when the parent returns no
 * view, then looks up every bound view by id once the view exists. It attaches click listeners
 * that call the tab and back-to-top handlers, and clears all view references when the view is
 * destroyed. onCreate registers this instance with its own OnViewChangedNotifier, and
 * onViewCreated fires that notifier, so onViewChanged runs only after the views exist.
 */
package com.britevik.fenxianggou.fragment.classify;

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

public final class JiuFragment_ extends JiuFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier only around init_ makes
        // registerOnViewChangedListener attach to it. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is unset
        // at those times.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Used only when the parent class returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_goods, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling these references is what the rv_list and blankLayout null checks in JiuFragment
        // depend on. Delayed handlers and late API callbacks that arrive after the view is gone
        // return early instead of touching dead views.
        contentView_ = null;
        rv_gv = null;
        rv_list = null;
        img_top = null;
        rv_hot = null;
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
        // Must come after super.onViewCreated. It triggers onViewChanged, which reads views
        // through internalFindViewById from the now-set contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static JiuFragment_.FragmentBuilder_ builder() {
        return new JiuFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is filled from contentView_ by id, and an id absent from the layout leaves
        // the field null.
        rv_gv = ((LRecyclerView) hasViews.internalFindViewById(R.id.rv_gv));
        rv_list = ((LRecyclerView) hasViews.internalFindViewById(R.id.rv_list));
        img_top = ((ImageView) hasViews.internalFindViewById(R.id.img_top));
        rv_hot = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_hot));
        ll_zonghe = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_zonghe));
        ll_xiaoliang = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_xiaoliang));
        ll_zuixin = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_zuixin));
        ll_daoshoujia = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_daoshoujia));
        tv_daoshoujia = ((TextView) hasViews.internalFindViewById(R.id.tv_daoshoujia));
        tv_zuixin = ((TextView) hasViews.internalFindViewById(R.id.tv_zuixin));
        tv_xiaoliang = ((TextView) hasViews.internalFindViewById(R.id.tv_xiaoliang));
        tv_zonghe = ((TextView) hasViews.internalFindViewById(R.id.tv_zonghe));
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        // Listeners are attached only to views that were found, so a layout lacking one of these
        // ids still binds the rest.
        if (img_top != null) {
            img_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JiuFragment_.this.img_top();
                }
            });
        }
        if (ll_zonghe != null) {
            ll_zonghe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JiuFragment_.this.ll_zonghe();
                }
            });
        }
        if (ll_xiaoliang != null) {
            ll_xiaoliang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JiuFragment_.this.ll_xiaoliang();
                }
            });
        }
        if (ll_zuixin != null) {
            ll_zuixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JiuFragment_.this.ll_zuixin();
                }
            });
        }
        if (ll_daoshoujia != null) {
            ll_daoshoujia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JiuFragment_.this.ll_daoshoujia();
                }
            });
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<JiuFragment_.FragmentBuilder_, JiuFragment> {


        @Override
        public JiuFragment build() {
            JiuFragment_ fragment_ = new JiuFragment_();
            // args holds whatever was put into the builder before build() was called.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
