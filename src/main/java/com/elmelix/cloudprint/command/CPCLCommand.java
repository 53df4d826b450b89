/*
 * Turns template contents into label printer command text, one string per content. Each string is
 * built in a fixed order: a header sized from the page, an alignment command plus drawing commands
 * for every item, any image commands deferred to a tail buffer, and a closing print sequence.
 * Template units become printer dots by multiplying horizontal values by 7.6 and vertical values
 * by 7.2, with a few exceptions noted below. The singleton holds no state, but converting an item
 * that is centered or right-aligned sets that item's left offset to zero on the passed object.
 */
package com.elmelix.cloudprint.command;

import android.text.TextUtils;

import com.elmelix.cloudprint.InnerCloudPrintManager;
import com.elmelix.cloudprint.command.engine.CommandDataEngine;
import com.elmelix.common.bean.CommandContent;
import com.elmelix.common.util.StringUtil;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.log.PrintLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印指令，CPCL 标签指令生成类
 * 标签打印机指令
 */
@Deprecated
public class CPCLCommand implements ICommand {

    /**
     * Prefix for log lines written by this class.
     */
    private final static String TAG = "CPCLCommand-";

    private CPCLCommand() {
    }

    /**
     * Holder class idiom gives a lazily created, thread-safe singleton.
     */
    private static class SingletonHodler {
        private static CPCLCommand instance = new CPCLCommand();
    }

    public static CPCLCommand getInstance() {
        return SingletonHodler.instance;
    }

    /**
     * 公共类，将模板要素内容转换为打印指令字符串
     *
     * @param templateContents 模板要素内容
     * @param iconPath         标签打印机中存是否需要保存图标，若保存则将保存路径写入指令进行调用
     * @param window           此处未使用
     * @return 生成的指令列表
     */
    @Override
    public List<CommandContent> parsedTemplateContent(List<TemplateContent> templateContents, String iconPath, String window) {
        // The result holds one entry per template content, in input order, each carrying that
        // content's area.
        List<CommandContent> commandContents = new ArrayList<>();
        PrintLogger.d(TAG + ",待转换数据条数：" + templateContents.size());
        for (TemplateContent templateContent : templateContents) {
            CommandContent commandContent = new CommandContent();
            commandContent.setArea(templateContent.getArea());
            StringBuilder str = new StringBuilder();
            StringBuilder tail = new StringBuilder();
            PrintLogger.d(TAG + "begin parsed:" + System.currentTimeMillis());
            // The same factor scales both page height and width. Example: a page 40 high and 60
            // wide gives a header of 304 by 456 at command level 0, or 288 by 432 at any higher
            // level.
            double param = 7.6;
            if (templateContent.getPage().getCmdLvel() > 0) {
                //模板命令级别 0 为基础标签， 1 为增强卷标模式
                param = 7.2;
            }
            str.append(start((int) (templateContent.getPage().getHeight() * param),
                    (int) (templateContent.getPage().getWidth() * param)));

            // Items are converted in list order; image commands may go to tail instead of str.
            for (TemplateItem item : templateContent.getItems()) {
                parsedTemplateItem(item, str, iconPath, tail);
            }

            // Deferred tail commands go after every item command and just before the closing
            // sequence, so deferred images are always emitted last.
            str.append(tail.toString());
            str.append(end());
            PrintLogger.d(TAG + "end parsed:" + System.currentTimeMillis());
            commandContent.setContent(str.toString());
            commandContents.add(commandContent);
        }
        return commandContents;
    }


    /**
     * Writes the item's alignment command into tail, followed by the image command if the value is
     * non-empty. An image with an empty value still leaves its alignment command in the tail.
     */
    private static void imageCommandToTail(TemplateItem templateItem, String iconPath, StringBuilder tail) {
        switch (templateItem.getHalignment()) {
            case 0:
                tail.append(left());
                break;
            case 1:
                tail.append(center());
                break;
            case 2:
                tail.append(right());
                break;
            default:
                tail.append(left());
                break;
        }
        // Zeroing left on the item itself means later coordinate math for this item starts at 0
        // once the alignment command positions it.
        if (templateItem.getHalignment() != 0) {
            //非左对齐时，偏移量设置为0
            templateItem.setLeft(0);
        }
        if ("image".equals(templateItem.getType()) && !TextUtils.isEmpty(templateItem.getValue())) {
            tail.append(CommandDataEngine.getIconContent(templateItem, templateItem.getValue(), iconPath, 0));
        }
    }

