package com.sf.basebiz.loginauthentic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.basebiz.R;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.loginauthentic.bean.CountryBean;
import com.sf.basebiz.loginauthentic.thirdcas.CasService;
import com.sf.basebiz.net.ComRequestManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Job 5 (basebiz half): the SMS device check screen, and the phone change it hands on to with the
 * country picker.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDeviceCheckTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        ComRequestManager.init(app, null, "YOUR_APP_ID");
        CasService.initCasLogin(app);
        UserInfo.setEmpCode("E001");
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The code is asked of the sign-in service (here its stand-in, which has no service and says
     * so on the status line); a blank code can't be committed; "not received" moves on to the
     * phone change with the number the screen was given.
     */
    @Test
    public void deviceCheckAsksForTheCodeAndMovesOnToPhoneChange() {
        Intent intent = new Intent(app, LoginDeviceCheckActivity.class)
                .putExtra("key_checkcode_transition", true)
                .putExtra("key_checkcode_phone_no", "13812345678");
        LoginDeviceCheckActivity screen = Robolectric.buildActivity(LoginDeviceCheckActivity.class, intent).setup().get();
        assertEquals("138 **** 5678", ((TextView) screen.findViewById(R.id.tv_number)).getText().toString());

        TextView status = screen.findViewById(R.id.tv_status);
        View getCode = screen.findViewById(R.id.btn_get_verification);
        getCode.performClick();
        assertFalse(getCode.isClickable());
        await(() -> status.getVisibility() == View.VISIBLE && getCode.isClickable());
        assertTrue(status.getText().toString(), status.getText().toString().contains("sign-in service"));

        EditText code = screen.findViewById(R.id.et_verification);
        View commit = screen.findViewById(R.id.btn_commit);
        code.setText("   ");
        assertFalse(commit.isEnabled());
        code.setText("123456");
        assertTrue(commit.isEnabled());

        screen.findViewById(R.id.tv_not_receive_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.sf.commui.R.id.btnConfirm).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13812345678", next.getStringExtra(ChangePhoneActivity.PHONE_CONTACT));
        assertTrue(screen.isFinishing());
    }

    /**
     * Signed in: the picker sets the area code, accountMgt/verifyCode sends a code for the new
     * number, and the code the server holds changes the phone and closes the screen.
     */
    @Test
    public void changePhoneWithPickedCountrySendsAndCommitsTheCode() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChangePhoneActivity.start(caller, "13800000000", true);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ChangePhoneActivity screen = Robolectric.buildActivity(ChangePhoneActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.tv_country_content).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectCountryActivity picker = Robolectric.buildActivity(SelectCountryActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.ry_country);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(5, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(200, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("+852", ((CountryBean) picked.getSerializableExtra(SelectCountryActivity.SELECT_COUNTRY_AREA)).getCountryCode());
        shadowOf(screen).receiveResult(pick, 200, picked);

        ((EditText) screen.findViewById(R.id.edit_input_extra)).setText("91234567");
        View next = screen.findViewById(R.id.btn_next);
        assertTrue(next.isEnabled());
        next.performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fm_layout) instanceof ValidateDeviceFragment);
        JsonObject sent = server.received("/iss-common/accountMgt/verifyCode").get(0).json();
        assertEquals("E001", sent.get("account").getAsString());
        assertEquals("91234567", sent.get("commonPhone").getAsString());
        assertEquals("852", sent.get("areaCode").getAsString());

        JsonObject criteria = new JsonObject();
        criteria.addProperty("commonPhone", "91234567");
        List<JsonObject> codes = server.store().find("verifyCodes", criteria);
        View validate = screen.getSupportFragmentManager().findFragmentById(R.id.fm_layout).getView();
        ((EditText) validate.findViewById(R.id.edit_input_extra)).setText(codes.get(0).get("verifyCode").getAsString());
        View commit = validate.findViewById(R.id.btn_next);
        assertTrue(commit.isEnabled());
        commit.performClick();
        await(screen::isFinishing);
        assertEquals("91234567", UserInfo.getEmpMobile());
    }
}
