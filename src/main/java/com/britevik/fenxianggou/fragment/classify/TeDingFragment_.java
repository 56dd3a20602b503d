/*
 * Subclass of TeDingFragment that does its view binding through the AndroidAnnotations runtime.
 * onCreate registers this instance with its own OnViewChangedNotifier. onCreateView inflates
 * fragment_goods unless the superclass already returned a view, and onViewCreated then fires
 * onViewChanged, which looks up each @ViewById field and wires the four sort tabs and img_top to
 * the base click methods. onDestroyView sets those fields back to null, which is what the base
 * class's null checks in delayed callbacks and API replies detect. FragmentBuilder_ creates
 * instances that carry their arguments.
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

public final class TeDingFragment_
    extends TeDingFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view held from onCreateView until onDestroyView; internalFindViewById searches it and
     * returns null while it is unset.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ runs, so the static registration lands on
        // this fragment's own notifier; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; otherwise fragment_goods is inflated without
        // attaching it, and the fragment manager attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_goods, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fields are cleared after the superclass runs, so pending Handler tasks and API
        // replies in TeDingFragment see null and return.
        super.onDestroyView();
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
        // Fires once the view exists, so onViewChanged can find its children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TeDingFragment_.FragmentBuilder_ builder() {
        return new TeDingFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // rv_gv, rv_list and rv_hot are only bound here; their adapters and listeners are set up
        // in onFirstUserVisible.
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
        // Each listener is attached only if the layout contains that view, so a missing id leaves
        // that control without a click handler instead of failing.
        if (img_top!= null) {
            img_top.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeDingFragment_.this.img_top();
                }

            });
        }
        if (ll_zonghe!= null) {
            ll_zonghe.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeDingFragment_.this.ll_zonghe();
                }

            });
        }
        if (ll_xiaoliang!= null) {
            ll_xiaoliang.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeDingFragment_.this.ll_xiaoliang();
                }

            });
        }
        if (ll_zuixin!= null) {
            ll_zuixin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeDingFragment_.this.ll_zuixin();
                }

            });
        }
        if (ll_daoshoujia!= null) {
            ll_daoshoujia.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeDingFragment_.this.ll_daoshoujia();
                }

            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TeDingFragment_.FragmentBuilder_, TeDingFragment>
    {


        @Override
        public TeDingFragment build() {
            // The args collected by FragmentBuilder are set on a new instance of this subclass,
            // which is returned as the base type.
            TeDingFragment_ fragment_ = new TeDingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