    /**
     * 转换模板中的单个要素内容
     *
     * @param templateItem 模板要素
     * @param str          要素转换后的指令
     * @param iconPath     需要保存图标时候，保存图标的路径
     * @param tail         放在指令后面的要素，比如图片
     */
    private static void parsedTemplateItem(TemplateItem templateItem, StringBuilder str, String iconPath, StringBuilder tail) {

        // An image is deferred only when all three checks pass; otherwise it is converted inline
        // by the image branch below.
        if ("image".equals(templateItem.getType())
                && InnerCloudPrintManager.getInstance().getPrintService().shouldCloudPrintImageCommandToTail()
                && templateItem.shouldAppendImageTail()) {
            PrintLogger.d(TAG + "[imageToTail]");
            imageCommandToTail(templateItem, iconPath, tail);
            return;
        }
        // Every inline item gets an alignment command first; unknown alignment codes fall back to
        // LEFT.
        switch (templateItem.getHalignment()) {
            case 0:
                str.append(left());
                break;
            case 1:
                str.append(center());
                break;
            case 2:
                str.append(right());
                break;
            default:
                str.append(left());
                break;
        }
        if (templateItem.getHalignment() != 0) {
            //非左对齐时，偏移量设置为0
            templateItem.setLeft(0);
        }
        if ("text".equals(templateItem.getType())) {
            int fontSize = templateItem.getFontSize();
            // With textScale 1 the size depends on text length. Example: lengths large 10 and
            // middle 20, sizes 24 and 16; a 8-character value uses 24, a 15-character value uses
            // 16, and a 25-character value keeps the item's base fontSize.
            if (templateItem.getTextScale() == 1) {
                //启用变比，通过字符长度来设置字号大小
                if (templateItem.getFontSizeLarge() > 0 && templateItem.getValue().length() <= templateItem.getTextLengthLarge()) {
                    //当小于第一阶段的长度时，并且第一阶段的大小设置正确，此时使用第一阶段字号
                    fontSize = templateItem.getFontSizeLarge();
                } else if (templateItem.getFontSizeMiddle() > 0 && templateItem.getValue().length() > templateItem.getTextLengthLarge() && templateItem.getValue().length() <= templateItem.getTextLengthMiddle()) {
                    //当大于第一阶段长度并且小于第二阶段长度的时候，并且第二阶段大小设置正确，此时使用第二阶段字号
                    fontSize = templateItem.getFontSizeMiddle();

                }
            }
            // 是否加粗打印
            str.append(setBold(templateItem.getBold()));
            // Only partial transparency, neither 0 nor 255, takes this BKT path; other values use
            // the normal text conversion.
            if (templateItem.getTransparency() != 0 && templateItem.getTransparency() != 255) {
                // The defaults suit small fonts. From size 24 up the first BKT argument drops to 4
                // and the line step grows to 75, while sizes below 12 shrink the step to 30.
                int charSize = 24;
                int maxHeight = 50;

                if (fontSize >= 24) {
                    charSize = 4;
                    maxHeight = 75;
                }
                // 透明文本
                str.append(setBold(0));
                if (fontSize < 12) {
                    str.append(zoom(1, 1));
                    maxHeight = 30;
                } else {
                    str.append(zoom(2, 2));
                }
                str.append(background(templateItem.getTransparency()));
                // Each newline-separated part gets its own BKT line, stepped down by maxHeight.
                // Example: size 10 and top 10 put line i at y = 72 + i * 30.
                String[] strValues = templateItem.getValue().split("\n");
                for (int i = 0; i < strValues.length; i++) {
                    str.append(bkt(charSize, 0, (int) (templateItem.getLeft() * 7.6),
                            (int) (templateItem.getTop() * 7.2) + i * maxHeight, strValues[i]));
                }

                // Background and magnification are reset so that later items print normally.
                str.append(background(0));
                str.append(zoom(1, 1));
            } else {
                convertTextFontTypeAndLineFeed(fontSize, templateItem, str);
            }
        } else if ("image".equals(templateItem.getType()) && !TextUtils.isEmpty(templateItem.getValue())) {
            // Images that are not deferred are drawn inline with the same icon conversion used by
            // the tail path.
            str.append(CommandDataEngine.getIconContent(templateItem, templateItem.getValue(), iconPath, 0));

        } else if ("line".equals(templateItem.getType())) {
            //线
            if ("#000000".equalsIgnoreCase(templateItem.getColor())) {
                str.append(black((int) (templateItem.getLeft() * 7.6),
                        (int) (templateItem.getTop() * 7.2),
                        (int) (templateItem.getLeft() * 7.6),
                        (int) ((templateItem.getTop() + templateItem.getHeight()) * 7.2),
                        (int) (templateItem.getWidth() * 7.6)));
            } else {
                str.append(line((int) (templateItem.getLeft() * 7.8),
                        (int) (templateItem.getTop() * 7.2),
                        (int) ((templateItem.getWidth() + templateItem.getLeft()) * 7.8),
                        (int) ((templateItem.getHeight() + templateItem.getTop()) * 7.2),
                        1));
            }
        } else if ("barcode".equals(templateItem.getType())) {
            if ("code128Auto".equalsIgnoreCase(templateItem.getCodeType())) {
                int width = 2;
                int height = (int) (templateItem.getHeight() * 7.6);//条码高度
                // Narrow bar width is 1 only for codes narrower than 48 that also start within 8
                // of the left edge; otherwise it is 2.
                int ratio = (templateItem.getWidth() < 48 && templateItem.getLeft() < 8) ? 1 : 2;

                // Short codes get a fixed height. Heights up to 5 use 35 dots and heights 6 to 12
                // use 70 dots, so height 10 gives 70 instead of 76, while height 13 gives 98.
                if (templateItem.getHeight() < 13) {
                    if (templateItem.getHeight() <= 5) {
                        height = 35;
                    } else {
                        height = 70;
                    }
                }

                // A 15-character value uses ratio as the narrow width, 1 or 2, and rounds top up.
                // Any other value uses width, 2 or 3 under the same condition, and truncates top.
                if (templateItem.getValue() != null && templateItem.getValue().length() == 15) {
                    str.append(barcode("B",
                            "128",
                            ratio,
                            "2",
                            height,
                            (int) Math.ceil(templateItem.getLeft() * 7.6),
                            (int) Math.ceil(templateItem.getTop() * 7.2),
                            templateItem.getValue()));
                } else {
                    if (templateItem.getWidth() < 48 && templateItem.getLeft() < 8) {
                        width = 2;
                    } else {
                        width = 3;
                    }
                    str.append(barcode("B",
                            "128",
                            width,
                            "2",
                            height,
                            (int) Math.ceil(templateItem.getLeft() * 7.6),
                            (int) (templateItem.getTop() * 7.2),
                            templateItem.getValue()));
                }

            } else if ("qrcode".equalsIgnoreCase(templateItem.getCodeType())) {
                //默认使用二维码放大倍数是4
                if (16 == templateItem.getWidth()) {
                    str.append(qrCode("2", "3", (int) (templateItem.getLeft() * 7.6),
                            (int) (templateItem.getTop() * 7.2), templateItem.getValue()));
                } else if (25 == templateItem.getWidth()) {
                    // 二维码内容长度在20以内时放大倍率是10，大于20时放大倍率是5
                    if (templateItem.getValue() != null && templateItem.getValue().length() <= 20) {
                        str.append(qrCode("2", "10", (int) (templateItem.getLeft() * 7.6),
                                (int) (templateItem.getTop() * 7.2), templateItem.getValue()));
                    } else {
                        str.append(qrCode("2", "5", (int) (templateItem.getLeft() * 7.6),
                                (int) (templateItem.getTop() * 7.2), templateItem.getValue()));
                    }
                } else {
                    str.append(qrCode("2", "4", (int) (templateItem.getLeft() * 7.6),
                            (int) (templateItem.getTop() * 7.2), templateItem.getValue()));
                }
            }

        } else if ("rectangle".equals(templateItem.getType())) {
            //矩形
            if (!"#000000".equalsIgnoreCase(templateItem.getColor())) {
                str.append(box((int) (templateItem.getLeft() * 7.6),
                        (int) (templateItem.getTop() * 7.2),
                        (int) ((templateItem.getWidth() + templateItem.getLeft()) * 7.6),
                        (int) ((templateItem.getHeight() + templateItem.getTop()) * 7.2),
                        1));
            }
        }

    }

