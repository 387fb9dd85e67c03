// Stand-in for the MagicIndicator library (not served): an indicator told which of count titles is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {

    void onPageSelected(int position, int count);
}
