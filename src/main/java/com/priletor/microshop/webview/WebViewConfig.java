package com.priletor.microshop.webview;

/**
 * How a web view is set up; the defaults (links open in the same view) for now.
 */
public class WebViewConfig {
}