    /**
     * Chooses the font number, magnification and line step from fontSize, wraps each paragraph
     * into lines, and emits them via dynamicText. maxWidth is the character count per line,
     * computed from the unscaled width. Example: width 50 and size 10 give floor(50 / 3.8 * 2) =
     * 26.
     */
    private static void convertTextFontTypeAndLineFeed(int fontSize, TemplateItem templateItem, StringBuilder str) {
        int fontType = 24;
        String color = templateItem.getColor();
        String value = templateItem.getValue();
        int left = (int) (templateItem.getLeft() * 7.6);
        int top = (int) (templateItem.getTop() * 7.2);
        int width = (int) (templateItem.getWidth());
        int height = (int) (templateItem.getHeight());
        int maxWidth = (int) Math.floor(width / (fontSize * 0.38) * 2);

        // Rotations 1 and 2 run the text along the box height, so the line length comes from
        // height.
        if (templateItem.getRotation() == 1 || templateItem.getRotation() == 2) {
            //竖排字体旋转状态下
            maxWidth = (int) Math.floor(height / (fontSize * 0.38) * 2);
        }

        //文字弹性换行

        int lineFeedLength = 27;
        // Sizes below 8 use font 55 with a 23-dot step and 8 extra characters per line. Sizes 8
        // and 9 match no branch and keep font 24, a 27-dot step and no magnification. Sizes 20 to
        // 23 keep font 24 at magnification 3 only when right-aligned.
        if (fontSize < 8) {
            lineFeedLength = 23;
            fontType = 55;
            maxWidth = maxWidth + 8;
        } else {
            if (fontSize > 9 && fontSize < 12) {
                fontType = 24;
                lineFeedLength = 40;
                str.append(zoom(1, 1));
            } else if (fontSize >= 12 && fontSize < 16) {
                fontType = 55;
                lineFeedLength = 42;
                str.append(zoom(2, 2));
            } else if (fontSize >= 16 && fontSize < 20) {
                fontType = 55;
                lineFeedLength = 50;
                str.append(zoom(3, 3));
            } else if (fontSize >= 20 && fontSize < 24) {
                lineFeedLength = 55;
                if (templateItem.getHalignment() == 2) {
                    str.append(zoom(3, 3));
                } else {
                    fontType = 55;
                    str.append(zoom(4, 4));
                }
            } else if (fontSize == 24) {
                fontType = 55;
                lineFeedLength = 75;
                str.append(zoom(5, 5));
            } else if (fontSize >= 25) {
                fontType = 55;
                lineFeedLength = 85;
                str.append(zoom(6, 5));
            }
        }

        String[] strValues = value.split("\n");
        //值 按行循环
        //获取框每列里面显示的字数
        int countW = maxWidth;
        //获取高度里面显示行数
        int countH = (int) Math.round(templateItem.getHeight() * 7.2 / lineFeedLength);
        if (templateItem.getRotation() == 1 || templateItem.getRotation() == 2) {
            //如果是竖排需要需要计算长度中放入的行数
            countH = (int) Math.round(templateItem.getWidth() * 7.2 / lineFeedLength);
        }
        // Vertical limit handed to dynamicText; horizontal and 180-degree lines at or beyond it
        // are dropped.
        int initTop = top + lineFeedLength * countH; // 最后一行 最大上限

        // Each paragraph is cut into at most countH chunks of countW characters. The start point
        // then advances by chunk count times the step, in the direction set by rotation, so the
        // next paragraph follows on.
        for (int i = 0; i < strValues.length; i++) {
            //获取按照宽和行数对字符串截取的字符串数组
            List<String> strValue = StringUtil.splitText(strValues[i], countH, countW);
            dynamicText(strValue, templateItem, left, top, lineFeedLength, fontType, initTop, str);

            switch (templateItem.getRotation()) {
                case 0:
                    // 水平排列
                    top = top + strValue.size() * lineFeedLength;
                    break;
                case 1:
                    //垂直排列 需要向右移动
                    left = left + strValue.size() * lineFeedLength;
                    break;
                case 2:
                    //垂直排列 需要向左移动
                    left = left - strValue.size() * lineFeedLength;
                    break;
                case 3:
                    //旋转180度，0 起点在左上角 3 起点在右下角
                    top = top - strValue.size() * lineFeedLength;
                    break;
                default:
                    break;
            }
        }

        // Every size above 9 set a magnification above, so it is reset to 1 1 here; smaller sizes
        // never changed it.
        if (fontSize > 9) {
            str.append(zoom(1, 1));
        }
        // White text is shown by inverting the whole item box: an INVERSE-LINE down its left edge,
        // as thick as its scaled width.
        if ("#FFFFFF".equalsIgnoreCase(color)) {
            str.append(black((int) (templateItem.getLeft() * 7.6),
                    (int) (templateItem.getTop() * 7.2),
                    (int) (templateItem.getLeft() * 7.6),
                    (int) ((templateItem.getTop() + templateItem.getHeight()) * 7.2),
                    (int) (templateItem.getWidth() * 7.6)));
        }
    }

