/*
 * Runs CasLoginManager end to end against the StubServer. It inits with every URL pointing at the
 * stub, then checks three calls: a login that yields a user with a token, an empty-password login
 * refused with INVALID_PASSWORD, and a logout that ends the ticket grant. Each call reports
 * through a callback into a two-slot array that await polls. The TGC cookie taken from the
 * recorded /cas/login requests links the login to the logout and to the final ticket check.
 */
package com.sf.caslogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sf.caslogin.constants.CasErrorFlag;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubRequest;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CasLoginManagerTest {

    /** ["ok", response] or [errCode, errMsg] */
    private static String[] await(final String[] outcome) {
        // Polls for up to 15 seconds, draining the main looper so the callback can run. On timeout
        // it returns with slot 0 still null, and the caller's assertions then fail.
        long end = System.currentTimeMillis() + 15000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return outcome;
    }

    /**
     * Slot 1 is written before slot 0 because await stops as soon as slot 0 is set, and slot 1
     * must already hold the text by then.
     */
    private static ICasLoginCallBack callback(final String[] outcome) {
        return new ICasLoginCallBack() {
            @Override
            public void onSuccessResponse(String result) {
                outcome[1] = result;
                outcome[0] = "ok";
            }

            @Override
            public void onFailResponse(String errCode, String errMsg) {
                outcome[1] = errMsg;
                outcome[0] = errCode;
            }
        };
    }

    @Test
    public void loginGivesTicketEmptyPasswordFailsLogoutEndsGrant() throws Exception {
        String base = StubServer.baseUrl();
        StubServer server = StubServer.start();
        // The auth, system and user-login URLs all point under the stub's base, so every step of
        // the login flow is recorded by the same server.
        CasLoginManager.init(new CasLoginConfig.Builder()
                .setCasAuthUrl(base)
                .setCasSystemUrl(base + "/app")
                .setLoginUrl(base + "/user/cas/login")
                .setAppKey("key")
                .setDeviceId("dev-1")
                .build());

        String[] ok = new String[2];
        CasLoginManager.getInstance().CasLogin("E1001", "secret", callback(ok));
        await(ok);
        assertEquals("ok", ok[0]);
        JSONObject user = new JSONObject(ok[1]);
        assertEquals("E1001", user.getString("empNum"));
        assertTrue(user.getString("token").startsWith("TK-"));
        // The last call to the user-login endpoint carries the service ticket the login obtained,
        // which starts with "ST-".
        List<StubRequest> userInfoCalls = server.received("/user/cas/login");
        assertTrue(new JSONObject(userInfoCalls.get(userInfoCalls.size() - 1).body).getString("ticket").startsWith("ST-"));

        // The TGC is taken from /cas/login requests that carry a service query parameter; if
        // several do, the last one wins.
        String tgc = null;
        for (StubRequest request : server.received("/cas/login")) {
            if (request.query.containsKey("service")) {
                tgc = request.cookies.get("TGC");
            }
        }
        assertNotNull(tgc);

        String[] refused = new String[2];
        // The empty-password failure is compared as the string form of
        // CasErrorFlag.INVALID_PASSWORD, because the callback passes codes as text.
        CasLoginManager.getInstance().CasLogin("E1001", "", callback(refused));
        await(refused);
        assertEquals(String.valueOf(CasErrorFlag.INVALID_PASSWORD), refused[0]);

        String[] out = new String[2];
        CasLoginManager.getInstance().doCasLogout(tgc, callback(out));
        await(out);
        assertEquals("ok", out[0]);
        // After logout, asking for a service ticket with the same TGC no longer reports success; a
        // missing success field also counts as false.
        assertFalse(new CasLoginFilter(base, base + "/app").getSTicket(tgc).optBoolean("success"));
    }
}
