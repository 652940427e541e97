// Stand-in for AgentWeb's WebChromeClient: android.webkit.WebChromeClient plus the old openFileChooser hooks.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadFile) {
    }

    public void openFileChooser(ValueCallback uploadFile, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }
}
