/*
 * Shows a web page whose URL and title come from the "web_url" and "web_title" intent extras.
 * initView sets the title, turns on JavaScript and DOM storage, sets 80% text zoom and viewport
 * handling, and keeps link navigation inside the WebView. On a certificate error it asks the user,
 * through a non-cancelable TipsDialog, whether to continue. A loading view is shown or hidden from
 * the page progress. The toolbar return button and the system back key both step back through web
 * history first and close the activity only when no history remains. The page load is posted 500
 * ms after setup.
 */
package com.briritor.host.palm.views.setting.activitys;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.briritor.host.palm.R;
import com.briritor.host.palm.databinding.HostPalmSettingWebViewActivityBinding;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.application.TipsDialog;

public class WebViewActivity extends BaseActivity {

    private HostPalmSettingWebViewActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.host_palm_setting_web_view_activity);

        initView();

    }


    private void initView() {

        // 获取到传递过来的web url
        String webUrl = getIntent().getStringExtra("web_url");
        String webTitle = getIntent().getStringExtra("web_title");

        binding.topContainer.settingTitleLabel.setText(webTitle);
        binding.topContainer.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the same rule as onBackPressed, so the toolbar button and the system back
                // key behave the same.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack();
                } else {
                    WebViewActivity.this.finish();
                }

            }
        });

        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(80);//设置WebView 可视界面的字体大小
        webSettings.setUseWideViewPort(true);//支持viewport属性
        webSettings.setLoadWithOverviewMode(true);//是否使用预览模式加载界面。 true：将图片调整合适webview的大小   false：网页（页面整体）按100%显示（原始比例）

        // 不让webview跳转到手机上的网页浏览器
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every requested URL in this same view; returning true tells the WebView
                // that the host has handled the navigation.
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onReceivedSslError(final WebView webView,final SslErrorHandler handler, SslError error) {
                // 证书错误时询问用户是否继续
                TipsDialog mDialog = TipsDialog.newBuilder()
                        .cancelable(false)
                        .message("Certificate error")
                        .button("continue", Color.parseColor("#000000"), new TipsDialog.OnClickListener() {
                            @Override
                            public void onClick(TipsDialog dialog) {
                                // The dialog cannot be dismissed by cancel, so the load stays
                                // paused until either proceed or cancel is chosen.
                                handler.proceed();
                            }
                        })
                        .button("cancel", Color.parseColor("#000000"), new TipsDialog.OnClickListener() {
                            @Override
                            public void onClick(TipsDialog dialog) {
                                handler.cancel();
                            }
                        })
                        .build();
                // The dialog is shown only if the builder returned one.
                if (mDialog != null) {
                    mDialog.show(WebViewActivity.this);
                }
            }

        });

        // 根据加载进度显示或隐藏加载视图
        binding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Progress callbacks can still arrive while the activity is closing, and views are
                // not touched then.
                if (isFinishing()) {
                    return;
                }

                // Only a full 100 hides the loading view; any lower value, such as when a new page
                // starts loading, shows it again.
                if (newProgress == 100) {
                    binding.loadingView.loadingRootView.setVisibility(View.GONE);
                } else {
                    binding.loadingView.loadingRootView.setVisibility(View.VISIBLE);
                }

            }
        });

        // Runs on the view's thread after both clients are set, so the first load already goes
        // through them.
        binding.webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.webView.loadUrl(webUrl);
            }
        }, 500);
    }

    // 系统返回键：网页可后退时先后退，否则关闭页面
    @Override
    public void onBackPressed() {

        // When the web history is empty, back closes the activity instead of just leaving the last
        // page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            this.finish();
        }
    }
}
