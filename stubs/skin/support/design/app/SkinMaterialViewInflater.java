// Stand-in for skin-support (not served by any registry): only the members this app calls.
package skin.support.design.app;

import skin.support.app.SkinLayoutInflater;

/** The design-library views' inflater; only its type is needed here. */
public class SkinMaterialViewInflater implements SkinLayoutInflater {
}
