// Stand-in for AppUpdate (azhon)'s UpdateConfiguration: keeps the install jump and the listener; the dialog, notification and toast settings are accepted and unused.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListener;

public class UpdateConfiguration {
    private boolean jumpInstallPage;
    private OnDownloadListener onDownloadListener;

    public UpdateConfiguration setEnableLog(boolean enable) {
        return this;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jump) {
        jumpInstallPage = jump;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public UpdateConfiguration setDialogImage(int res) {
        return this;
    }

    public UpdateConfiguration setDialogButtonColor(int color) {
        return this;
    }

    public UpdateConfiguration setDialogProgressBarColor(int color) {
        return this;
    }

    public UpdateConfiguration setDialogButtonTextColor(int color) {
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean show) {
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean show) {
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forced) {
        return this;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener listener) {
        onDownloadListener = listener;
        return this;
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }
}
