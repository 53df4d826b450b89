/*
 * Stores a print template and an image resource package the way the SDK keeps them. It then sends
 * one business JSON job through both command entry points and checks that each returns the same
 * single CPCL label for the master area. Answers come through a listener, so run polls a holder
 * while idling the main looper until a result arrives or a 20-second deadline passes. The template
 * must be in the database and the icon files on disk before either request.
 */
package com.elmelix.cloudprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.elmelix.db.TemplateDatabaseHelper;
import com.elmelix.db.bean.TemplateUpdateInfo;
import com.elmelix.lib.cloudprint.listener.GetCommandListener;
import com.elmelix.update.res.ResInfoCache;
import com.elmelix.utils.PLFileUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

/**
 * Job 83, local half: business JSON to printer commands with a template from the SDK's database.
 * The SDK loads its engine library ztengine when CloudPrintService starts; instrumenting the
 * package lets Robolectric, the host, answer that load as it does for Android's own libraries.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPrintManagerTest {

    /**
     * A master macro that emits one area's JSON: an image item only when codIcon is set, then a
     * text, a barcode and a line. The expected output below has one command block per item, in
     * this order.
     */
    private static final String TEMPLATE = "{%- macro master() %}\n"
            + "{\"area\":\"master\",\"page\":{\"width\":76,\"height\":130,\"cmdLvel\":0,\"isOnePage\":0},\"items\":[\n"
            + "{%- if codIcon %}{\"type\":\"image\",\"left\":60,\"top\":2,\"width\":10,\"height\":10,\"value\":\"{{ codIcon }}\"},{% endif %}\n"
            + "{\"type\":\"text\",\"left\":2,\"top\":2,\"width\":40,\"height\":6,\"fontSize\":10,\"value\":\"{{ toName }} {{ toPhone }}\"},\n"
            + "{\"type\":\"barcode\",\"codeType\":\"code128Auto\",\"left\":4,\"top\":10,\"width\":60,\"height\":12,\"value\":\"{{ masterWaybillNo }}\"},\n"
            + "{\"type\":\"line\",\"color\":\"#000000\",\"left\":0,\"top\":30,\"width\":76,\"height\":0.5}]}\n"
            + "{%- endmacro -%}";

    /**
     * commonDataBean and individualDataBean are JSON strings nested inside the job, hence the
     * double escaping. The expected text still shows the common toName, so the empty individual
     * toName does not replace it.
     */
    private static final String BIZ_DATA = "{\"sysCode\":\"o2o-dds-iss\",\"commandType\":\"1\",\"printerType\":\"HM-A300\","
            + "\"commonDataBean\":\"{\\\"masterWaybillNo\\\":\\\"SF1234567890123\\\",\\\"toName\\\":\\\"张三\\\","
            + "\\\"toPhone\\\":\\\"13812345678\\\",\\\"isCod\\\":\\\"true\\\",\\\"toCountryCode\\\":\\\"CN\\\"}\","
            + "\"templateDatas\":[{\"templateCode\":\"leafnet_standard_o2o-dds-iss\",\"areas\":\"master\",\"individualDataBean\":\"{\\\"toName\\\":\\\"\\\"}\"}]}";

    /**
     * The header numbers 2 and 16 reappear as the first two EG arguments in the expected output.
     */
    private static final String ICON = "bytes:2 16 " + "FF00FF00FF00FF00FF00FF00FF00FF00FF00FF00FF00FF00FF00FF00FF00FF00";

    @Test
    public void businessJsonBecomesCpclCommands() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the app initialised the SDK at its start (BaseApplication)

        // Stored as TemplateManager stores a downloaded template; the second version replaces the first.
        store("1", "{%- macro master() %}[]{%- endmacro -%}");
        store("2", TEMPLATE);
        // Both stores share a template code, so the second replaces the first and only one row
        // remains.
        assertEquals(1, TemplateDatabaseHelper.getInstance().queryAllTheTemplateInfo().size());
        // An installed image resource package: icon mapping plus one CPCL icon.
        File version = PLFileUtil.getResCacheDirectory(context, "image1");
        write(new File(version, "imageMapping.json"), "[{\"field\":\"codIcon\",\"code\":\"codIcon\",\"resourcePath\":\"cod\"}]");
        // Placed under the CN folder, matching the job's toCountryCode, and named after the
        // mapping's resourcePath cod.
        write(new File(version, "cpclImages/CN/cod.txt"), ICON);
        ResInfoCache.updateVersion("image1");

        // the app's print service keeps image commands where the template puts them (not at the tail)
        String expected = "! 0 200 200 988 1\nPAGE-WIDTH 577\n"
                + "LEFT\nEG 2 16 456 14 " + ICON.substring(11) + "\n"
                + "LEFT\nSETBOLD 0\nSETMAG 1 1\nTEXT 24 0 15 14 张三 13812345678\nSETMAG 1 1\n"
                + "LEFT\nB 128 2 2 70 31 72 SF1234567890123\n"
                + "LEFT\nINVERSE-LINE 0 216 0 219 577\n"
                + "GAP-SENSE\nFORM\nPRINT\n";
        // Both entry points must give exactly the same label. ICON.substring(11) drops the
        // 11-character "bytes:2 16 " prefix, leaving the hex payload the EG line carries.
        assertEquals(expected, content(run(true)));
        assertEquals(expected, content(run(false)));
    }

    /**
     * Writes a template row marked updated, as a finished download leaves it, under the code and
     * system the job asks for.
     */
    private static void store(String version, String content) {
        TemplateUpdateInfo info = new TemplateUpdateInfo();
        info.setState(TemplateUpdateInfo.STATE_UPDATED);
        info.setTemplateVersion(version);
        info.setContent(content);
        info.setTemplateCode("leafnet_standard_o2o-dds-iss");
        info.setSystemCode("o2o-dds-iss");
        info.setTemplateType("STANDARD");
        TemplateDatabaseHelper.getInstance().insertOrUpdate(info);
    }

    private static void write(File file, String text) throws Exception {
        // Creates missing folders such as cpclImages/CN before writing, since FileWriter does not
        // create them.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    private static String content(List<String> commands) throws Exception {
        // The job names one template with one area, so exactly one command is expected, tagged
        // master.
        assertEquals(1, commands.size());
        JSONObject command = new JSONObject(commands.get(0));
        assertEquals("master", command.getString("area"));
        return command.getString("content");
    }

    /** Runs one request and waits for its answer on the main thread. */
    @SuppressWarnings("deprecation")
    private static List<String> run(boolean newPath) throws Exception {
        // A one-element array lets the anonymous listener hand back its answer: a List on success,
        // the message String on failure.
        final Object[] result = new Object[1];
        GetCommandListener listener = new GetCommandListener() {
            @Override
            public void onSuccess(List<String> commands) {
                result[0] = commands;
            }

            @Override
            public void onFailed(String msg, String jsonStr) {
                result[0] = msg;
            }
        };
        if (newPath) {
            CloudPrintManager.getCommandContentsNew("o2o-dds-iss", BIZ_DATA, listener);
        } else {
            CloudPrintManager.getPrintCommands("o2o-dds-iss", BIZ_DATA, listener);
        }
        // Sleeps, then idles the main looper so answers posted there are delivered. After 20
        // seconds it gives up, and the assertion below reports whatever arrived, including a
        // failure message.
        long deadline = System.currentTimeMillis() + 20000;
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("answer: " + result[0], result[0] instanceof List);
        @SuppressWarnings("unchecked")
        List<String> commands = (List<String>) result[0];
        return commands;
    }
}
