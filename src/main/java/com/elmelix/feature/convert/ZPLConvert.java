/*
 * Turns a label template's items into a ZPL command string. start() emits the label header: font,
 * encoding, origin and, for most printers, print width. Each item passes through convertItem,
 * which shifts its position in place before handing it to the base class. The text, line, image,
 * barcode and rectangle overrides then append ZPL fields to the inherited wholeSB buffer, or to
 * imgSB for images routed to the tail. end() closes the label with ^XZ. Template coordinates
 * become printer dots by multiplying x by 7.8 and y by 8, truncated to int.
 */
package com.elmelix.feature.convert;

import android.text.TextUtils;

import com.elmelix.common.util.StringUtil;
import com.elmelix.common.util.ZplImageUtils;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.log.PrintLogger;
import com.elmelix.utils.StringUtils;

import java.util.List;

/**
 * ZPL指令转换
 */
public class ZPLConvert extends ICommandConvert {
    private static final String TAG = "ZPLConvert-";
    /**
     * Printer model string, tested only by the "106SPBU" prefix in start and convertItem; null or
     * empty counts as a non-matching model.
     */
    private final String printerType;


    public ZPLConvert(TemplateContent templateContent, String templateType, String printerType, String fPath) {
        super(templateContent, templateType, fPath);
        this.printerType = printerType;
    }


    @Override
    String getIconContent(TemplateItem item) {
        // An empty or null value yields "", so no image field is written. Non-INDIVIDUAL templates
        // whose value type is not 1 load raw image data relative to parentPath; every other case
        // uses the inverted variant, which takes no path.
        String content = "";
        if(TextUtils.isEmpty(item.getValue())){
            return  content;
        }
        if (!TextUtils.equals(templateType, "INDIVIDUAL") && item.getValueType() != 1) {
            content = ZplImageUtils.getRawImageData(item, item.getValue(), parentPath);
        } else {
            content = ZplImageUtils.getInvRawImageData(item, item.getValue());
        }
        return content;
    }

    @Override
    public String start() {
         // ^XA opens the label, ^MMT selects tear-off media handling and ^CW0 binds font 0 to the
         // TTF on drive E:, so the later ^CF0 and ^A@ fields use it.
         String start = String.format("^XA\n^MMT\n"+ "^CW0,E:MHEIGB18.TTF\n");
        // 106SPBU models get a different ^CI encoding and no ^PW. Every other model gets ^PW set
        // to page width times 7.85, truncated; for example width 60 gives ^PW471.
        if (!TextUtils.isEmpty(printerType) && printerType.startsWith("106SPBU")) {
            start += "^CI14\n";
            start += String.format("^CF0^FS\n" + "^LH0,0\n");
        } else {
            start += "^CI26\n";
            start += String.format("^CF0^FS\n" + "^LH0,0\n");

            // ^PW 打印宽度
            int pw = (int) (templateContent.getPage().getWidth() * 7.85);
            start += "^PW" + pw+"\n";
        }
        return start;
    }

    @Override
    void text(TemplateItem item) {
        // With textScale 1, short values are promoted to larger font sizes. For example,
        // textLengthLarge 10, textLengthMiddle 20 and a 15-character value skip the large size and
        // take the middle size, if it is above 0.
        int fontSize = item.getFontSize();
        if(item.getTextScale() ==1){
            if(item.getFontSizeLarge()>0 && item.getValue().length()<=item.getTextLengthLarge()){
                fontSize = item.getFontSizeLarge();
            }else if(item.getFontSizeMiddle()>0 && item.getValue().length()>item.getTextLengthLarge() && item.getValue().length()<=item.getTextLengthMiddle()){
                fontSize = item.getFontSizeMiddle();
            }
        }

        // 白色文字：开启反色打印并先画底块
        if("#FFFFFF".equals(item.getColor())){
            // White text is printed reversed: ^LRY turns on reverse printing and a filled bar of
            // thickness height*8 is drawn first, so the text knocks out of it. ^LRN below must
            // follow the text to turn reversal off for later fields.
            wholeSB.append(String.format("^LRY^FO%d,%d^GB%d,0,%d^FS\n",
                    (int) (item.getLeft() * 7.8), (int) (item.getTop() * 8),
                    (int) (item.getWidth() * 7.2), (int) (item.getHeight() * 8)));
        }
        // The text baseline starts 8 dots below the scaled top.
        wholeSB.append(dynamicText((int) (item.getLeft() * 7.8), (int) (item.getTop() * 8+8),
                (int) (item.getWidth() * 7.8), (int) (item.getHeight() * 8),
                item.getFontName(), fontSize,
                item.getHalignment(),
                item.getValignment(), item.getRotation(),
                item.getColor(),item.getTransparency(), item.getValue()));
        if("#FFFFFF".equals(item.getColor())){
            wholeSB.append(String.format("^LRN"));
        }

    }

