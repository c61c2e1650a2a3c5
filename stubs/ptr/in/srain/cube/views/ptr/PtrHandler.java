// Stand-in for the load-more fork of Ultra Pull To Refresh: a small working replacement written for this app,
// with only the members the app uses. What a PtrFrameLayout asks before and tells at a pull-down refresh.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