    /**
     * 反白命令
     *
     * @param x0    起点横坐标
     * @param y0    起点纵坐标
     * @param x1    终点横坐标
     * @param y1    终点纵坐标
     * @param width 线宽
     * @return 反白命令字符串
     */
    private static String black(int x0, int y0, int x1, int y1, int width) {
        // Emits one inverse line from (x0, y0) to (x1, y1); width sets its thickness, so a wide
        // line can cover a rectangle.
        return String.format("INVERSE-LINE %d %d %d %d %d\n", x0, y0, x1, y1, width);
    }

    /**
     * 连续排版
     *
     * @param list         文字
     * @param templateItem 文本要素信息
     * @param left         元素左边距，标签打印机使用单位：像素
     * @param top          元素上边距 标签打印机使用单位：像素
     * @param height       行高
     * @param fontType     字体类型
     * @param maxHeight    纵坐标上限
     * @param str          输出的指令
     */
    private static void dynamicText(List<String> list, TemplateItem templateItem, int left, int top, int height, int fontType,
                                    int maxHeight, StringBuilder str) {
        // A null or empty list emits nothing. Only rotations 0 and 3 skip blank lines and lines
        // past maxHeight. Rotation 1 anchors at the box bottom and steps right, rotation 2 anchors
        // at the right edge and steps left, rotation 3 anchors at the bottom-right and steps up,
        // and any other value emits every line unfiltered.
        if (list != null && !list.isEmpty()) {
            switch (templateItem.getRotation()) {
                case 0:
                    //水平排列
                    for (int i = 0; i < list.size(); i++) {
                        if (top + i * height < maxHeight && StringUtil.isNotBlank(list.get(i))) {
                            str.append(String.format("TEXT %d 0 %d %d %s\n", fontType,
                                    left, top + i * height, list.get(i)));
                        }
                    }
                    break;
                case 1:
                    // 旋转90度，左下角为起点
                    for (int i = 0; i < list.size(); i++) {
                        str.append(String.format("TEXT90 %d 0 %d %d %s\n", fontType, left + i * height, top + (int) (templateItem.getHeight() * 7.2), list.get(i)));
                    }
                    break;
                case 2:
                    // 旋转270度，右上角为起点
                    for (int i = 0; i < list.size(); i++) {
                        str.append(String.format("TEXT270 %d 0 %d %d %s\n", fontType, left - (i)
                                        * height + (int) (templateItem.getWidth() * 7.6),
                                top, list.get(i)));
                    }
                    break;
                case 3:
                    //旋转180度，0 起点在左上角 3 起点在右下角
                    for (int i = 0; i < list.size(); i++) {
                        if (top - i * height < maxHeight && StringUtil.isNotBlank(list.get(i))) {
                            str.append(String.format("TEXT180 %d 0 %d %d %s\n", fontType, left + (int) (templateItem.getWidth() * 7.6),
                                    top - i * height + (int) (templateItem.getHeight() * 7.2),
                                    list.get(i)));
                        }
                    }
                    break;
                default:
                    for (int i = 0; i < list.size(); i++) {
                        str.append(String.format("TEXT %d 0 %d %d %s\n", fontType, left, top + i * height, list.get(i)));
                    }
            }
        }

    }

