// Stand-in for MagicIndicator's IPagerNavigator: a small working replacement written for this app, with only
// what MagicIndicator needs from its navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerNavigator {
    /** Builds the navigator's views once it is placed in a MagicIndicator. */
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
