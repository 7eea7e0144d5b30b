package com.ralrelix.music.common.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Asks the media scanner to scan a file or folder, then calls the listener once it is done.
 */
public class ScanMusicUtil {

    public interface ScanListener {
        void onScanFinish();
    }

    public ScanMusicUtil(Context context, File file, ScanListener listener) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                (path, uri) -> listener.onScanFinish());
    }
}
