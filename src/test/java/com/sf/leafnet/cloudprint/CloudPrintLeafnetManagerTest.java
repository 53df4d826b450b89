/*
 * Publishes one template on the stub server, initialises the app context and the cloud print
 * manager, and asks the SDK to update templates with the app version. A listener records the
 * result, and exactly one fetch request and one update-detection request must reach the server.
 * Business data naming that template's master area is then turned into printer commands, and the
 * first command's content must hold the rendered name and waybill number. The await helper polls a
 * one-slot array filled by each callback while idling the main looper.
 */
package com.sf.leafnet.cloudprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elmelix.cloudprint.CloudPrintManager;
import com.elmelix.lib.cloudprint.listener.GetCommandListener;
import com.elmelix.update.listener.TemplateUpdateListener;
import com.google.gson.JsonObject;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.print.constants.PrinterConstants;
import com.sf.leafnet.print.testing.BuildConfig;
import com.sf.leafnet.xlog.LeafnetAppContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StubServer;

/**
 * Job 83: the app initialises the cloud print SDK, the SDK fetches the templates published on the
 * server, and business data then becomes printer commands through the fetched template. The SDK
 * loads its engine library when it starts; instrumenting its package lets Robolectric answer that
 * load.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPrintLeafnetManagerTest {

    /**
     * The macro name "master" matches the "areas" value in bizData. Its text and barcode items
     * take toName and masterWaybillNo from commonDataBean.
     */
    private static final String TEMPLATE = "{%- macro master() %}\n"
            + "{\"area\":\"master\",\"page\":{\"width\":76,\"height\":130,\"cmdLvel\":0,\"isOnePage\":0},\"items\":[\n"
            + "{\"type\":\"text\",\"left\":2,\"top\":2,\"width\":40,\"height\":6,\"fontSize\":10,\"value\":\"{{ toName }}\"},\n"
            + "{\"type\":\"barcode\",\"codeType\":\"code128Auto\",\"left\":4,\"top\":10,\"width\":60,\"height\":12,\"value\":\"{{ masterWaybillNo }}\"}]}\n"
            + "{%- endmacro -%}";

    @Test
    public void templatesFetchedFromTheServerTurnBusinessDataIntoCommands() throws Exception {
        StubServer server = BuildConfig.use();
        JsonObject template = new JsonObject();
        // sysCode and templateCode use the same constants as the command request below, so the
        // template fetched is the one that request names.
        template.addProperty("sysCode", PrinterConstants.CLOUD_PRINT_SYS_CODE);
        template.addProperty("templateCode", PrinterConstants.TEMPLATE_XG_105_STANDARD);
        template.addProperty("templateName", "standard waybill");
        template.addProperty("templateType", "STANDARD");
        template.addProperty("version", "7");
        template.addProperty("content", TEMPLATE);
        server.store().add("cloudPrintTemplates", template);

        Application app = RuntimeEnvironment.getApplication();
        LeafnetAppContext.init(app);
        CloudPrintLeafnetManager.initCloudPrint(app);
        // One-element arrays let the anonymous listeners hand a value to the test thread; null
        // means no answer yet.
        final String[] updated = new String[1];
        CloudPrintManager.setTemplateUpdateListener(new TemplateUpdateListener() {
            @Override
            public void onTemplateUpdate(String templateCode, String version) {
            }

            @Override
            public void onTemplateUpdateFinish(boolean isSuccess, String msg) {
                // isSuccess is written first, so the startsWith("true") check below reads it and
                // the message still appears on failure.
                updated[0] = isSuccess + " " + msg;
            }
        });
        // as MainActivity asks for it
        CloudPrintManager.update(BuildConfigUtils.getVersionName());
        await(updated);
        assertTrue(updated[0], updated[0].startsWith("true"));
        assertEquals(1, server.received("/scp/sdk/templateRestService/fetchTemplateAndResource").size());
        assertEquals(1, server.received("/scp/sdk/templateRestService/detectionForUpdate").size());

        // commonDataBean is a JSON string nested as escaped text inside bizData, not a nested
        // object.
        String bizData = "{\"sysCode\":\"o2o-dds-iss\",\"commandType\":\"1\",\"printerType\":\"HM-A300\","
                + "\"commonDataBean\":\"{\\\"masterWaybillNo\\\":\\\"SF1000000000019\\\",\\\"toName\\\":\\\"张三\\\"}\","
                + "\"templateDatas\":[{\"templateCode\":\"" + PrinterConstants.TEMPLATE_XG_105_STANDARD
                + "\",\"areas\":\"master\",\"individualDataBean\":\"{}\"}]}";
        final Object[] result = new Object[1];
        // onSuccess stores a List and onFailed a String, so the instanceof check below tells the
        // two apart and prints the failure message.
        CloudPrintManager.getPrintCommands(PrinterConstants.CLOUD_PRINT_SYS_CODE, bizData, new GetCommandListener() {
            @Override
            public void onSuccess(List<String> commands) {
                result[0] = commands;
            }

            @Override
            public void onFailed(String msg, String jsonStr) {
                result[0] = msg;
            }
        });
        await(result);
        assertTrue("answer: " + result[0], result[0] instanceof List);
        String content = new JSONObject(((List<?>) result[0]).get(0).toString()).getString("content");
        // The name must appear as a whole text command line in the rendered content.
        assertTrue(content, content.contains("TEXT 24 0 15 14 张三\n"));
        assertTrue(content, content.contains(" SF1000000000019\n"));
    }

    /**
     * Polls every 10 ms for up to 20 seconds, idling the main looper on each turn. On timeout it
     * returns quietly, and the caller's next check sees null.
     */
    private static void await(Object[] outcome) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (outcome[0] == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
