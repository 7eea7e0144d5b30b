// Stand-in for MagicIndicator (not served by any registry): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** Edges of the title's content (its text) that a badge is placed against. */
public enum BadgeAnchor {
    CONTENT_TOP,
    CONTENT_RIGHT
}
