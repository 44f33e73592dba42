// Stand-in for the Umeng social share SDK (not served by any registry): the status code a share
// listener receives on success. The stand-in only ever reports success.
package com.umeng.socialize.bean;

public class StatusCode {
    public static final int ST_CODE_SUCCESS = 200;
}
