/*
 * Runs one job's data through PreHandleEntry.handle, renders it with a small template into JSON
 * and reads each field back. This checks the merge of common and individual data, masking, waybill
 * grouping, command-type naming, icon mapping, added phone fields and escaping. The app context
 * and sys code are set before handle runs.
 */
package com.elmelix.feature.pretreatment;

import static org.junit.Assert.assertEquals;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.data.ClassifyData;
import com.elmelix.common.data.DataProvider;
import com.elmelix.common.engine.TemplateEngine;
import com.elmelix.feature.BizDataToken;
import com.elmelix.feature.bean.ItemBizData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Business data prepared for a template: merge, derived fields, masking, icon mapping, escaping. */
@RunWith(RobolectricTestRunner.class)
public class PreHandleEntryTest {

    @Test
    public void dataIsMergedMaskedMappedAndEscaped() throws Exception {
        InitConfig.setAppContext(RuntimeEnvironment.getApplication());
        MemorySysCode.setSysCode("o2o-dds-iss");
        // The expected results show the masking. A three-character name keeps its ends and a
        // two-character name keeps its first character. The phone keeps its first digit and last
        // four, and the address is left whole.
        BizDataToken token = new BizDataToken("{\"commandType\":\"2\",\"encryptFlag\":\"11000011\",\"commonDataBean\":"
                + "\"{\\\"masterWaybillNo\\\":\\\"SF1234567890123\\\",\\\"toName\\\":\\\"张三丰\\\",\\\"toPhone\\\":\\\"13812345678\\\","
                + "\\\"fromName\\\":\\\"李四\\\",\\\"toAddress\\\":\\\"深圳市南山区科技园1号\\\",\\\"isCod\\\":\\\"TRUE\\\",\\\"toCountryCode\\\":\\\"HK\\\"}\"}");
        ItemBizData item = new ItemBizData();
        item.templateCode = "leafnet_standard_o2o-dds-iss";
        item.areas = "master";
        // The remark carries quotes and a backslash and must read back unchanged after being
        // placed inside a JSON string, so handle escapes both. The empty toName does not override
        // the common one.
        item.individualDataBean = "{\"toName\":\"\",\"remark\":\"say \\\"hi\\\"\\\\now\"}";
        // Supplies only the icon dictionary; the cod field must come back as this entry's value.
        DataProvider provider = new DataProvider() {
            @Override
            public ClassifyData<HashMap<String, HashMap<String, String>>> getMappingDic() {
                HashMap<String, HashMap<String, String>> dic = new HashMap<>();
                dic.put("codIcon", new HashMap<String, String>());
                dic.get("codIcon").put("codicon", "EN/cod");
                return new ClassifyData<>(true, dic);
            }
        };

        String data = PreHandleEntry.handle(item, token, provider);

        // Read back as a template writes the values into a label's JSON.
        JSONObject json = new JSONObject(TemplateEngine.mergeTemplateAndData("{%- macro master() %}{"
                + "\"toName\":\"{{ toName }}\",\"fromName\":\"{{ fromName }}\",\"toPhone\":\"{{ toPhone }}\","
                + "\"toAddress\":\"{{ toAddress }}\",\"blank\":\"{{ masterWaybillNoBlank }}\",\"list\":{{ masterWaybillNoList }},"
                + "\"type\":\"{{ commandType }}\",\"cod\":\"{{ codIcon }}\",\"tel\":\"{{ hotTel }}\",\"logo\":\"{{ logoTel }}\","
                + "\"remark\":\"{{ remark }}\"}{%- endmacro -%}", "master", data, "T"));
        assertEquals("张*丰", json.getString("toName"));
        assertEquals("李*", json.getString("fromName"));
        assertEquals("1*5678", json.getString("toPhone"));
        assertEquals("深圳市南山区科技园1号", json.getString("toAddress"));
        // The 15-character waybill is split into groups of 2, 3, 3, 3 and 4, joined by spaces here
        // and as a JSON array below.
        assertEquals("SF 123 456 789 0123", json.getString("blank"));
        assertEquals("[\"SF\",\"123\",\"456\",\"789\",\"0123\"]", json.getJSONArray("list").toString());
        assertEquals("ZPL", json.getString("type"));
        assertEquals("EN/cod", json.getString("cod"));
        assertEquals("27300273", json.getString("tel"));
        assertEquals("TC/phone", json.getString("logo"));
        assertEquals("say \"hi\"\\now", json.getString("remark"));
    }
}
