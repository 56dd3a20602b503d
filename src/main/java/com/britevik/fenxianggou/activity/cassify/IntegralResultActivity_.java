/*
 * Binds IntegralResultActivity to its intent extras and layout, and offers a builder for starting
 * it. onCreate reads the extras into the base fields before the base onCreate runs, then sets the
 * layout. Setting the layout fires onViewChanged, which looks up every view, attaches the tab and
 * back click handlers and finally calls init. The order matters: extras must be in place before
 * init reads order and the filters, and views must be bound before init touches them.
 * IntentBuilder_ writes the same keys that injectExtras_ reads.
 */
package com.britevik.fenxianggou.activity.cassify;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntegralResultActivity_ extends IntegralResultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys link the builder setters to injectExtras_, and renaming one on only one side
     * would leave that field at its default.
     */
    public final static String STATUS_EXTRA = "status";
    public final static String ORDER_EXTRA = "order";
    public final static String TYPE_ID_EXTRA = "typeId";
    public final static String CLASS_ID_EXTRA = "classId";
    public final static String NAME_EXTRA = "name";
    public final static String LOW_PRICE_EXTRA = "lowPrice";
    public final static String HIGN_PRICE_EXTRA = "hignPrice";
    /**
     * Notifier owned by this instance. It holds the listener registered during init_ and is fired
     * by each setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier and returns the one that was active,
        // so the registration inside init_ lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps registrations made elsewhere afterwards from
        // reaching this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate. The overridden setContentView fires onViewChanged, so view
        // binding and init happen here.
        setContentView(R.layout.activity_screening_result);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: if the view found for an id is not of the requested type, the
        // ClassCastException appears where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * All three setContentView forms notify after the layout is attached, so onViewChanged runs
     * whichever form is used.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntegralResultActivity_.IntentBuilder_ intent(Context context) {
        return new IntegralResultActivity_.IntentBuilder_(context);
    }

    public static IntegralResultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IntegralResultActivity_.IntentBuilder_(fragment);
    }

    public static IntegralResultActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntegralResultActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Views missing from the layout come back null. The clickable ones are checked before a
     * listener is attached, and the assigned fields are simply left null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        btn_left = ((ImageButton) hasViews.internalFindViewById(R.id.btn_left));
        rv_home = ((LRecyclerView) hasViews.internalFindViewById(R.id.rv_home));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        blankLayout = ((View) hasViews.internalFindViewById(R.id.blankLayout));
        tv_daoshoujia = ((TextView) hasViews.internalFindViewById(R.id.tv_daoshoujia));
        tv_xiaoliang = ((TextView) hasViews.internalFindViewById(R.id.tv_xiaoliang));
        tv_zonghe = ((TextView) hasViews.internalFindViewById(R.id.tv_zonghe));
        tv_zuixin = ((TextView) hasViews.internalFindViewById(R.id.tv_zuixin));
        // The four tab containers are only needed to attach clicks, so they stay local instead of
        // becoming fields.
        View view_ll_daoshoujia = hasViews.internalFindViewById(R.id.ll_daoshoujia);
        View view_ll_xiaoliang = hasViews.internalFindViewById(R.id.ll_xiaoliang);
        View view_ll_zonghe = hasViews.internalFindViewById(R.id.ll_zonghe);
        View view_ll_zuixin = hasViews.internalFindViewById(R.id.ll_zuixin);
        if (btn_left!= null) {
            btn_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralResultActivity_.this.btn_left();
                }

            }
            );
        }
        if (view_ll_daoshoujia!= null) {
            view_ll_daoshoujia.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralResultActivity_.this.ll_daoshoujia();
                }

            }
            );
        }
        if (view_ll_xiaoliang!= null) {
            view_ll_xiaoliang.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralResultActivity_.this.ll_xiaoliang();
                }

            }
            );
        }
        if (view_ll_zonghe!= null) {
            view_ll_zonghe.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralResultActivity_.this.ll_zonghe();
                }

            }
            );
        }
        if (view_ll_zuixin!= null) {
            view_ll_zuixin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralResultActivity_.this.ll_zuixin();
                }

            }
            );
        }
        // init runs last, so it sees every bound view and the extras injected earlier in onCreate.
        init();
    }

    /**
     * Copies only the keys that are present, and absent ones keep their current value, which is 0
     * or null on first creation. Example: without an order extra, order stays 0 and initOrder
     * highlights no tab.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(STATUS_EXTRA)) {
                status = extras_.getInt(STATUS_EXTRA);
            }
            if (extras_.containsKey(ORDER_EXTRA)) {
                order = extras_.getInt(ORDER_EXTRA);
            }
            if (extras_.containsKey(TYPE_ID_EXTRA)) {
                typeId = extras_.getInt(TYPE_ID_EXTRA);
            }
            if (extras_.containsKey(CLASS_ID_EXTRA)) {
                classId = extras_.getInt(CLASS_ID_EXTRA);
            }
            if (extras_.containsKey(NAME_EXTRA)) {
                name = extras_.getString(NAME_EXTRA);
            }
            if (extras_.containsKey(LOW_PRICE_EXTRA)) {
                lowPrice = extras_.getString(LOW_PRICE_EXTRA);
            }
            if (extras_.containsKey(HIGN_PRICE_EXTRA)) {
                hignPrice = extras_.getString(HIGN_PRICE_EXTRA);
            }
        }
    }

    /**
     * Re-reading extras here updates the filter fields for the next loadData call. init is not
     * rerun, so the list and tabs stay as they are until another load.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builds the launch intent with typed extra setters, and the constructor used records which
     * host, if any, should start the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntegralResultActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IntegralResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's current activity becomes the context, read once here.
            super(fragment.getActivity(), IntegralResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), IntegralResultActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the starter in order: support fragment, framework fragment, Activity context,
         * and otherwise a plain start with no request code, so no result can come back. The
         * support fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its extra under the matching key and returns the builder for
         * chaining. Example: intent(ctx).order(4) leads initOrder to set 5, then toggle back to 4,
         * highlighting the points tab.
         */
        public IntegralResultActivity_.IntentBuilder_ status(int status) {
            return super.extra(STATUS_EXTRA, status);
        }

        public IntegralResultActivity_.IntentBuilder_ order(int order) {
            return super.extra(ORDER_EXTRA, order);
        }

        public IntegralResultActivity_.IntentBuilder_ typeId(int typeId) {
            return super.extra(TYPE_ID_EXTRA, typeId);
        }

        public IntegralResultActivity_.IntentBuilder_ classId(int classId) {
            return super.extra(CLASS_ID_EXTRA, classId);
        }

        public IntegralResultActivity_.IntentBuilder_ name(String name) {
            return super.extra(NAME_EXTRA, name);
        }

        public IntegralResultActivity_.IntentBuilder_ lowPrice(String lowPrice) {
            return super.extra(LOW_PRICE_EXTRA, lowPrice);
        }

        public IntegralResultActivity_.IntentBuilder_ hignPrice(String hignPrice) {
            return super.extra(HIGN_PRICE_EXTRA, hignPrice);
        }

    }

}
