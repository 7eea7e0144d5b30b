// Stand-in for MagicIndicator (not served by any registry): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** The shape drawn under the titles. The app returns none, so nothing is asked of it. */
public interface IPagerIndicator {
}
