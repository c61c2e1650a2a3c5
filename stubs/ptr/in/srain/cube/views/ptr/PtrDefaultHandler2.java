// Stand-in for the load-more fork of Ultra Pull To Refresh: a small working replacement written for this app,
// with only the members the app uses. Also allows a load-more when the content is scrolled to its end.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content == null || !content.canScrollVertically(1);
    }
}