    @Override
    void line(TemplateItem item) {
        wholeSB.append(line((int) (item.getLeft() * 7.8), (int) (item.getTop() * 8),
                (int) (item.getWidth() * 7.8), (int) (item.getHeight() * 8),
                item.getColor()));
    }

    @Override
    void image(TemplateItem item) {
        // Images flagged for the tail go to the separate imgSB buffer instead of wholeSB, so they
        // can be emitted apart from the other fields.
        if (shouldAppendImageTail(item)) {
            PrintLogger.d(TAG + "[imageToTail]");
            imgSB.append(getIconContent(item));
        } else {

            wholeSB.append(getIconContent(item));
        }

    }

    @Override
    void barcode(TemplateItem item) {
        if ("code128Auto".equalsIgnoreCase(item.getCodeType())) {
            // Command level 0 with no unit width uses length and size heuristics. A 12-character
            // value gets bar width 5 when the item is wider than 70 and 4 otherwise. A
            // 15-character value gets 4 only when wider than 70. Anything else keeps 3.
            if(templateContent.getPage().getCmdLvel()==0 &&item.getUnitWidth()==0){
                double height = item.getHeight()*7.8;
                int bar_width =  3;
                String value = item.getValue();
                if(value.length()==12){
                    if(item.getWidth()>70){
                        bar_width =  5;
                    }else{
                        bar_width =  4;
                    }
                }else if (value.length()==15){
                    if(item.getWidth()>70){
                        bar_width =  4;
                    }
                }

                // Short items get fixed heights instead of height*7.8. For example, height 10
                // gives 70 dots and height 5 gives 35.
                if(item.getHeight()<13){
                    if(item.getHeight()<=5){
                        height=35;
                    }else{
                        height=70;
                    }
                }

                wholeSB.append(barcode((int)(item.getLeft() * 7.8), (int)(item.getTop() * 8),
                        item.getRotation(),  bar_width, (int)height,
                        item.getValue()));

            }else{
                double height = item.getHeight()*8;
                int moduleWidth = 3;
                // Unit widths 1 to 8 map to module width unit+1, for example 2 gives ^BY3. Zero,
                // negative or 9 and above fall back to 3.
                if(item.getUnitWidth()>0 && item.getUnitWidth()<9){
                    moduleWidth =  item.getUnitWidth()+1;
                }
                int rotation = item.getRotation();
                wholeSB.append(barcode((int)(item.getLeft() * 7.8), (int)(item.getTop() * 8),
                        rotation, moduleWidth, (int)height,
                        item.getValue()));

            }
        } else if ("qrcode".equalsIgnoreCase(item.getCodeType())) {
            // Without an explicit unit width, magnification defaults to 4, with exact widths 16
            // and 25 mapped to 3 and 5.
            if(templateContent.getPage().getCmdLvel()==0&&item.getUnitWidth()==0) {
                String magnification= "4";
                if(item.getWidth()==16){
                    magnification= "3";
                }else if(item.getWidth()==25){
                    magnification= "5";
                }

                wholeSB.append(qrCode("2",magnification,
                        (int)(item.getLeft() * 7.8), (int)(item.getTop() * 8),
                        item.getValue()));
            }else{
                int model= 5;
                // Unit widths 1 to 8 are used directly as magnification; otherwise 5.
                if(item.getUnitWidth()>0 && item.getUnitWidth()<9){
                    model =  item.getUnitWidth();
                }
                wholeSB.append(qrCode("2",model+"",
                        (int)(item.getLeft() * 7.8), (int)(item.getTop() * 8 ),
                        item.getValue()));
            }
        }
    }

    @Override
    void rectangle(TemplateItem item) {
        wholeSB.append(box((int) (item.getLeft() * 7.8), (int) (item.getTop() * 8),
                (int) (item.getWidth() * 7.8), (int) (item.getHeight() * 8), 1,
                item.getColor()));
    }

