package com.sf.leafnet.buildunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sf.leafnet.buildunit.BuildTestEnv;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.host.AppHost;
import com.sf.leafnet.host.Handheld;
import com.sf.leafnet.view.act.StartJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;

/** Job 42: put waybills on a school shelf, from the Work tab's school-shelf entry. */
@RunWith(RobolectricTestRunner.class)
public class SchoolShelfTest {

    /**
     * From the app's start: the shelf form is filled (the operator's place and phone picked from
     * the backend's lists, a delivery time chosen in its dialog), Next leads on to the shelf
     * number and a waybill scanned onto the shelf is kept with the form's details.
     */
    @Test
    public void theFilledShelfFormThenShelfThenWaybillPutsTheWaybillOnTheShelf() {
        // the handheld's clock reads midday, when delivery times of the day are still open
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        AppHost host = StartJobsTest.onFile();
        host.server().store().add("schoolShelfPlaces", place("1", "Dorm 3 gate"));
        host.server().store().add("schoolShelfPlaces", place("2", "13800000000"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_shelf_school)).settle()
                .tap(host.top().getString(R.string.activity_build_shelf)).settle();
        assertTrue(host.describe(), host.top() instanceof BuildShelfInfoEditActivity);

        host.tap(host.top().findViewById(R.id.rlAddress)).settle().tap("Dorm 3 gate").settle();
        host.tap(host.top().findViewById(R.id.rlTime)).settle();
        assertTrue(host.describe(), host.screen().contains(host.top().getString(R.string.school_shelf_please_select_time)));
        host.tap(host.top().getString(R.string.confirm)).settle();
        String time = BuildTestEnv.text(host.top(), R.id.tvTime);
        assertTrue(time, time.matches("\\d\\d:(00|30)"));
        host.tap(host.top().findViewById(R.id.rlPhoneNo)).settle().tap("13800000000").settle();
        host.tap(host.top().getString(R.string.activity_build_achieve))
                .until(() -> host.top() instanceof BuildShelfNumberInputActivity, 20000);

        Handheld.scan(host, "123");
        assertEquals(host.top().getString(R.string.build_shelf_input_error), host.toast());
        Handheld.scan(host, "12-3");
        host.until(() -> host.top() instanceof BuildShelfWaybillInputActivity, 20000);
        assertEquals("12-3", BuildTestEnv.text(host.top(), R.id.tvShelfNumber));
        Handheld.scan(host, "012123456789");
        ListView list = host.top().findViewById(R.id.lvWaybill);
        host.until(() -> list.getAdapter().getCount() == 1, 20000);

        assertEquals(1, list.getAdapter().getCount());
        JsonObject shelved = host.server().store().find("schoolShelfWaybills", new JsonObject()).get(0);
        assertEquals("012123456789", shelved.get("waybillNo").getAsString());
        assertEquals("12-3", shelved.get("pocketNo").getAsString());
        assertEquals("Dorm 3 gate", shelved.get("place").getAsString());
        assertEquals(time, shelved.get("pickOffTime").getAsString());
    }

