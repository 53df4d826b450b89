package com.elmelix.feature.convert;

import static org.junit.Assert.assertEquals;

import com.elmelix.common.bean.CommandContent;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.feature.BizDataToken;
import com.elmelix.lib.cloudprint.bean.TemplateContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Command languages chosen by the job's commandType, and tables paged into labels. */
@RunWith(RobolectricTestRunner.class)
public class ConvertEntryTest {

    private static final String PAGE = "\"page\":{\"width\":76,\"height\":130,\"cmdLvel\":0},\"area\":\"master\"";
    private static final String TEXT = "{\"type\":\"text\",\"left\":2,\"top\":2,\"width\":40,\"height\":6,\"fontSize\":10,\"value\":\"张三\"}";
    private static final String BARCODE = "{\"type\":\"barcode\",\"codeType\":\"code128Auto\",\"left\":4,\"top\":10,"
            + "\"width\":60,\"height\":12,\"unitWidth\":2,\"value\":\"SF1234567890123\"}";

    private static List<CommandContent> convert(String commandType, String items) {
        TemplateContent content = CloudPrintDataUtils.json2Bean("{" + PAGE + ",\"items\":[" + items + "]}", TemplateContent.class);
        BizDataToken token = new BizDataToken("{\"commandType\":\"" + commandType + "\",\"commonDataBean\":\"{}\"}");
        return ConvertEntry.convert(Collections.singletonList(content), token);
    }

    @Test
    public void zplAndBplaCommands() {
        assertEquals("^XA\n^MMT\n^CW0,E:MHEIGB18.TTF\n^CI26\n^CF0^FS\n^LH0,0\n^PW596\n"
                        + "^FO23,24^A@N,30,30^FD张三^FS\n"
                        + "^FO39,80^BY3^BCN,96,N,N,N,A^FDSF1234567890123^FS\n^XZ",
                convert("2", TEXT + "," + BARCODE).get(0).getContent());
        assertEquals("\u0002m\r\n\u0002Kw0760\r\n\u0002c1300\r\n\u0002L\r\nR0020\r\n#A9P08\r\n"
                        + "#A9P10\r\n1911B0512400020张三\r\n#A9P08\r\n"
                        + "1e2212010800040BSF1234567890123\r\nE\r\n",
                convert("3", TEXT + "," + BARCODE).get(0).getContent());
    }

    @Test
    public void zplDiagonalLineRisingToTheRightIsClosed() {
        String line = "{\"type\":\"line\",\"color\":\"#FF0000\",\"left\":10,\"top\":20,\"width\":10,\"height\":-5}";
        assertEquals("^XA\n^MMT\n^CW0,E:MHEIGB18.TTF\n^CI26\n^CF0^FS\n^LH0,0\n^PW596\n"
                        + "^FO85,160^GD78,-40,1,W,R^FS\n^XZ",
                convert("2", line).get(0).getContent());
    }

    @Test
    public void splitableTableIsPagedWithItsHead() {
        String cell = "{\"width\":20,\"value\":\"%s\"}";
        String row = "{\"height\":5,\"cells\":[" + cell + "]}";
        String table = "{\"type\":\"table\",\"left\":1,\"top\":10,\"fontSize\":10,\"showHead\":1,\"border\":1,\"fixedRows\":2,"
                + "\"splitable\":\"1\",\"headRow\":" + String.format(row, "H") + ",\"dataRows\":["
                + String.format(row, "r1") + "," + String.format(row, "r2") + "," + String.format(row, "r3") + "]}";
        List<CommandContent> labels = convert("1", table);
        assertEquals(2, labels.size());
        String box = "LEFT\nBOX 7 %d 159 %d 1\n";
        String text = "LEFT\nSETBOLD 0\nSETMAG 1 1\nTEXT 24 0 7 %d %s\nSETMAG 1 1\n";
        String start = "! 0 200 200 988 1\nPAGE-WIDTH 577\n";
        String end = "GAP-SENSE\nFORM\nPRINT\n";
        assertEquals(start + String.format(text, 72, "H") + String.format(box, 72, 108)
                + String.format(text, 108, "r1") + String.format(box, 108, 144)
                + String.format(text, 144, "r2") + String.format(box, 144, 180) + end, labels.get(0).getContent());
        assertEquals(start + String.format(text, 72, "H") + String.format(box, 72, 108)
                + String.format(text, 108, "r3") + String.format(box, 108, 144) + end, labels.get(1).getContent());
    }
}
