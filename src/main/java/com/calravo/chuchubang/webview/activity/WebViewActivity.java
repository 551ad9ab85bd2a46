/*
 * Reads the page's parameters from the launch arguments in initParams, then in initView sets the
 * title and adds a web page fragment carrying those parameters. After initParams, params is never
 * null, so initView can use it directly.
 */
package com.calravo.chuchubang.webview.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.webview.component.WebViewParams;
import com.calravo.chuchubang.webview.webviewFragment.MainWebViewFragment;
import com.calravo.core.utils.string.StringUtils;
import com.priletor.basebusiness.mvp.BaseActivity;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;

/**
 * Route /web/: a web page screen. The page is the "web_url" extra, else the url of the "query"
 * extra (WebViewParams JSON, e.g. {"url":"...","title":"购物车"}); the title comes from the query.
 */
public class WebViewActivity extends BaseActivity<BaseResponsePresenter> {
    private WebViewParams params;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initParams(Bundle arguments, boolean isFirst) {
        // With no arguments, or no query, parsing is skipped and the defaults below are used.
        String query = arguments == null ? null : arguments.getString("query");
        // JSON.parseObject fills WebViewParams from the query text; fields missing from the JSON
        // keep their defaults, such as showTopBar being true.
        params = StringUtils.isEmpty(query) ? null : JSON.parseObject(query, WebViewParams.class);
        if (params == null) {
            params = new WebViewParams();
        }
        String webUrl = arguments == null ? null : arguments.getString("web_url");
        // web_url takes precedence: when both extras are given, the page loads web_url while the
        // title still comes from the query.
        if (!StringUtils.isEmpty(webUrl)) {
            params.setUrl(webUrl);
        }
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.web_title)).setText(params.getTitle());
        // On recreation the fragment manager has put the page back already.
        if (getSupportFragmentManager().findFragmentById(R.id.web_container) == null) {
            MainWebViewFragment page = new MainWebViewFragment();
            Bundle args = new Bundle();
            // params goes into the fragment's arguments, so a recreated fragment gets it back from
            // the saved arguments.
            args.putSerializable("params", params);
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.web_container, page).commit();
        }
    }
}