    @Override
    protected void convertItem(TemplateItem item) {
        // 按纸宽和打印机型号调整偏移
        if(templateContent.getPage().getWidth()<=80 &&
                !TextUtils.isEmpty(printerType)  &&printerType.startsWith("106SPBU")){
            item.setLeft(item.getLeft() + 16);
            item.setTop(item.getTop() + 2);
        }else{
            item.setLeft(item.getLeft() + 1);
        }
        super.convertItem(item);
    }

    /**
     * 动态打印
     *
     * @param x            文本Item中left
     * @param y            文本Item中top
     * @param width        文本Item中width
     * @param height       文本Item中height
     * @param fontName     字体(未使用)
     * @param fontSize     字体大小
     * @param halign       文本水平对齐方式(未使用)
     * @param valign       文本垂直对齐方式 (1居中)
     * @param rotation     旋转方式
     * @param color        颜色
     * @param transparency 背景透明度
     * @param content      文本内容
     * @return
     */
    private static String dynamicText(int x, int y, int width, int height,  String fontName,int fontSize, int halign, int valign,
                                     int rotation, String color,int transparency, String content) {
        // The template font size is tripled into dots before computing limits. For example, height
        // 100, width 80 and font size 10 give fontSize 30, round(100/30)=3 lines and
        // round(80/30*2)=5 characters per line. Rotations 1 and 2 swap width and height in these
        // limits.
        fontSize = fontSize * 3;
        StringBuilder contentZpl = new StringBuilder();
        int maxTextLineLength = new Double((Math.round( height / (double) fontSize))).intValue();
        int maxStringLength = new Double(Math.round(width / (double) fontSize * 2.0D)).intValue();
        //存在旋转时需要调换长宽行数
        if (rotation == 1 || rotation == 2) {
            maxTextLineLength = new Double(Math.round(width / (double) fontSize)).intValue();
            maxStringLength = new Double(Math.round(height / (double) fontSize * 2.0D)).intValue();
        }
        //垂直居中需要偏移的坐标
        int temY = y;
        if (content == null || content.isEmpty()) {
            return "";
        }
        if (valign == 1) {
            // Centering offsets by half the unused height plus 5. Continuing the example,
            // (100-30*3)/2+5 = 10 dots.
            temY = temY + (height - fontSize * maxTextLineLength) / 2 + 5;
        }
        String[] contentLines = content.split("\n");
        for (int i = 0; i < contentLines.length; i++) {
            // Each newline-separated paragraph is split by StringUtil.splitText using the line and
            // character limits computed above.
            List<String> textItemList = StringUtil.splitText(contentLines[i], maxTextLineLength, maxStringLength);
            for (int j = 0; j < textItemList.size(); j++) {
                // Stops a paragraph once the next line would pass the bottom of the item; later
                // paragraphs hit the same test. Only rotations 0 and unknown move temY downward,
                // so for other rotations this test does not cut lines off.
                if (temY >= y + height - fontSize) {
                    break;
                }
                // Blank chunks are skipped without advancing the position, so they leave no empty
                // line.
                if (!StringUtil.isNotBlank(textItemList.get(j))) {
                    continue;
                }
                String stri = textItemList.get(j);
                // Any transparency other than 0 or 255 renders the chunk through watermark instead
                // of a normal text field.
                boolean isWatermark =  transparency!=0 && transparency!=255?true:false;
                if (isWatermark){
                    contentZpl.append(watermark(transparency, width, height, x, temY, "0", "", stri));
                }else{
                    contentZpl.append(text(x, temY, height, width, fontSize, rotation, color, stri));
                }
                // Rotations 1 and 2 advance across x by one font size per line, rotation 3 moves
                // up and the rest move down.
                switch (rotation) {
                    case 1:
                        x += fontSize;
                        break;
                    case 2:
                        x -= fontSize;
                        break;
                    case 3:
                        temY -= fontSize;
                        break;
                    case 0:
                    default:
                        temY += fontSize;
                        break;
                }
            }
        }
        return contentZpl.toString();
    }
    /**
     * ZPL 打印文字
     * @param x      文本Item中left
     * @param y      文本Item中top
     * @param height 文本item高度
     * @param width  文本item宽度
     * @param size   字体大小
     * @param rotate 旋转方式
     * @param color  颜色(未使用)
     * @param text   文本内容
     * @return
     */


