// Stand-in for the Umeng social share SDK (not served by any registry): Tencent Weibo share
// content. It only keeps the share text.
package com.umeng.socialize.media;

public class TencentWbShareContent extends BaseShareContent {
}
