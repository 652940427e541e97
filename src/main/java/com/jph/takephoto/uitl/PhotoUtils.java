/*
 * Configures the take-photo library with fixed compression, options and an 800 by 800 crop, then
 * starts a camera capture or a gallery pick. onClick is the single entry point. It builds a
 * timestamped output file under external storage, applies the configuration to the given
 * TakePhoto, and chooses the library call from its type argument and the crop and limit fields.
 * Those settings persist across calls on the same instance.
 */
package com.jph.takephoto.uitl;

import android.net.Uri;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

public class PhotoUtils {
    private static final String TAG = "PhotoUtils";
    /**
     * Not read by onClick, which takes its type as a parameter.
     */
    int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Above 1, a gallery pick selects several images; 1 or less picks a single one.
     */
    private int limit = 1;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    private boolean crop = true;
    public void setCrop(boolean crop){
        this.crop = crop;
    }

    public void onClick(int type, TakePhoto takePhoto) {
        // Named by the current time in milliseconds, so each call gets a new file.
        File file= new File(Environment.getExternalStorageDirectory(),
                "/szbfile/com.example.administrator.szb/" + System.currentTimeMillis()+ ".jpg");
        // Creates missing parent directories, because capture and single-pick crop write into this
        // file.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        // 0 captures with the camera into imageUri and 1 picks from the gallery. Any other value
        // only applies the configuration.
        switch (type) {
            case 0:
                if(crop) {
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions(crop));
                }else{
                    takePhoto.onPickFromCapture(imageUri);
                }
                break;
            case 1:
                // The multiple-pick calls take no imageUri. The single-pick crop call writes its
                // result to imageUri.
                if(limit>1) {
                    if(crop) {
                        takePhoto.onPickMultipleWithCrop(limit, getCropOptions(crop));
                    }else{
                        takePhoto.onPickMultiple(limit);
                    }
                }else {
                    if(crop) {
                        takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions(crop));
                    }else{
                        takePhoto.onPickFromGallery();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 压缩相关配置
     */
    private void configCompress(TakePhoto takePhoto) {
        // The size limit is 1024*1024 = 1048576, and the pixel limit is the larger of width and
        // height, here 800.
        int maxSize = 1024*1024;
        int width = 800;
        int height = 800;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize)
                .setMaxPixel(width > height ? width : height)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, false);
    }


    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        // Options are rebuilt and set on the TakePhoto on every onClick.
        takePhoto.setTakePhotoOptions(builder.create());
    }


    private CropOptions getCropOptions(boolean crop) {
        // onClick calls this only inside branches where crop is true, so it never gets null from
        // here.
        if(!crop){
            return null;
        }
        CropOptions.Builder builder = new CropOptions.Builder();
        // An 800:800 aspect is a 1:1 square, and the output is 800 by 800 pixels.
        builder.setAspectX(800).setAspectY(800);
        builder.setOutputX(800).setOutputY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }



}
