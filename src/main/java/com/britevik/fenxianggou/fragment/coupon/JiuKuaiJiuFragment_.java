/*
 * Subclass of JiuKuaiJiuFragment that fills its view fields and binds its click methods. onCreate
 * briefly installs this instance's notifier, so that init_ registers the fragment as its own
 * view-change listener, then puts the previous notifier back. onCreateView keeps the root view,
 * inflating fragment_goods if the parent returns none, and onViewCreated fires the notifier.
 * onViewChanged then looks up each view by id and attaches listeners that forward to img_top,
 * ll_zonghe, ll_xiaoliang, ll_zuixin and ll_daoshoujia. onDestroyView clears every view reference,
 * and instances come from builder().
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

public final class JiuKuaiJiuFragment_
    extends JiuKuaiJiuFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, and while
     * it is null internalFindViewById returns null.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ reaches onViewChangedNotifier_ only because it is the current
        // notifier here. Restoring the previous notifier afterwards keeps other registrations
        // apart from this one.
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
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_goods, not attached to container, when the superclass
        // supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_goods, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and every bound view so the fragment holds no destroyed views;
        // onViewChanged fills them again for the next view.
        this.contentView_ = null;
        this.rv_gv = null;
        this.rv_list = null;
        this.rv_hot = null;
        this.img_top = null;
        this.ll_zonghe = null;
        this.ll_xiaoliang = null;
        this.ll_zuixin = null;
        this.ll_daoshoujia = null;
        this.tv_daoshoujia = null;
        this.tv_zuixin = null;
        this.tv_xiaoliang = null;
        this.tv_zonghe = null;
        this.blankLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which fills the view fields from contentView_, kept by
        // onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static JiuKuaiJiuFragment_.FragmentBuilder_ builder() {
        return new JiuKuaiJiuFragment_.FragmentBuilder_();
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
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        // A listener is attached only when its view is found in the layout; a missing id leaves
        // the field null and its click method unbound.
        if (img_top!= null) {
            img_top.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    JiuKuaiJiuFragment_.this.img_top();
                }

            }
            );
        }
        if (ll_zonghe!= null) {
            ll_zonghe.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    JiuKuaiJiuFragment_.this.ll_zonghe();
                }

            }
            );
        }
        if (ll_xiaoliang!= null) {
            ll_xiaoliang.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    JiuKuaiJiuFragment_.this.ll_xiaoliang();
                }

            }
            );
        }
        if (ll_zuixin!= null) {
            ll_zuixin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    JiuKuaiJiuFragment_.this.ll_zuixin();
                }

            }
            );
        }
        if (ll_daoshoujia!= null) {
            ll_daoshoujia.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    JiuKuaiJiuFragment_.this.ll_daoshoujia();
                }

            }
            );
        }
    }

    /**
     * Builder whose build returns a JiuKuaiJiuFragment_ carrying the collected arguments, so the
     * view binding above is in place.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<JiuKuaiJiuFragment_.FragmentBuilder_, JiuKuaiJiuFragment>
    {


        @Override
        public JiuKuaiJiuFragment build() {
            JiuKuaiJiuFragment_ fragment_ = new JiuKuaiJiuFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
