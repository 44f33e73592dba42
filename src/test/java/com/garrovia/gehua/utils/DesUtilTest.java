package com.garrovia.gehua.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.bean.FullServiceBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

public class DesUtilTest extends TestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    private FullServiceBean lookUp(DesUtil des, String number) {
        return ParserJson.full_service(NetUtil.fullservice(context, "9820151221133937000", "4",
                des.encrypt(number), "Android", des.encrypt("dev"), "userConfilm", "rldubaba"));
    }

    @Test
    public void thePortalDecryptsTheNumberWithItsKey() {
        FullServiceBean bean = lookUp(new DesUtil(PortalServer.get().gapKey()), "8000100001");
        assertEquals("000000", bean.getResult().getResultcode());
        assertEquals("张伟", bean.getResult().getCustName());
    }

    @Test
    public void aNumberEncryptedWithoutTheKeyIsRefused() {
        FullServiceBean bean = lookUp(new DesUtil(""), "8000100001");
        assertEquals("100002", bean.getResult().getResultcode());
    }
}
