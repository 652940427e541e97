/*
 * Shows a bottom popup with camera, gallery and cancel choices, and forwards a choice to
 * PhotoUtils as type 0 or 1. The popup is built lazily on the first show call and then reused, so
 * the activity, anchor view and TakePhoto captured by that first call stay inside its listeners
 * for later calls. The constructors set crop and limit on PhotoUtils, and the four-argument show
 * can override the limit on each call.
 */
package com.jph.takephoto.uitl;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jph.takephoto.R;
import com.jph.takephoto.app.TakePhoto;

public class SelectImagePop {

    /**
     * Null until the first show call builds it.
     */
    BasePop basePop;

    PhotoUtils photoUtils = new PhotoUtils();

    public SelectImagePop(){
        photoUtils.setCrop(true);
        // Field initializers run before constructor bodies regardless of where they appear, so
        // limit is 1 here.
        photoUtils.setLimit(limit);
    }

    public SelectImagePop(int limit){
        photoUtils.setCrop(true);
        photoUtils.setLimit(limit);
        // Stored so the three-argument show reuses it as its default.
        this.limit = limit;
    }

    public SelectImagePop(boolean crop) {
        photoUtils.setCrop(crop);
        photoUtils.setLimit(limit);
    }

    public SelectImagePop(boolean crop,int limit) {
        photoUtils.setCrop(crop);
        photoUtils.setLimit(limit);
        this.limit = limit;
    }

    public void show(Activity activity, View v, final TakePhoto takePhoto){
        show(activity,v,takePhoto,limit);
    }

    private int limit = 1;

    public void show(final Activity activity, View v, final TakePhoto takePhoto, int limit){
        // With a null TakePhoto, the limit set earlier on PhotoUtils is left unchanged.
        if(takePhoto!=null) {
            photoUtils.setLimit(limit);
        }
        if(basePop==null){
            basePop = new BasePop(activity, R.layout.pic_select_pop,v) {
                @Override
                protected void initView(View view) {
                    // Runs from the BasePop constructor, before initPop calls initEvent, so these
                    // fields are set by the time listeners are attached.
                    textView26_camera = view.findViewById(R.id.textView26_camera);
                    textView26_gallery = view.findViewById(R.id.textView26_gallery);
                    textView26_cancle = view.findViewById(R.id.textView26_cancle);
                }
                @Override
                protected void initData(PopupWindow popWin) {

                }
                @Override
                protected void initEvent(final PopupWindow popWin) {
                    textView26_camera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissing first triggers BasePop's dismiss listener, which restores
                            // the activity's opacity before the camera or gallery starts.
                            if (popWin != null)
                                popWin.dismiss();
                            photoUtils.onClick(0,takePhoto);
                        }
                    });
                    textView26_gallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popWin != null)
                                popWin.dismiss();
                            photoUtils.onClick(1,takePhoto);
                        }
                    });
                    textView26_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popWin != null)
                                popWin.dismiss();

                        }
                    });
                }
                @Override
                protected void onDismisss(PopupWindow popWin) {

                }
            };
            // Called right after construction so the window exists before showBottom reads it.
            basePop.initPop();
        }
        // Runs on every call, and BasePop ignores it while the popup is already showing.
        basePop.showBottom();
    }

    private TextView textView26_camera;
    private TextView textView26_gallery;
    private TextView textView26_cancle;
}