    /**
     * Serial-number shelving: the pickup code input takes four digits only, so "1a" and ten more
     * digits pressed on the keypad read 1234 and ask for pickup code 1234 (no crash); a waybill
     * shelved under it, the slide shows the count beside its caption.
     */
    @Test
    public void aPickupCodeTakesDigitsOnlyAndTheDoneScreenShowsTheCountBesideItsCaption() {
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        AppHost host = StartJobsTest.onFile();
        host.server().store().add("schoolShelfPlaces", place("1", "Dorm 3 gate"));
        host.server().store().add("schoolShelfPlaces", place("2", "13800000000"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_shelf_school)).settle()
                .tap(host.top().getString(R.string.activity_build_shelf)).settle();
        host.tap(host.top().findViewById(R.id.rlAddress)).settle().tap("Dorm 3 gate").settle();
        host.tap(host.top().findViewById(R.id.rlTime)).settle().tap(host.top().getString(R.string.confirm)).settle();
        host.tap(host.top().findViewById(R.id.rlPhoneNo)).settle().tap("13800000000").settle();
        host.tap(host.top().findViewById(R.id.rlCodeType)).settle().tap(host.top().getString(R.string.build_shelf_code_type_number)).settle();
        host.tap(host.top().getString(R.string.activity_build_achieve))
                .until(() -> host.top() instanceof BuildShelfNumberInputActivity, 20000);
        Handheld.scan(host, "12-3");
        host.until(() -> host.top() instanceof BuildShelfWaybillInputActivity, 20000);

        EditText pickCode = host.top().findViewById(R.id.edtPickCodeNumber);
        pickCode.requestFocus(); // the finger puts the cursor there
        press(host, pickCode, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5,
                KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_ENTER);
        assertTrue(host.describe(), host.top() instanceof BuildShelfWaybillInputActivity);
        assertEquals("1234", pickCode.getText().toString());
        assertTrue(host.describe(), host.screen().contains(String.format(host.top().getString(R.string.build_shelf_pick_code_confirm), 1234)));
        BuildTestEnv.confirmLatestDialog();
        host.settle();
        Handheld.scan(host, "012123456789");
        ListView list = host.top().findViewById(R.id.lvWaybill);
        host.until(() -> list.getAdapter().getCount() == 1, 20000);
        Handheld.slide(host, R.id.unlockView);
        host.until(() -> host.top() instanceof BuildShelfCompleteActivity, 20000);

        List<String> shown = host.screen();
        assertEquals(host.describe(), host.top().getString(R.string.activity_build_number_count), shown.get(shown.indexOf("1") - 1));
    }

    /**
     * The shelf form's place list: a place opened for editing and left with Cancel, then a new
     * place added, lists the new place above the one that was there, both kept.
     */
    @Test
    public void aPlaceAddedAfterACancelledEditIsListedBesideTheOldOne() {
        AppHost host = StartJobsTest.onFile();
        host.server().store().add("schoolShelfPlaces", place("1", "Dorm 3 gate"));
        StartJobsTest.logIn(host);
        host.tap(host.top().getString(com.sf.leafnet.R.string.title_shelf_school)).settle()
                .tap(host.top().getString(R.string.activity_build_shelf)).settle();
        host.tap(host.top().findViewById(R.id.rlAddress)).settle();
        assertTrue(host.describe(), host.top() instanceof BuildShelfInfoChooseActivity);

        host.tap(host.top().findViewById(R.id.imRedact)).settle();
        assertTrue(host.describe(), host.top() instanceof BuildShelfInfoAddActivity);
        host.tap(host.top().findViewById(R.id.tvActivityCancel)).settle();
        host.tap(host.top().findViewById(R.id.tvAdd)).settle();
        Handheld.enter(host, R.id.edtInputAddress, "Library door");
        host.tap(host.top().findViewById(R.id.tvSave))
                .until(() -> host.top() instanceof BuildShelfInfoChooseActivity, 20000);

        ListView places = host.top().findViewById(R.id.lvInfo);
        assertEquals(host.describe(), 2, places.getAdapter().getCount());
        List<String> shown = host.settle().screen();
        assertTrue(host.describe(), shown.indexOf("Library door") >= 0 && shown.indexOf("Library door") < shown.indexOf("Dorm 3 gate"));
    }

    /** Presses keys of the handheld's keypad, each down then up, into the window's input in focus. */
    private static void press(AppHost host, View input, int... keys) {
        for (int key : keys) {
            long now = SystemClock.uptimeMillis();
            input.getRootView().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, key, 0));
            input.getRootView().dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, key, 0));
        }
        host.settle();
    }

    /** A shelf place (type "1") or phone (type "2") the operator keeps at the backend. */
    private static JsonObject place(String type, String content) {
        JsonObject place = new JsonObject();
        place.addProperty("type", type);
        place.addProperty("operateEmpCode", "10001");
        place.addProperty("content", content);
        return place;
    }
}
