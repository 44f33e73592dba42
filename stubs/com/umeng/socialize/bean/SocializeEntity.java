// Stand-in for the Umeng social share SDK (not served by any registry): the entity handed to a
// share listener. It carries nothing.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
