// Stand-in for umeng share (not served by any registry): only the members this app calls.
package com.umeng.socialize.shareboard;

/** An entry of the share board. */
public class SnsPlatform {
}
