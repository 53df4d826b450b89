/*
 * Exercises both client paths against the StubServer: ComRequestManager's callback-based POST, and
 * a typed Retrofit interface built by RetrofitManager. Each call writes into a two-slot array
 * holding a result and an error. A polling helper waits on that array while draining the main
 * looper, and the assertions then compare the parsed result with what the server recorded.
 * startServer runs first; it resets the stub and initialises ComRequestManager, which post depends
 * on.
 */
package com.sf.basebiz.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.loginauthentic.bean.SendMessageResultBean;
import com.sf.basebiz.loginauthentic.bean.VerifyCodeRequestBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.baseutils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** The two ways the app talks to its backend: ComRequestManager and an sfRetrofit interface from RetrofitManager. */
@RunWith(RobolectricTestRunner.class)
public class BasebizNetworkTest {

    private StubServer server;
    /**
     * Base URL that ends in a slash, so relative paths attach directly: "accountMgt/verifyCode"
     * becomes ".../iss-common/accountMgt/verifyCode", which is the path later read back through
     * received.
     */
    private String common;

    @Before
    public void startServer() {
        server = StubServer.start();
        server.reset();
        common = StubServer.baseUrl() + "/iss-common/";
        ComRequestManager.init(RuntimeEnvironment.getApplication(), null, "YOUR_APP_ID");
    }

    /**
     * Returns once either slot is filled or 10 seconds pass. It asserts nothing, so a timeout
     * shows up to the caller as two null slots.
     */
    private static void await(Object[] outcome) {
        long end = System.currentTimeMillis() + 10000;
        while (outcome[0] == null && outcome[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** [obj, "code msg"] */
    private Object[] post(String path, Object bean) {
        // Slot 0 holds the success object and slot 1 holds "errorCode errorMsg"; only one of them
        // is expected to be filled.
        final Object[] outcome = new Object[2];
        ComRequestManager.sendPostHttpRequest(common + path, GsonUtil.bean2Json(bean).getBytes(), new ICallBack2() {
            @Override
            public void onSuccess(int taskId, Object obj) {
                // A success with no body is stored as "". A null here would look like "still
                // waiting" to await, which would run until its timeout.
                outcome[0] = obj == null ? "" : obj;
            }

            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraList, Object obj) {
                outcome[0] = obj == null ? "" : obj;
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                // Joins the code and the message with a space, so the test can check that the text
                // starts with the server's code, for example "404 ...".
                outcome[1] = errorCode + " " + errorMsg;
            }
        });
        await(outcome);
        return outcome;
    }

    @Test
    public void comRequestManagerPostReachesTheServerAndObjComesBackParsed() {
        // The request bean is serialised with Gson. The phone and area code then come back as
        // commonPhone and areaCode in the body the server recorded.
        Object[] sent = post("accountMgt/verifyCode", new VerifyCodeRequestBean("E001", "E001", "13911112222", "86"));
        assertNull(sent[1]);
        // obj arrives untyped, so it is converted to SendMessageResultBean before its succ field
        // is read.
        assertEquals("ok", GsonUtil.obj2Bean(sent[0], SendMessageResultBean.class).getSucc());
        JsonObject body = server.received("/iss-common/accountMgt/verifyCode").get(0).json();
        assertEquals("13911112222", body.get("commonPhone").getAsString());
        assertEquals("86", body.get("areaCode").getAsString());

        // an error envelope ends in onFailed with the server's code
        Object[] missing = post("accountMgt/noSuchEndpoint", new JsonObject());
        assertNull(missing[0]);
        assertTrue(String.valueOf(missing[1]), String.valueOf(missing[1]).startsWith("404"));
    }

    @Test
    public void retrofitInterfaceReachesTheServerAndComesBackTyped() {
        // Seeds a user keyed by empNum so that the checkUser lookup for E002 finds it.
        JsonObject user = new JsonObject();
        user.addProperty("empNum", "E002");
        user.addProperty("name", "Li Lei");
        user.addProperty("positionName", "courier");
        server.store().add("users", user);

        Map<String, String> params = new HashMap<>();
        params.put("empCode", "E002");
        final Object[] outcome = new Object[2];
        // checkUser posts to checkup/checkMixResUser under the common base, as the request count
        // at the end confirms.
        RetrofitManager.getInstance().getCommonUrlRetrofit(CommonNetworkService.class, common)
                .checkUser(params)
                .subscribe(result -> outcome[0] = result, error -> outcome[1] = error);
        await(outcome);

        // Passing the error as the message makes a failure print the Throwable instead of only
        // "expected null".
        assertNull(String.valueOf(outcome[1]), outcome[1]);
        // The slot is typed Object, so the typed envelope needs an unchecked cast.
        @SuppressWarnings("unchecked")
        HttpResult2TBean<RespUserBean> result = (HttpResult2TBean<RespUserBean>) outcome[0];
        assertTrue(result.isSuccess());
        assertEquals("Li Lei", result.getObj().getName());
        assertEquals("courier", result.getObj().getPositionName());
        assertEquals(1, server.received("/iss-common/checkup/checkMixResUser").size());
    }
}
