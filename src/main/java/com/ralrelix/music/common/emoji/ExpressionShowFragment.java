package com.ralrelix.music.common.emoji;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrelix.music.common.emoji.core.ExpressionCache;
import com.ralrelix.music.common.emoji.widget.ExpressionEditText;

/**
 * The emoji panel: a ViewPager of ExpressionGridFragment pages, one per ExpressionCache page. The
 * static helpers edit the comment field: an emoji goes in as its token text (what is sent) shown as
 * the emoji image.
 */
public class ExpressionShowFragment extends Fragment {

    private static final String[][] PAGES = {ExpressionCache.page_1, ExpressionCache.page_2, ExpressionCache.page_3};

    public static ExpressionShowFragment newInstance() {
        return new ExpressionShowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(getContext());
        // The pager adapter names its pages by the container id.
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ExpressionGridFragment.newInstance(PAGES[position]);
            }

            @Override
            public int getCount() {
                return PAGES.length;
            }
        });
        return pager;
    }

    /**
     * Replaces the selection with the token, drawn as its emoji at the text size.
     */
    public static void input(ExpressionEditText editText, String token) {
        SpannableString span = new SpannableString(token);
        Integer res = ExpressionCache.getAllExpressionTable().get(token);
        if (res != null) {
            Drawable drawable = ContextCompat.getDrawable(editText.getContext(), res);
            int size = (int) editText.getTextSize();
            drawable.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(drawable), 0, token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), span);
    }

    /**
     * Deletes the emoji or the character before the cursor.
     */
    public static void delete(ExpressionEditText editText) {
        int end = editText.getSelectionStart();
        if (end <= 0) return;
        Editable text = editText.getText();
        int start = end - 1;
        for (ImageSpan span : text.getSpans(end, end, ImageSpan.class)) {
            if (text.getSpanEnd(span) == end) {
                start = text.getSpanStart(span);
            }
        }
        text.delete(start, end);
    }
}
