package com.garrovia.gehua.utils;

import android.webkit.WebChromeClient;

/**
 * WebView的WebChromeClient
 */
public class MyWebChromeClient extends WebChromeClient {
}