    /**
     * 标签起始命令，设置标签高度和页宽
     */
    private static String start(int height, int width) {
        // CPCL label header: offset 0, 200 by 200 resolution, the label height in dots and a
        // quantity of 1, followed by the page width.
        return String.format("! 0 200 200 %d 1\nPAGE-WIDTH %d\n", height, width);
    }

    private static String text(int size, int font, int left, int top, String value) {
        // A blank value yields an empty string, so no command is emitted.
        return StringUtil.isBlank(value) ? "" : String.format("TEXT %d %d %d %d %s\n", size, font, left, top, value);

    }

    private static String line(int x0, int y0, int x1, int y1, int width) {
        return String.format("LINE %d %d %d %d %d\n", x0, y0, x1, y1, width);
    }

    private static String box(int x0, int y0, int x1, int y1, int width) {
        return String.format("BOX %d %d %d %d %d\n", x0, y0, x1, y1, width);
    }

    private static String qrCode(String type, String cell, int left, int top, String value) {
        // A blank value yields no QR block. type is the QR model and cell the unit size; the data
        // line follows the fixed MA prefix.
        return StringUtil.isBlank(value) ? "" : String.format("B QR %d %d M %s U %s\nMA,%s\nENDQR\n", left, top, type, cell, value);
    }

    /**
     * 生成条码命令字符串
     *
     * @param type   条码类型，这里固定传入 B
     * @param code   条码形式，这里传入的是 128 类型
     * @param cell   每一个基本的视觉元素即元素的线条或空白，有时简称单元
     * @param ratio  条码的宽窄比率
     * @param height 条码的高度
     * @param left   条码的X坐标
     * @param top    条码的Y坐标
     * @param value  条码内容
     * @return 最终返回的条码命令字符串
     */
    private static String barcode(String type, String code, int cell, String ratio, int height, int left, int top, String value) {
        // All callers here pass B, 128 and ratio 2; a blank value yields an empty string.
        return StringUtil.isBlank(value) ? "" : String.format("%s %s %d %s %d %d %d %s\n", type, code, cell, ratio, height, left, top, value);
    }

