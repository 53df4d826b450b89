/*
 * Checks that the host event singleton turns each call into one request recorded by
 * HostServiceCenter, in call order, and that a user-info request no plug-in serves is answered
 * through onFailure. REQUESTS is a shared static list, so it is cleared first; requests left by
 * earlier tests would otherwise shift the indexes asserted below.
 */
package com.sf.replugin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qihoo360.replugin.HostServiceCenter;
import com.sf.replugin.interfaces.HostCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RePluginHostEventTest {

    @Test
    public void busReachesHostAndUserInfoGetsNoHostAnswer() {
        HostServiceCenter.REQUESTS.clear();
        RePluginHostEvent event = RePluginHostEvent.Companion.getInstance();
        event.sendAppServiceData("StartPlugin", "sortPlugin");
        event.sendH5ServiceData("carMap");
        // Slot 0 receives what onSuccess gets and slot 1 what onFailure gets; an array lets the
        // anonymous callback write to them.
        final String[] answer = new String[2];
        event.sendUserServiceDataCallback("leafnet_get_user_info", "", new HostCallBack() {
            @Override
            public void onSuccess(String content) {
                answer[0] = content;
            }

            @Override
            public void onFailure(String error) {
                answer[1] = error;
            }
        });

        List<HostServiceCenter.Request> requests = HostServiceCenter.REQUESTS;
        assertEquals(3, requests.size());
        assertRequest(requests.get(0), "leafnet_app_service", "StartPlugin", "sortPlugin");
        // sendH5ServiceData goes to the same service as app data, with the fixed function
        // h5MicroService and the page name as params.
        assertRequest(requests.get(1), "leafnet_app_service", "h5MicroService", "carMap");
        assertRequest(requests.get(2), "leafnet_user_info_service", "leafnet_get_user_info", "");
        assertNull(answer[0]);
        assertEquals("404 : no plug-in serves leafnet_user_info_service", answer[1]);
    }

    private static void assertRequest(HostServiceCenter.Request request, String service, String func, String params) {
        assertEquals(service, request.serviceName);
        assertEquals(func, request.serviceFunc);
        assertEquals(params, request.params);
    }
}
