package com.ralrelix.music.yhmusic.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the lyrics of an LRC file ("[mm:ss.xx]text" lines) with the current line highlighted in
 * the middle. It draws as many lines as its height holds, so a one-line-high view shows only the
 * current line and a tall one shows the lines around it.
 */
public class LrcView extends View {
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,2}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");
    private static final String EMPTY_TEXT = "暂无歌词";
    private final List<LrcLine> mLines = new ArrayList<>();
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private int mCurrent;

    private static class LrcLine implements Comparable<LrcLine> {
        final long time;
        final String text;

        LrcLine(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(LrcLine o) {
            return Long.compare(time, o.time);
        }
    }

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLineHeight = mPaint.getTextSize() * 2;
    }

    /**
     * Reads and parses the file; a line with several time tags is shown at each of them.
     */
    public void loadLrc(File file) {
        mLines.clear();
        mCurrent = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = TIME_TAG.matcher(line);
                int end = 0;
                List<Long> times = new ArrayList<>();
                while (m.find() && m.start() == end) {
                    String fraction = m.group(3) == null ? "0" : m.group(3);
                    times.add(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000
                            + Long.parseLong((fraction + "00").substring(0, 3)));
                    end = m.end();
                }
                for (long time : times) {
                    mLines.add(new LrcLine(time, line.substring(end).trim()));
                }
            }
        } catch (IOException e) {
            mLines.clear();
        }
        Collections.sort(mLines);
        invalidate();
    }

    /** No lyrics: the view shows "暂无歌词". */
    public void loadEmptyLrc() {
        mLines.clear();
        mCurrent = 0;
        invalidate();
    }

    public boolean hasLrc() {
        return !mLines.isEmpty();
    }

    /** Moves the highlight to the line playing at time ms. */
    public void updateTime(int time) {
        int index = 0;
        for (int i = 0; i < mLines.size() && mLines.get(i).time <= time; i++) {
            index = i;
        }
        if (index != mCurrent) {
            mCurrent = index;
            invalidate();
        }
    }

    /** The user moved the seek bar to time ms. */
    public void onDrag(int time) {
        updateTime(time);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mLines.isEmpty()) {
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawText(EMPTY_TEXT, centerX, centerY, mPaint);
            return;
        }
        int half = (int) (getHeight() / mLineHeight - 1) / 2;
        for (int i = Math.max(0, mCurrent - half); i <= Math.min(mLines.size() - 1, mCurrent + half); i++) {
            mPaint.setColor(i == mCurrent ? 0xFFFFFFFF : 0x80FFFFFF);
            CharSequence text = TextUtils.ellipsize(mLines.get(i).text, mPaint, width, TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), centerX, centerY + (i - mCurrent) * mLineHeight, mPaint);
        }
    }
}
