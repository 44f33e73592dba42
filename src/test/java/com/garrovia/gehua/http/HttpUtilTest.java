/*
 * Checks NetUtil.login: offline it returns null, and online a successful login leaves exactly one
 * stored cookie, JSESSIONID with path /, which is read back through ObjectUtil under cookie_name.
 */
package com.garrovia.gehua.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.model.CookieBean;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ObjectUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class HttpUtilTest extends TestBase {

    /**
     * The application context, shared by the login call and the cookie read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void answersNullWithoutNetwork() {
        setOnline(false);
        assertNull(NetUtil.login(context, "13800138000", "123456", "1", "Android", "dev", "login"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void keepsTheSessionCookieOfTheLogin() {
        assertNotNull(NetUtil.login(context, "13800138000", "123456", "1", "Android", "dev", "login"));

        // Read back as an unchecked ArrayList<CookieBean>, hence the suppressed warning.
        ArrayList<CookieBean> cookies = (ArrayList<CookieBean>) ObjectUtil.readObject(context, "cookie_name");
        assertEquals(1, cookies.size());
        assertEquals("JSESSIONID", cookies.get(0).getName());
        assertFalse(cookies.get(0).getValue().isEmpty());
        assertEquals("/", cookies.get(0).getPath());
    }
}
