/*
 * Three play modes, each with the integer code under which the mode is stored through Preferences.
 * valueOf(int) turns a stored code back into a mode. switchPlayMode reads the stored mode, moves
 * it one step on, shows a toast and saves it. setMode announces and saves a mode the caller has
 * chosen. Both writers store mode.value(), so the stored code always matches what valueOf(int)
 * reads.
 */
package com.ralrelix.music.yhmusic.enums;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.ToastUtils;

/*
 * 循环顺序：0，列表循环(LOOP)；1，随机播放(SHUFFLE)；2，单曲循环(ONE)
 */
public enum PlayModeEnum {
    LOOP(0),
    SHUFFLE(1),
    ONE(2);
    /**
     * Integer code written to Preferences; keep these three codes in step with the cases in
     * valueOf(int).
     */
    private int value = 0;

    PlayModeEnum(int value) {
        this.value = value;
    }

    /**
     * Overloads the enum's built-in valueOf(String) by stored code; any unknown code, e.g. 7 or
     * -1, falls back to LOOP instead of failing.
     */
    public static PlayModeEnum valueOf(int value) {
        switch (value) {
            case 0:
                return LOOP;
            case 1:
                return SHUFFLE;
            case 2:
                return ONE;
            default:
                return LOOP;
        }
    }

    /**
     * Cycles LOOP to SHUFFLE to ONE and back to LOOP; e.g. a stored 2 reads as ONE, becomes LOOP,
     * and 0 is saved and returned. A stored value outside 0 to 2 reads as LOOP, so the first
     * switch gives SHUFFLE.
     */
    public static PlayModeEnum switchPlayMode() {
        PlayModeEnum mode = PlayModeEnum.valueOf(Preferences.getPlayMode());
        switch (mode) {
            case LOOP:
                mode = SHUFFLE;
                ToastUtils.show(R.string.mode_shuffle);
                break;
            case SHUFFLE:
                mode = ONE;
                ToastUtils.show(R.string.mode_one);
                break;
            case ONE:
                mode = LOOP;
                ToastUtils.show(R.string.mode_loop);
                break;
        }
        // Saving after the switch means the next call starts from the new mode.
        Preferences.savePlayMode(mode.value());
        return mode;
    }

    /*
      切换模式
     */
    public static PlayModeEnum setMode(PlayModeEnum mode) {
        // Each case keeps the mode as passed and only picks the matching toast text.
        switch (mode) {
            case LOOP:
                mode = LOOP;
                ToastUtils.show(R.string.mode_loop);
                break;
            case SHUFFLE:
                mode = SHUFFLE;
                ToastUtils.show(R.string.mode_shuffle);
                break;
            case ONE:
                mode = ONE;
                ToastUtils.show(R.string.mode_one);
                break;
        }
        // Persisting here lets a later switchPlayMode carry on the cycle from the chosen mode.
        Preferences.savePlayMode(mode.value());
        return mode;
    }

    public int value() {
        return value;
    }
}
