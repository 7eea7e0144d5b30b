/*
 * Shows a radio's anchor name, a circular anchor image and a description, all read from the
 * fragment arguments "anchor", "userImg" and "detail". Views are bound in onCreateView and
 * released in onDestroyView through the stored Unbinder.
 */
package com.ralrelix.music.yhmusic.radio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseFragment;

public class RadioDetailFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.anchor_name)
    TextView anchorName;
    private String mDetail;
    private String mName;
    private String mImageUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.detail, container, false);
        // Without arguments the three strings stay null; the name view then gets null text and the
        // image helper is passed a null URL.
        if (getArguments() != null) {
            mDetail = getArguments().getString("detail");
            mName = getArguments().getString("anchor");
            mImageUrl = getArguments().getString("userImg");
        }
        // Binding must happen before the views below are used, since those fields are null until
        // then.
        unbinder = ButterKnife.bind(this, rootView);
        anchorName.setText(mName);
        GlideHelper.setCircleImageResource(image, mImageUrl);
        // A null or empty detail falls back to a fixed placeholder message.
        if (mDetail != null && mDetail.length() > 0) {
            content.setText(mDetail);
        } else {
            content.setText("暂无更多详情");
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
