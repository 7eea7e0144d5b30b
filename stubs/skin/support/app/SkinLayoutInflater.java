// Stand-in for skin-support (not served by any registry): only the members this app calls.
package skin.support.app;

/** Marks a view inflater handed to SkinCompatManager.addInflater; the stand-in inflates nothing itself. */
public interface SkinLayoutInflater {
}