    private static String text(int x, int y, int height, int width, int size, int rotate, String color, String text) {
        int directionType = 78;
        // 1> B, 2> R, 3> I, 其他> N
        switch (rotate) {
            case 1:
                // Rotation 1 pushes y so the text ends at the item's bottom, clamped at 0. For
                // example, y 100, height 80, two characters at size 30 give 100+80-60 = 120.
                // Rotation 2 does the same on x and rotation 3 on both.
                y = y + height - text.length() * size;
                if (y < 0) {
                    y = 0;
                }
                directionType = 66;
                break;
            case 2:
                x = x + width - text.length() * size;
                if (x < 0) {
                    x = 0;
                }
                directionType = 82;
                break;
            case 3:
                x = x + width - text.length() * size;
                y = y + height - text.length() * size;
                if (x < 0) {
                    x = 0;
                }
                if (y < 0) {
                    y = 0;
                }
                directionType = 73;
                break;
        }
        if (StringUtil.isBlank(text)) {
            return "";
        } else {
            // ^A@ selects the font with the orientation letter and equal height and width.
            return String.format("^FO%d,%d^A@%c,%d,%d^FD%s^FS\n", x, y, (char) directionType, size, size, text);
        }
    }

    private static String line(int x, int y, int width, int height, String color) {
        // 线条颜色：B 黑色，W 白色
        int colorType = 66;
        // Any non-black, non-blank color switches the line to W; blank stays B.
        if (!"#000000".equals(color) && !StringUtil.isBlank(color)) {
            colorType = 87;
        }

        if("#000000".equals(color)){
            // Black lines are drawn as a ^GB box of zero height whose thickness is the line
            // height.
            return String.format("^FO%d,%d^GB%d,0,%d^FS\n", x, y, width, height);
        }
        // A zero width or height gives a straight ^GB line of thickness 1. Otherwise a ^GD
        // diagonal is drawn, leaning L for positive height and R for negative height.
        if (width == 0 || height == 0) {//整线条
            return String.format("^FO%d,%d^GB%d,%d,%d,%c^FS\n", x, y, width, height, 1, (char) colorType);
        }
        if (height > 0) {
            return String.format("^FO%d,%d^GD%d,%d,%d,%c,%c^FS\n", x, y, width, height, 1, (char) colorType, 'L');
        } else {
            return String.format("^FO%d,%d^GD%d,%d,%d,%c,%c^FS\n", x, y, width, height, 1, (char) colorType, 'R');// height 负数
        }

    }

    private static String box(int x, int y, int width, int height, int thickness, String color) {
        if("#000000".equals(color)){
            return "";
        }
        return String.format("^FO%d,%d^GB%d,%d,%d^FS\n", x, y, width, height, thickness);
    }

    private static String image(int x, int y, String content) {
        // Wraps pre-built image data in a field origin and separator, or returns "" when the data
        // is blank.
        return StringUtil.isBlank(content) ? "" : String.format("^FO%d,%d%s^FS\n", x, y, content);
    }

    private static String qrCode(String dim_model, String error_mode, int x, int y, String content) {
        // The ^BQ orientation is left empty, followed by the model and the magnification passed as
        // error_mode.
        return String.format("^FO%d,%d^BQ,%s,%s^FDD03040C,LA,%s^FS\n", x, y, dim_model, error_mode, content);
    }

    private static String barcode(int x, int y, int rotate, int bar_width, int height, String content) {
        int directionType = 78;
        // 1> R, 2> B, 3> I, 其他> N
        switch (rotate) {
            case 1:
                directionType = 82;
                break;
            case 2:
                directionType = 66;
                break;
            case 3:
                directionType = 73;
                break;
        }
        // ^BC prints Code 128 with the given orientation and height and no interpretation line.
        // The last parameter is set to A, which selects automatic mode.
        return String.format("^FO%d,%d^BY%d^BC%c,%d,N,N,N,A^FD%s^FS\n", x, y, bar_width, (char)directionType,  height,  content);
    }

    /**
     * 蒙版字体
     */

    public static String watermark(int overlap, int width, int height, int x, int y, String name, String orientation, String words) {
        int fontSize = 80;
        int spacing = 80;

        // Values containing Chinese characters use a smaller 40-dot font with spacing 50; others
        // use 80 and 80.
        if(StringUtils.containsChinese(words)){
            fontSize = 40;
            spacing = 50;
        }

        StringBuilder contentZpl = new StringBuilder();
        contentZpl.append("FQ" + overlap).append("^FO" + x + "," + y).append("^A0,"+fontSize+","+spacing + orientation + "^FY" + words + " ^FS\n");
        return contentZpl.toString();
    }


    @Override
    public String end() {
        // ^XZ ends the label opened by start's ^XA.
        return "^XZ";
    }
}
