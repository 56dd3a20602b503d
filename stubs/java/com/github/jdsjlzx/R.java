// Stand-in for LRecyclerView's R (com.github.jdsjlzx): its id "icon" is the app's R.id.icon.
package com.github.jdsjlzx;

public final class R {
    public static final class id {
        public static final int icon = com.britevik.fenxianggou.R.id.icon;
    }
}
