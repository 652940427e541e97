/*
 * Hosts an AgentWeb page for the URL passed in the intent extra "url". It also connects the page's
 * file inputs to the system image picker. The chrome client stores whichever upload callback the
 * page supplies, either a single Uri or a Uri[], and opens a chooser under IMAGE_REQUEST_CODE.
 * onActivityResult then returns the picked URIs to that callback and clears it. Lifecycle calls
 * are forwarded to AgentWeb, and key presses go to AgentWeb first.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.sytevan.uapp.R;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public class UaMActivity extends FragmentActivity {

    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liaoti);
        LinearLayout linearLayout = this.findViewById(R.id.container);
        // mWebChromeClient and mWebViewClient are instance field initialisers. They are set when
        // the activity is constructed, before onCreate runs, so they are not null here even though
        // they are declared further down.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarding each lifecycle step lets AgentWeb pause, resume and destroy its WebView
        // together with the activity.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb reports that it handled the key, the activity does nothing more with it.
        if (mAgentWeb != null)
            if (mAgentWeb.handleKeyEvent(keyCode, event)) return true;

         // A back that AgentWeb leaves goes to super.onKeyDown too, so the screen closes.
         if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    private void openImageActivity() {

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), IMAGE_REQUEST_CODE);

    }

    private ValueCallback<Uri[]> mFilePathCallback;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with code 101 come from a request that is not started in this class, and they
        // follow a separate branch.
        if (requestCode == IMAGE_REQUEST_CODE) {
            // When no callback is pending, no page is waiting for an answer, so the result is
            // dropped.
            if (mValueCallback == null && mFilePathCallback == null) {
                return;
            }

            // A cancelled picker or a missing intent gives null, which tells the single-Uri
            // callback that nothing was picked.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            // When both callbacks are set, only the Uri[] one is answered here, and mValueCallback
            // stays as it is.
            if (mFilePathCallback != null) {
                onActivityResultAboveL(requestCode, resultCode, data);

            } else if (mValueCallback != null) {

                mValueCallback.onReceiveValue(result);
                // Clearing the callback makes a later image result with nothing pending return
                // early at the check above.
                mValueCallback = null;
            }

        }  else if (resultCode == RESULT_OK && requestCode == 101) {
            // canRequestPackageInstalls exists from Android O (API 26), so the check is skipped on
            // older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean canInstall = getPackageManager().canRequestPackageInstalls();
                if (!canInstall) {
                    Toast.makeText(this, "无法更新", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Builds the URI array for the Uri[] callback and clears that callback after it is answered.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != IMAGE_REQUEST_CODE || mFilePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Every clip item becomes one array entry. For example, three selected images give
                // an array of length 3.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any clip-data array with a single URI. For
                // example, three clip items plus a data string end up as an array of length 1.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // results is null on cancel or when the intent is missing, which reports to the page that
        // no file was chosen.
        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;
    }


    private ValueCallback<Uri> mValueCallback;

    /**
     * Tells picker results apart from the request code 101 handled in onActivityResult.
     */
    private static final int IMAGE_REQUEST_CODE = 10000;

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile) {

            // Each openFileChooser overload stores the page's callback in the single-Uri field and
            // opens the same picker.
            mValueCallback = uploadFile;
            openImageActivity();
        }


        @Override
        public void openFileChooser(ValueCallback uploadFile, String acceptType) {

            mValueCallback = uploadFile;
            openImageActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that this client will answer filePathCallback,
            // which happens in onActivityResultAboveL.
            mFilePathCallback = filePathCallback;
            openImageActivity();
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String AcceptType, String capture) {

            mValueCallback = uploadFile;
            openImageActivity();
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    };
}
