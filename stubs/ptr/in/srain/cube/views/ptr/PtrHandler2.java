// Stand-in for the load-more fork of Ultra Pull To Refresh: a small working replacement written for this app,
// with only the members the app uses. Adds the pull-up load-more questions to PtrHandler.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
