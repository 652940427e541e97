/*
 * Startup screen that reads a remote JSON configuration and uses it to pick the next step. The
 * choices are a forced update download, opening a remote address in UaMActivity or in an external
 * viewer, or falling through to permission(). permission() is the shared fallback for every empty,
 * unparsable or failed response. It continues to MainActivity once the "first" preference is set,
 * and otherwise shows the consent dialog. progressDialog is built in doSomething and then shown,
 * advanced and dismissed by the download listener created in toMainUi.
 */
package cn.sytevan.uapp.pages.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;

import cn.sytevan.uapp.MainActivity;
import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.pages.activity.qipe.Glop;
import cn.sytevan.uapp.pages.activity.qipe.ReBteyiDialog;
import cn.sytevan.uapp.pages.activity.qipe.UaMActivity;
import cn.sytevan.uapp.pages.activity.web.MyWebViewActivity2;
import cn.sytevan.uapp.util.StartActivity;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.module.base.activity.CommonApplication;
import com.module.base.activity.FirstActivity;
import com.module.base.util.FinishActivity;
import com.module.base.util.SPUtils;
import com.module.base.util.StatusBarUtil;

import java.io.File;
import java.util.Arrays;

public class SplashActivity extends FirstActivity {
    /**
     * Every download listener callback null-checks this field, because the construction in
     * doSomething sits inside a try and may leave it null.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.transparentStatusBar(this);
        FinishActivity.add(this);

    }

    @Override
    public void doSomething() {
        try {
            // The dialog is only configured here. It becomes visible later, when the download
            // listener's start callback runs.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在下载中");
            progressDialog.setTitle("提示");
            progressDialog.setIcon(R.mipmap.app_logo);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgress(0);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This goes straight to loadStartConfig, so the onSplah pre-check is not part of this
        // path.
        loadStartConfig();
    }

    /**
     * Pre-check request: a body containing "2" continues to loadStartConfig, while a null body,
     * any other body or a network error goes directly to permission().
     */
    public void onSplah() {
        String url = "https://app-config.example" + "/file2/39";
        OkGo.<String>get(url).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // contains is a substring test, so bodies such as "12" or "20" also pass.
                if (null != response && null != response.body()&& response.body().contains("2")) {
                    loadStartConfig();
                }else {
                    permission();
                }
            }

