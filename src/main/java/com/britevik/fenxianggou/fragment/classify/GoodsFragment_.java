/*
 * A subclass that supplies the GoodsFragment layout, finds its views and routes clicks to its
 * @Click methods. onCreate registers this object with a private OnViewChangedNotifier, and
 * onCreateView inflates fragment_goods when the parent returns no view. onViewCreated then fires
 * the notifier so onViewChanged can bind fields and listeners. onDestroyView drops every view
 * reference, which is why the parent's delayed and network callbacks check rv_list or blankLayout
 * for null. Instances come from builder(), which attaches the arguments.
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

public final class GoodsFragment_
    extends GoodsFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is swapped in only while init_ registers this object as a listener,
        // then the previous one is restored, so registrations from other components stay with
        // their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then leave the
        // fields null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; fragment_goods is inflated only when it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_goods, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulling the fields after the parent's teardown lets pending handlers and network
        // callbacks see that the page is gone.
        super.onDestroyView();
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
        // Binding happens here, once contentView_ exists, so internalFindViewById can find the
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GoodsFragment_ .FragmentBuilder_ builder() {
        return new GoodsFragment_ .FragmentBuilder_();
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
        // Each click handler is attached only when its view was found, and it forwards to the
        // parent's method of the same name.
        if (img_top != null) {
            img_top.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.img_top();
                }

            }
            );
        }
        if (ll_zonghe != null) {
            ll_zonghe.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.ll_zonghe();
                }

            }
            );
        }
        if (ll_xiaoliang != null) {
            ll_xiaoliang.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.ll_xiaoliang();
                }

            }
            );
        }
        if (ll_zuixin != null) {
            ll_zuixin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.ll_zuixin();
                }

            }
            );
        }
        if (ll_daoshoujia != null) {
            ll_daoshoujia.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.ll_daoshoujia();
                }

            }
            );
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GoodsFragment_ .FragmentBuilder_, GoodsFragment>
    {


        @Override
        public GoodsFragment build() {
            GoodsFragment_ fragment_ = new GoodsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
