package com.garrovia.gehua.common;

import static org.junit.Assert.assertEquals;

import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.activity.UserCarActivity;
import com.garrovia.gehua.utils.MyPreference;

import org.junit.Test;
import org.robolectric.Robolectric;

import portal.PortalServer;

public class BaseActivityTest extends TestBase {

    @Test
    public void getGapStoresThePortalsKey() throws Exception {
        final UserCarActivity activity = Robolectric.buildActivity(UserCarActivity.class).setup().get();
        waitUntil(() -> !MyPreference.getStringValue(activity, "gap").isEmpty());
        assertEquals(PortalServer.get().gapKey(), MyPreference.getStringValue(activity, "gap"));
    }
}
