/*
 * Extends MineFragment to inflate fragment_mine, find each @ViewById view and attach click
 * listeners that forward to clickItem. onCreate registers this instance with a notifier of its
 * own; onViewCreated fires that notifier, and onViewChanged then looks up views through
 * internalFindViewById in the stored content view. onDestroyView drops the content view and every
 * view field. New instances come from builder().
 */
package com.britevik.fenxianggou.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.common.widget.CircleImageView;
import com.britevik.fenxianggou.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragment_
    extends MineFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this fragment; listeners registered while it is the current notifier get this
     * fragment's view-changed callback.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before creation and after onDestroyView, and then
     * internalFindViewById returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the static current one while init_ runs, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate, so the registration goes to this fragment's notifier.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast: if the requested type does not match the real view class, a
        // ClassCastException appears where the result is used.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it builds one; otherwise it inflates fragment_mine without
        // attaching it to the container, as a fragment's view must not be attached.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields lets the old view tree be released while the fragment instance
        // itself may live on, for example on the back stack.
        contentView_ = null;
        rv_home = null;
        iv_head = null;
        tv_name = null;
        tv_phone = null;
        rl_order = null;
        rl_daili = null;
        rl_fanliba = null;
        rl_tuiguang = null;
        rl_jifen = null;
        rl_xinxi = null;
        rl_share = null;
        rl_shezhi = null;
        rl_bangzhuzhongxin = null;
        rlShopCar = null;
        ll_huiyuan = null;
        ll_daili = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set contentView_, so the lookups in onViewChanged can find
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MineFragment_.FragmentBuilder_ builder() {
        return new MineFragment_.FragmentBuilder_();
    }

    /**
     * Binds all sixteen view fields; an id missing from the layout leaves its field null.
     * rl_daili, ll_huiyuan and ll_daili get no listener here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_home = ((LRecyclerView) hasViews.internalFindViewById(R.id.rv_home));
        iv_head = ((CircleImageView) hasViews.internalFindViewById(R.id.iv_head));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        tv_phone = ((TextView) hasViews.internalFindViewById(R.id.tv_phone));
        rl_order = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_order));
        rl_daili = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_daili));
        rl_fanliba = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_fanliba));
        rl_tuiguang = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_tuiguang));
        rl_jifen = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_jifen));
        rl_xinxi = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_xinxi));
        rl_share = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_share));
        rl_shezhi = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_shezhi));
        rl_bangzhuzhongxin = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_bangzhuzhongxin));
        rlShopCar = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlShopCar));
        ll_huiyuan = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_huiyuan));
        ll_daili = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_daili));
        // A listener is attached only if its view was found; all ten call clickItem, which
        // dispatches on the view id.
        if (rl_order!= null) {
            rl_order.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }
            );
        }
        if (iv_head!= null) {
            iv_head.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }
            );
        }
        if (rl_shezhi!= null) {
            rl_shezhi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }
            );
        }
        if (rl_share!= null) {
            rl_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }
            );
        }
        if (rl_xinxi!= null) {
            rl_xinxi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }
            );
        }
        if (rl_tuiguang!= null) {
            rl_tuiguang.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }
            );
        }
        if (rl_jifen!= null) {
            rl_jifen.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }
            );
        }
        if (rl_fanliba!= null) {
            rl_fanliba.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }
            );
        }
        if (rl_bangzhuzhongxin!= null) {
            rl_bangzhuzhongxin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }
            );
        }
        // The cart row is wired like the others; clickItem sends it on to jumpToTaobaoShopCar.
        if (rlShopCar!= null) {
            rlShopCar.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.clickItem(view);
                }

            }
            );
        }
    }

    /**
     * Collects fragment arguments in args until build is called.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MineFragment_.FragmentBuilder_, MineFragment>
    {


        @Override
        public MineFragment build() {
            MineFragment_ fragment_ = new MineFragment_();
            // Sets the arguments before the fragment is attached, as setArguments requires; each
            // build returns a new instance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
