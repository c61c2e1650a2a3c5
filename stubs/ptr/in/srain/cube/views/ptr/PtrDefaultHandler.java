// Stand-in for the load-more fork of Ultra Pull To Refresh: a small working replacement written for this app,
// with only the members the app uses. Allows a refresh when the content is scrolled to its top.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
