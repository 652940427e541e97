// Stand-in for TakePhoto's TakePhotoFragmentActivity: an androidx FragmentActivity that owns a TakePhoto and receives its results.
package com.jph.takephoto.app;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.jph.takephoto.model.TResult;

public class TakePhotoFragmentActivity extends FragmentActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        // The library's activity also restores its TakePhoto from saved state in onCreate and
        // wraps it with permission checks. Neither happens here.
        if (takePhoto == null) takePhoto = new TakePhotoImpl(this, this);
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
