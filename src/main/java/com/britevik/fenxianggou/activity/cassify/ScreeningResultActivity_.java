/*
 * Subclass that fills in ScreeningResultActivity's annotated members when the screen starts. It
 * copies the intent extras into the inherited filter fields, looks up the layout's views, attaches
 * click handlers to the back, search and four tab views, and then runs init. onCreate fixes the
 * order: extras are read and the listener is registered before super.onCreate, and setContentView
 * then fires onViewChanged, so init sees both the extras and the views. IntentBuilder_ builds the
 * launching intent with typed setters, using the same keys that injectExtras_ reads.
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

public final class ScreeningResultActivity_
    extends ScreeningResultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys. Each matches the string that injectExtras_ reads and the builder writes, so
     * renaming one means changing all three places.
     */
    public static final String CLASS_ID_EXTRA = "classId";
    public static final String HIGN_PRICE_EXTRA = "hignPrice";
    public static final String LOW_PRICE_EXTRA = "lowPrice";
    public static final String NAME_EXTRA = "name";
    public static final String ORDER_EXTRA = "order";
    public static final String STATUS_EXTRA = "status";
    public static final String TITLE_NAME_EXTRA = "title_name";
    public static final String TYPE_ID_EXTRA = "typeId";
    /**
     * Notifier owned by this instance; onViewChanged is reached through it whenever a content view
     * is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the registration in init_ lands on it, then
        // puts the previous notifier back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Extras are already injected at this point, so the filter fields hold their intent values
        // before any view work starts.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged, which runs onViewChanged and, through it,
        // init.
        setContentView(R.layout.activity_screening_result);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns to; a view of another type fails with
        // ClassCastException at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies, so calling any of them again binds the views again
     * and reruns init.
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

    /**
     * Entry points for starting this screen from a context, a framework fragment or a support
     * fragment; the source chosen decides where startForResult delivers the result.
     */
    public static ScreeningResultActivity_ .IntentBuilder_ intent(Context context) {
        return new ScreeningResultActivity_ .IntentBuilder_(context);
    }

    public static ScreeningResultActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ScreeningResultActivity_ .IntentBuilder_(fragment);
    }

    public static ScreeningResultActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new ScreeningResultActivity_ .IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btn_left = ((ImageButton) hasViews.internalFindViewById(R.id.btn_left));
        rv_home = ((LRecyclerView) hasViews.internalFindViewById(R.id.rv_home));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        btn_right = ((TextView) hasViews.internalFindViewById(R.id.btn_right));
        blankLayout = ((View) hasViews.internalFindViewById(R.id.blankLayout));
        tv_daoshoujia = ((TextView) hasViews.internalFindViewById(R.id.tv_daoshoujia));
        tv_xiaoliang = ((TextView) hasViews.internalFindViewById(R.id.tv_xiaoliang));
        tv_zonghe = ((TextView) hasViews.internalFindViewById(R.id.tv_zonghe));
        tv_zuixin = ((TextView) hasViews.internalFindViewById(R.id.tv_zuixin));
        // The four tab containers are looked up only to attach clicks and are not kept as fields.
        View view_ll_daoshoujia = hasViews.internalFindViewById(R.id.ll_daoshoujia);
        View view_ll_xiaoliang = hasViews.internalFindViewById(R.id.ll_xiaoliang);
        View view_ll_zonghe = hasViews.internalFindViewById(R.id.ll_zonghe);
        View view_ll_zuixin = hasViews.internalFindViewById(R.id.ll_zuixin);
        // A view missing from the layout gets no listener instead of causing an error; each
        // listener only forwards to the matching @Click method.
        if (btn_left!= null) {
            btn_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ScreeningResultActivity_.this.btn_left();
                }

            }
            );
        }
        if (view_ll_daoshoujia!= null) {
            view_ll_daoshoujia.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ScreeningResultActivity_.this.ll_daoshoujia();
                }

            }
            );
        }
        if (view_ll_xiaoliang!= null) {
            view_ll_xiaoliang.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ScreeningResultActivity_.this.ll_xiaoliang();
                }

            }
            );
        }
        if (view_ll_zonghe!= null) {
            view_ll_zonghe.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ScreeningResultActivity_.this.ll_zonghe();
                }

            }
            );
        }
        if (view_ll_zuixin!= null) {
            view_ll_zuixin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ScreeningResultActivity_.this.ll_zuixin();
                }

            }
            );
        }
        if (btn_right!= null) {
            btn_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ScreeningResultActivity_.this.btn_right();
                }

            }
            );
        }
        // init runs last, after every view field is assigned, because it and the tab handlers it
        // calls use rv_home, tv_title and the tab labels.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras at all, every filter field keeps its default. Otherwise only keys present
        // in the bundle overwrite a field: a bundle holding just classId 5 leaves order at 0, so
        // initOrder picks ll_zonghe.
        if (extras_ == null) {
            return ;
        }
        if (extras_.containsKey("status")) {
            status = extras_.getInt("status");
        }
        if (extras_.containsKey("order")) {
            order = extras_.getInt("order");
        }
        if (extras_.containsKey("typeId")) {
            typeId = extras_.getInt("typeId");
        }
        if (extras_.containsKey("classId")) {
            classId = extras_.getInt("classId");
        }
        if (extras_.containsKey("name")) {
            name = extras_.getString("name");
        }
        if (extras_.containsKey("lowPrice")) {
            lowPrice = extras_.getString("lowPrice");
        }
        if (extras_.containsKey("hignPrice")) {
            hignPrice = extras_.getString("hignPrice");
        }
        if (extras_.containsKey("title_name")) {
            title_name = extras_.getString("title_name");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ScreeningResultActivity_ .IntentBuilder_>
    {

        /**
         * The matching constructor sets at most one of these; when both are null, the context
         * itself starts the activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ScreeningResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent, and the
            // fragment is kept so it receives the result.
            super(fragment.getActivity(), ScreeningResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ScreeningResultActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result routing tries the support fragment first, then the framework fragment, then
            // an Activity context; the support-fragment path does not pass lastOptions.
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
                        // A context that is not an Activity cannot receive results, so it starts
                        // the screen plainly and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one typed extra under the key that injectExtras_ reads and returns
         * the builder for chaining.
         */
        public ScreeningResultActivity_ .IntentBuilder_ status(int status) {
            return super.extra("status", status);
        }

        public ScreeningResultActivity_ .IntentBuilder_ order(int order) {
            return super.extra("order", order);
        }

        public ScreeningResultActivity_ .IntentBuilder_ typeId(int typeId) {
            return super.extra("typeId", typeId);
        }

        public ScreeningResultActivity_ .IntentBuilder_ classId(int classId) {
            return super.extra("classId", classId);
        }

        public ScreeningResultActivity_ .IntentBuilder_ name(String name) {
            return super.extra("name", name);
        }

        public ScreeningResultActivity_ .IntentBuilder_ lowPrice(String lowPrice) {
            return super.extra("lowPrice", lowPrice);
        }

        public ScreeningResultActivity_ .IntentBuilder_ hignPrice(String hignPrice) {
            return super.extra("hignPrice", hignPrice);
        }

        public ScreeningResultActivity_ .IntentBuilder_ title_name(String title_name) {
            return super.extra("title_name", title_name);
        }

    }

}
