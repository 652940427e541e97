/*
 * Shows a web page with JavaScript on; webView is found in initView, set up in initEvent and
 * loaded in initData, so those steps rely on running in that order.
 */
package cn.sytevan.uapp.pages.activity.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;

import com.module.base.presenter.BasePresenter;

/**
 * Shows the page of the "url" extra in a WebView, with the "title" extra in the title bar.
 */
public class MyWebViewActivity2 extends BaseActionBarActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view2);
    }

    @Override
    public void initActionBarData() {
        setBarTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void initEvent() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link clicks load inside this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
