/*
 * Sets the layout and hides the title before it reads the path and starts the load. A subclass
 * that calls showTitle after super.onCreate therefore undoes only the hiding. The image view is
 * its own click target and is handled in onClick after the base class has had the click.
 */
package com.syvador.im.hx.image;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.tool.imgae.NImageLoader;

/**
 * 全屏看一张本地图片, 点图片关闭。路径取自 Intent 的 "localFilePath"。
 * 标题栏默认隐藏, 子类需要时 showTitle()。
 */
public class ShowBigImage extends BaseViewActivity {

    protected String localFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        hideTitle();
        localFilePath = getIntent().getStringExtra("localFilePath");
        ImageView image = (ImageView) findViewById(R.id.image);
        image.setOnClickListener(this);
        // Without a path nothing is loaded, and the view keeps whatever the layout gives it.
        if (localFilePath != null) {
            NImageLoader.getInstance().displayImage("file://" + localFilePath, image, R.drawable.empty_image, R.drawable.empty_image);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.image) {
            finish();
        }
    }
}
