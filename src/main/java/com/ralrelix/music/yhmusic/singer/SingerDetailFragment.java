/*
 * Shows a heading and a body of text for a singer, an instrument or a person, both taken from the
 * fragment arguments. newInstance stores the text and a type in the arguments, and onCreateView
 * reads them back. The type picks the heading, and the text is shown as the body, or a "none"
 * placeholder when the text is null or empty.
 */
package com.ralrelix.music.yhmusic.singer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.constants.IConstants;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseFragment;

public class SingerDetailFragment extends BaseFragment{

    private TextView title;

    private String mDetail;
    private int type;


    /**
     * The text and type go into the arguments Bundle so they survive when Android recreates the
     * fragment.
     */
    public static SingerDetailFragment newInstance(String detail, int type) {
        Bundle args = new Bundle();
        args.putString("detail", detail);
        args.putInt("type", type);
        SingerDetailFragment detailFragment = new SingerDetailFragment();
        detailFragment.setArguments(args);
        return detailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds it itself.
        View view = inflater.inflate(R.layout.singer_detail,container,false);
        if (getArguments() != null ) {
            mDetail = getArguments().getString("detail");
            // A missing "type" key falls back to SINGER_DETAIL. If there are no arguments at all, type
            // stays 0 and the personal-profile heading is used.
            type = getArguments().getInt("type", IConstants.SINGER_DETAIL);
        }
        TextView content = view.findViewById(R.id.content);
        title = view.findViewById(R.id.title);
        // SINGER_DETAIL: singer, INSTRUMENT_DETAIL: instrument, otherwise personal profile
        if(type == IConstants.SINGER_DETAIL){
            title.setText("歌手简介");
        }else if(type == IConstants.INSTRUMENT_DETAIL){
            title.setText("乐器简介");
        }else {
            title.setText("个人简介");
        }
        if(mDetail!=null && !mDetail.isEmpty()){
            content.setText(mDetail);
        }else {
            content.setText("暂无");
        }

        return view;
    }
}
