// Stand-in for MagicIndicator's IPagerIndicator: a small working replacement written for this app, with only
// what the tab strip needs from an indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** The title view the indicator marks from now on; null when there is none. */
    void onTitleSelected(View title);
}
