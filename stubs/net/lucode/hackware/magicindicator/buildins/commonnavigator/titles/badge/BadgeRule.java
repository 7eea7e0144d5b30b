// Stand-in for MagicIndicator (not served by any registry): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** A badge edge is placed at the anchor plus offset pixels. */
public class BadgeRule {
    final BadgeAnchor mAnchor;
    final int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }
}