            @Override
            public void onError(Response<String> response) {
                permission();
            }
        });


    }

    protected void loadStartConfig() {
        // The request is tagged with this activity so that OkGo can cancel it by tag. Both a
        // failure and an empty success end in permission().
        String url = "https://www.fastmock.site/mock/" + "YOUR_FASTMOCK_PROJECT_ID" + "/user/init7";
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // response.body() can be null here; nextGo treats null and empty the same
                        // through TextUtils.isEmpty.
                        nextGo(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        permission();

                    }
                });
    }

    /**
     * The catch sends any exception that escapes toMainUi to permission(), so the splash never
     * stalls without a next step.
     */
    protected void nextGo(String body) {
        try {
            if (TextUtils.isEmpty(body)) {
                permission();
            } else {
                toMainUi(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            permission();
        }
    }

    /**
     * Branch order matters: url3 equal to "1" wins over everything, then url1 "1", then url1 "2".
     * Each of those returns without calling permission(), so MainActivity is not reached on those
     * paths. Malformed JSON makes Gson throw, and that ends in the catch and permission(). For
     * example, {"url3":"1","url1":"1"} runs only the update branch.
     */
    private void toMainUi(String response) {
        try {
            Gson gson = new Gson();
            Glop node = gson.fromJson(response, Glop.class);
            if (node == null) {
                permission();
                return;
            }

            if ("1".equals(node.getUrl3())) {
                // The listener inside this configuration mirrors the library's download events
                // into progressDialog. The settings for colours, image, notification and toasts
                // only affect the library's own UI.
                UpdateConfiguration configuration = new UpdateConfiguration()
                        .setEnableLog(false)
                        .setJumpInstallPage(false)
                        .setDialogImage(R.mipmap.app_logo)
                        .setDialogButtonColor(Color.parseColor("#FF7E00"))
                        .setDialogProgressBarColor(Color.parseColor("#FF7E00"))
                        .setDialogButtonTextColor(Color.WHITE)
                        .setShowNotification(true)
                        .setShowBgdToast(true)
                        .setForcedUpgrade(true)
                        .setOnDownloadListener(new OnDownloadListener() {
                            @Override
                            public void start() {
                                if (null != SplashActivity.this.progressDialog) {
                                    SplashActivity.this.progressDialog.show();
                                }
                            }

                            @Override
                            public void downloading(int max, int progress) {
                                if (null != progressDialog) {
                                    // The bar is switched to determinate and fed the raw values.
                                    // For example, max 2048 and progress 512 fill a quarter of it.
                                    SplashActivity.this.progressDialog.setIndeterminate(false);
                                    SplashActivity.this.progressDialog.setMax(max);
                                    SplashActivity.this.progressDialog.setProgress(progress);
                                }
                            }

                            @Override
                            public void done(File apk) {
                                if (null != progressDialog) {
                                    SplashActivity.this.progressDialog.dismiss();
                                }
                                // 只安装与本应用签名相同的安装包
                                try {
                                    PackageManager pm = getPackageManager();
                                    PackageInfo update = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
                                    // getPackageArchiveInfo yields null for an unparsable file,
                                    // which skips the install. Arrays.equals compares the
                                    // signatures element by element in order, so a different count
                                    // or order also blocks it. When the check fails, nothing is
                                    // shown to the user.
                                    if (update != null && update.signatures != null && update.signatures.length > 0
                                            && Arrays.equals(update.signatures, pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures)) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // The authority from CommonApplication.getProVider must
                                        // match a FileProvider declared for the app. Otherwise
                                        // getUriForFile throws, and the catch below only logs it.
                                        intent.setDataAndType(FileProvider.getUriForFile(SplashActivity.this, CommonApplication.getProVider(), apk),
                                                "application/vnd.android.package-archive");
                                        // Without this flag the installer could not read the
                                        // content URI that points at the downloaded file.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void cancel() {
                                if (null != progressDialog) {
                                    SplashActivity.this.progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void error(Exception e) {
                                if (null != progressDialog) {
                                    SplashActivity.this.progressDialog.dismiss();
                                }
                            }
                        });

                // The download runs in the background. The return below keeps permission() from
                // also running and navigating away during it.
                DownloadManager manager = DownloadManager.getInstance(this);
                manager.setApkName("d22.apk")
                        .setApkUrl(node.getUrl4())
                        .setSmallIcon(R.mipmap.app_logo)
                        .setShowNewerToast(true)
                        .setConfiguration(configuration)
                        .download();
                return;
            }
            // url2 is used only when it is non-empty; with url1 "1" it is handed to UaMActivity
            // under the "url" extra.
            if ("1".equals(node.getUrl1()) && !TextUtils.isEmpty(node.getUrl2())) {
                Intent intent = new Intent(SplashActivity.this, UaMActivity.class);
                intent.putExtra("url", node.getUrl2());
                startActivity(intent);
                return;
            }
            if ("2".equals(node.getUrl1()) && !TextUtils.isEmpty(node.getUrl2())) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Uri.parse does not validate the text. If no activity handles the VIEW intent,
                // startActivity throws, and the outer catch falls back to permission().
                Uri content_url = Uri.parse(node.getUrl2());
                intent.setData(content_url);
                startActivity(intent);
                return;
            }
            permission();
        } catch (Exception e) {
            permission();
            e.printStackTrace();
        }

    }

    private void permission() {
        // A positive "first" value is written only by the consent dialog's accept path. When it is
        // set, the SDK pre-initialisation runs before moving on; otherwise the dialog is shown.
        if (SPUtils.getDatasInt("first") > 0) {
            SampleApplicationLike.getApp().preInitQBSDK();
            todo();
        } else {
            showPopu();
        }
    }

    private void todo() {
        jump(MainActivity.class, 3000);
    }

    public void showPopu() {
        // Declining finishes the splash. Accepting stores first=1, so later launches skip the
        // dialog. Document type 2 opens the remote privacy page, and any other type opens the
        // bundled user agreement asset.
        ReBteyiDialog consentDialog = new ReBteyiDialog(this, new ReBteyiDialog.ClockResult() {
            @Override
            public void onNo() {
                finish();
            }

            @Override
            public void onYes() {
                try {
                    SPUtils.setDatas("first", 1);
                    SampleApplicationLike.getApp().preInitQBSDK();
                    todo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLookxieyi(int type) {
                if (type == 2) {
                    new StartActivity(SplashActivity.this.context, MyWebViewActivity2.class).putExtra("url", "https://app-config.example/file/h126.html").putExtra("title", "隐私政策").startActivity();
                } else {
                    new StartActivity(SplashActivity.this.context, MyWebViewActivity2.class).putExtra("url", "file:///android_asset/rment.html").putExtra("title", "用户协议").startActivity();
                }
            }
        });
        consentDialog.show();
        // The listener is attached after show(). It consumes only the Back key, so the dialog
        // cannot be dismissed that way and the user must choose yes or no.
        consentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
    }

}
