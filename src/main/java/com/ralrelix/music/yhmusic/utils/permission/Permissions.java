package com.ralrelix.music.yhmusic.utils.permission;

import android.Manifest;

/**
 * Permission groups asked for together.
 */
public class Permissions {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
}
