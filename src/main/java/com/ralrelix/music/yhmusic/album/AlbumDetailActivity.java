/*
 * Shows one album's cover, name and intro, taken from the serializable AlbumInfo passed in the
 * intent under the key album. The screen closes when the close image is tapped.
 */
package com.ralrelix.music.yhmusic.album;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.AlbumInfo;

public class AlbumDetailActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.album_image)
    ImageView albumImage;
    @BindView(R.id.album_name)
    TextView albumName;
    @BindView(R.id.album_text)
    TextView albumText;
    @BindView(R.id.close)
    ImageView close;

    private String sAlbumImage;
    private String sAlbumDetail;
    private String sAlbumName;
    private AlbumInfo albumInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        ButterKnife.bind(this);
        // Binding must come first because initView writes to the bound views. getAlbum must fill
        // the string fields before initView reads them.
        getAlbum();
        initView();
    }

    private void getAlbum() {
        if (getIntent() != null) {
            // The album extra is read as soon as an intent exists, so callers must put an
            // AlbumInfo under this key.
            albumInfo = (AlbumInfo) getIntent().getSerializableExtra("album");
            sAlbumName = albumInfo.getAlbumName();
            sAlbumImage = albumInfo.getImage();
            sAlbumDetail = albumInfo.getIntro();
        }
    }

    private void initView() {
        GlideHelper.setImageResource(albumImage, sAlbumImage);
        albumName.setText(sAlbumName);
        albumText.setText(sAlbumDetail);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            finish();
        }
    }

}
