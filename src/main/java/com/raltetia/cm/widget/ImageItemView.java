/*
 * Shows one picture tile, inflated from item_pic, with a main image, a delete view and an upload
 * status label, the last two hidden at first. setPic loads a remote or local picture and marks the
 * tile as uploading. setPicState then updates the label as the upload progresses. Each tile gets a
 * random id at construction, and getIndex uses it to find the tile's position among its siblings.
 */
package com.raltetia.cm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetia.cm.R;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.utils.ImageDisplayer;

import java.util.UUID;

/**
 * 图片选择
 */
@SuppressLint("InflateParams")
public class ImageItemView extends LinearLayout {

    public interface OnDeletedListener{
        public void OnDeleted(int index,ImageItemView iiv);
    }

    private View delView;
    private ImageView imgMain;
    private String imgUrl;//图片网络链接
    private String localUrl;//本地图片路径
    private String uniqId;//id
    private TextView tvWait;
    private Context mContext;
    public int uploadState;
    public final static  int UPLOADING=1;
    public final static int UPLOADED=2;
    public final static  int UPLOADERROR=3;
    private OnDeletedListener deletedListener;
    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;

        // The layout is inflated without a parent, so its root is added with this LinearLayout's
        // default layout params.
        View v= LayoutInflater.from(context).inflate(R.layout.item_pic,null);
        addView(v);
        // A random id for each instance, used by getIndex to tell this tile apart from its
        // siblings.
        uniqId= UUID.randomUUID().toString();
        delView=v.findViewById(R.id.img_del);
        delView.setVisibility(GONE);
        imgMain= (ImageView) findViewById(R.id.img_main);
        tvWait=(TextView) findViewById(R.id.tv_wait);
        tvWait.setVisibility(GONE);
    }

    public void setDeletedListener(OnDeletedListener deletedListener) {
        this.deletedListener = deletedListener;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getUniqId() {
        return uniqId;
    }

    /**
     * Any state other than UPLOADING or UPLOADED, not just UPLOADERROR, shows the failure and
     * retry text.
     */
    public void setPicState(int state){
        uploadState=state;
        if(uploadState==UPLOADING){
            tvWait.setText("上传中...");
            tvWait.setVisibility(VISIBLE);
        }
        else if(uploadState==UPLOADED){
            tvWait.setVisibility(GONE);
        }
        else{
            tvWait.setText("上传失败\n点击重试");
            tvWait.setVisibility(VISIBLE);
        }
    }

    public int getUploadState(){
        return uploadState;
    }

    /**
     * Sets the state to UPLOADING and shows the label without changing its text, so the text last
     * set by setPicState or by the layout stays.
     */
    public void setPic(String path){
        uploadState=UPLOADING;
        tvWait.setVisibility(VISIBLE);
        // A path starting with "http" (so "https" too) is stored as imgUrl and loaded from the
        // network, with empty_image as both of the loader's drawables. Any other path is stored as
        // localUrl and passed twice to ImageDisplayer. A call of one kind leaves the field set by
        // the other kind unchanged.
        if(path.startsWith("http")) {
            imgUrl=path;
            NImageLoader.getInstance().displayImage(path, imgMain, R.drawable.empty_image, R.drawable.empty_image);
        }
        else{
            localUrl=path;
            ImageDisplayer.getInstance(mContext).displayBmp(imgMain,path,path);
        }
    }

    /**
     * The tile must have a parent, and every child of that parent is cast to ImageItemView. The
     * method walks the children in order and returns the first position whose uniqId matches this
     * tile's field, or -1 if none does.
     */
    public int getIndex(){
        ViewGroup vg=(ViewGroup) getParent();
        int index=-1;
        for(int i=0;i<vg.getChildCount();i++){
            ImageItemView item=(ImageItemView) vg.getChildAt(i);
            if(item.getUniqId()==uniqId){
                index=i;
                break;
            }
        }
        return index;
    }

    public void setMainImageView(int resid){
        imgMain.setImageResource(resid);
    }

}
