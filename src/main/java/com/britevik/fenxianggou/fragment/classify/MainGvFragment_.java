/*
 * Binds MainGvFragment's view fields and click handlers. onCreate registers this fragment with a
 * notifier, onCreateView inflates fragment_goods, and onViewCreated fires the notifier so that
 * onViewChanged looks up each view by id and sends clicks on img_top and the four sort tabs to the
 * parent's methods. onDestroyView clears every bound field, which is what the parent's null checks
 * on rv_list and blankLayout detect. builder() returns a FragmentBuilder_ whose build creates this
 * subclass with the collected arguments.
 */
package com.britevik.fenxianggou.fragment.classify;

import android.os.Bundle;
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

public final class MainGvFragment_
    extends MainGvFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This fragment's own notifier; the registration done in init_ ties this fragment to it, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this one while init_ registers the fragment, so the
        // listener is tied to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations elsewhere off this fragment's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no content view, so every lookup
        // yields null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it supplies one; otherwise fragment_goods is inflated
        // without attaching it, because the fragment's container attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_goods, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this point, the null checks in the parent's delayed refresh and load-more tasks
        // and in getData's Success make late callbacks return early.
        contentView_ = null;
        rv_gv = null;
        rv_list = null;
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
        // Listens on whichever notifier is current, which onCreate has just set to this fragment's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, so the view fields are bound only once the parent's
        // onViewCreated has returned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainGvFragment_.FragmentBuilder_ builder() {
        return new MainGvFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by the id matching its name in the content view.
        rv_gv = ((LRecyclerView) hasViews.internalFindViewById(R.id.rv_gv));
        rv_list = ((LRecyclerView) hasViews.internalFindViewById(R.id.rv_list));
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
        // A click handler is attached only if its view was found; a layout without the view is
        // skipped rather than failing.
        if (img_top!= null) {
            img_top.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainGvFragment_.this.img_top();
                }

            }
            );
        }
        if (ll_zonghe!= null) {
            ll_zonghe.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainGvFragment_.this.ll_zonghe();
                }

            }
            );
        }
        if (ll_xiaoliang!= null) {
            ll_xiaoliang.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainGvFragment_.this.ll_xiaoliang();
                }

            }
            );
        }
        if (ll_zuixin!= null) {
            ll_zuixin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainGvFragment_.this.ll_zuixin();
                }

            }
            );
        }
        if (ll_daoshoujia!= null) {
            ll_daoshoujia.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainGvFragment_.this.ll_daoshoujia();
                }

            }
            );
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MainGvFragment_.FragmentBuilder_, MainGvFragment>
    {


        @Override
        public MainGvFragment build() {
            // The concrete subclass is built so its binding runs, while callers still receive the
            // MainGvFragment type.
            MainGvFragment_ fragment_ = new MainGvFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