    private static String image(int x, int y, int textWidth, int textHieght, String value) {
        return StringUtil.isBlank(value) ? "" : String.format("EG %d %d %d %d %s\n", x, y,
                textWidth, textHieght, value);
    }

    private static String bkt(int width, int ratio, int cell, int height, String value) {
        // A blank value yields an empty string; the transparent text path passes the scaled left
        // and top as the third and fourth values.
        return StringUtil.isBlank(value) ? "" : String.format("BKT %d %d %d %d %s\n", width, ratio, cell, height, value);
    }

    private static String background(int mode) {
        // The background mode stays in effect until changed, so callers set it back to 0
        // afterwards.
        return String.format("BACKGROUND %d\n", mode);
    }

    public static String zoom(int heigth, int width) {
        // The magnification persists for every following command, which is why conversions reset
        // it to 1 1 when they finish.
        return String.format("SETMAG %d %d\n", heigth, width);
    }

    private static String setBold(int value) {
        // Bold stays on until another SETBOLD follows.
        return String.format("SETBOLD %d\n", value);
    }


    private static String center() {
        return "CENTER\n";
    }

    private static String end() {
        // Closing sequence written after the tail: gap sensing, then form feed, then print.
        return "GAP-SENSE\nFORM\nPRINT\n";
    }

    private static String left() {
        return "LEFT\n";
    }

    private static String right() {
        return "RIGHT\n";
    }
}
