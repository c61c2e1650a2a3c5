// Stand-in for MagicIndicator's IPagerTitleView: a small working replacement written for this app, with only
// what the tab strip needs from a title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
