package com.elmelix.feature.convert;

import android.text.TextUtils;
import android.util.Log;

import com.elmelix.common.util.StringUtil;
import com.elmelix.common.util.ZplImageUtils;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class BPLAConvert extends ICommandConvert {

    private static final String TAG = "BPLAConvert-";
    private final int pageHeight;
    private final String printerType;
    // 启动符
    private static final String keySTX = "\u0002";
    // 回车符
    private static final String keyEnter = "\r\n";

    // 页面位移命令
    private static final String verOffset = "0020";

    public BPLAConvert(TemplateContent templateContent, String templateType, String printerType, String storagePath) {
        super(templateContent, templateType, storagePath);
        this.printerType = printerType;
        pageHeight = templateContent.getPage().getHeight() * 10;
    }

    @Override
    void image(TemplateItem templateItem) {
    }

    @Override
    String getIconContent(TemplateItem templateItem) {
        String base64Content;
        if(TextUtils.isEmpty(templateItem.getValue())){
            return "";
        }
        if (TextUtils.equals(templateType, "INDIVIDUAL") || templateItem.getValueType() == 1) {
            base64Content = ZplImageUtils.getInvRawImageData(templateItem, templateItem.getValue());
        } else {
            base64Content = ZplImageUtils.getRawImageData(templateItem, templateItem.getValue(), parentPath);
        }
        return base64Content;
    }

    /**
     * 页面启动
     */
    @Override
    public String start() {
        int pageWidth = templateContent.getPage().getWidth() * 10;
        int pageHeight = templateContent.getPage().getHeight() * 10;
        String TSCPCL = String.format(keySTX + "m" + keyEnter);
        TSCPCL = TSCPCL + keySTX + "Kw" + String.format("%04d", pageWidth) + keyEnter;
        TSCPCL = TSCPCL + keySTX + "c" + String.format("%04d", pageHeight) + keyEnter;
        TSCPCL = TSCPCL + keySTX + "L" + keyEnter;
        //页面偏移
        TSCPCL = TSCPCL + "R" + verOffset + keyEnter;
        TSCPCL = TSCPCL + "#A9P08" + keyEnter;
        return TSCPCL;
    }

    /**
     * BPLA 机型文本
     *
     * @param templateItem
     */
    @Override
    void text(TemplateItem templateItem) {
        int fontsize = templateItem.getFontSize();
        if (templateItem.getTextScale() == 1 && templateItem.getValue() != null) {
            if (templateItem.getFontSizeLarge() > 0 && templateItem.getValue().length() <= templateItem.getTextLengthLarge()) {
                fontsize = templateItem.getFontSizeLarge();
            } else if (templateItem.getFontSizeMiddle() > 0 && templateItem.getValue().length() > templateItem.getTextLengthLarge() && templateItem.getValue().length() <= templateItem.getTextLengthMiddle()) {
                fontsize = templateItem.getFontSizeMiddle();
            }
        }
        if (fontsize >= 8 && fontsize < 12) {
            wholeSB.append("#A9P10" + keyEnter);
        }
        wholeSB.append(dynamicText((int) (templateItem.getLeft() * 10), (int) ((templateItem.getTop()) * 10),
                (int) (templateItem.getWidth() * 10), (int) (templateItem.getHeight() * 10), templateItem.getFontName(), fontsize,
                templateItem.getHalignment(), templateItem.getValignment(), templateItem.getRotation(), templateItem.getColor(), templateItem.getTransparency(),
                templateItem.getValue()));
        if (fontsize >= 8 && fontsize < 12) {
            wholeSB.append("#A9P08" + keyEnter);
        }
    }

    @Override
    void line(TemplateItem templateItem) {
        wholeSB.append(line((int) (templateItem.getLeft() * 10), (int) ((templateItem.getTop()) * 10),
                (int) (templateItem.getWidth() * 10), (int) (templateItem.getHeight() * 10), templateItem.getColor()));
    }

    @Override
    void barcode(TemplateItem templateItem) {
        // 一维条码
        if ("code128Auto".equalsIgnoreCase(templateItem.getCodeType())) {
            int barHeight = (int) (templateItem.getHeight() * 10);
            wholeSB.append(barcode((int) ((templateItem.getLeft()) * 10), (int) ((templateItem.getTop()) * 10),
                    templateItem.getRotation(), templateItem.getUnitWidth(), barHeight, templateItem.getValue()));
        }
        // 二维码
        else if ("qrcode".equalsIgnoreCase(templateItem.getCodeType())) {
            wholeSB.append(qrCode(templateItem.getUnitWidth(),
                    (int) ((templateItem.getLeft()) * 10), (int) ((templateItem.getTop()) * 10),
                    (int) (templateItem.getHeight() * 10), templateItem.getValue()));
        }
    }

    @Override
    void rectangle(TemplateItem templateItem) {
        wholeSB.append(box((int) ((templateItem.getLeft()) * 10), (int) ((templateItem.getTop()) * 10), (int) (templateItem.getWidth() * 10), (int) (templateItem.getHeight() * 10), 1, templateItem.getColor()));
    }

    @Override
    protected void convertItem(TemplateItem templateItem) {
        super.convertItem(templateItem);
    }

    private String dynamicText(int x, int y, int width, int height, String fontName, int fontSize, int halignment, int valignment, int rotation, String color, int transparency, String data) {
        StringBuilder dynamicSB = new StringBuilder();
        //计算行数与每行字符数
        int theoryWordAmountLine = (fontSize * 3);
        double rowRatio = height / (double) theoryWordAmountLine;
        double columnRatio = width / (double) theoryWordAmountLine;
        int textRow = Double.valueOf(Math.round(rowRatio)).intValue();
        int textColumn = Double.valueOf(Math.round(columnRatio * 2)).intValue();
        if (rotation == 1 || rotation == 2) {
            textRow = Double.valueOf(Math.round(columnRatio)).intValue();
            textColumn = Double.valueOf(Math.round(rowRatio * 2)).intValue();
        }
        if (data == null || data.isEmpty()) return "";

        // 垂直居中
        int lineY = y;
        if (valignment == 1) {
            lineY = y + (height - theoryWordAmountLine * textRow) / 2 + 5;
        }
        String[] endLineList = data.split("\n");
        for (int i = 0; i < endLineList.length; i++) {
            List<String> splitTextLines = StringUtil.splitText(endLineList[i], textRow, textColumn);
            for (int w = 0; w < splitTextLines.size(); w++) {
                if (lineY < y + height - theoryWordAmountLine && StringUtil.isNotBlank(splitTextLines.get(w))) {
                    String lineText = splitTextLines.get(w);
                    dynamicSB.append(text(halignment == 2 ? (x + width - (lineText.length() * theoryWordAmountLine)) : x, lineY, fontSize, rotation, color, lineText));
                    lineY = lineY + theoryWordAmountLine; // 增加y轴
                }
            }
        }
        return dynamicSB.toString();
    }

    /**
     * 真正打印一行文本到模板上
     *
     * @param x
     * @param y
     * @param fontSize
     * @param rotation
     * @param color
     * @param data
     */
    private String text(int x, int y, int fontSize, int rotation, String color, String data) {
        if (StringUtil.isBlank(data)) {
            return "";
        }
        String oritation = "1";
        String fontWidth = "4";
        String textHeight = "2";
        String fontName = "B05";
        switch (rotation) {
            case 1:
                oritation = "2";
                break;
            case 2:
                oritation = "3";
                break;
            case 3:
                oritation = "4";
                break;
            default:
                oritation = "1";
                break;
        }
        //坐标y设置基于左下角
        int offset = 30;
        if (fontSize < 8) {
            fontWidth = "1";
            textHeight = "1";
        } else if (fontSize >= 8 && fontSize < 12) {
            fontWidth = "1";
            textHeight = "1";
            offset = 40;
        } else if (fontSize >= 12 && fontSize < 16) {
            fontName = "P06";
            fontWidth = "2";
            offset = 55;
        } else if (fontSize >= 16 && fontSize < 20) {
            fontWidth = "2";
            offset = 95;
        } else if (fontSize >= 20 && fontSize < 24) {
            fontWidth = "3";
            textHeight = "3";
            offset = 110;
        } else if (fontSize >= 24 && fontSize < 40) {
            fontWidth = "4";
            textHeight = "4";
            offset = 180;
        } else if (fontSize >= 40) {
            fontWidth = "5";
            textHeight = "5";
            offset = 230;
        }

        String text = oritation + "9" + fontWidth + textHeight + fontName + String.format("%04d", pageHeight - y - offset) + String.format("%04d", x) + data + keyEnter;
        return text;
    }

    private String line(int x, int y, int width, int height, String color) {
        String text = "";
        /** 画线，画线的粗细由高度决定 **/
        if (width == 0) width = width + 3;
        if (height == 0) height = height + 3;
        text = "1X11000" + String.format("%04d", pageHeight - y - height) + String.format("%04d", x) + "l" + String.format("%04d", width) + String.format("%04d", height) + keyEnter;
        return text;
    }


    private String box(int x, int y, int width, int height, int strokeWidth, String color) {
        if (width == 0) width = width + 1;
        if (height == 0) height = height + 1;
        return "1X11000" + String.format("%04d", pageHeight - y - height) + String.format("%04d", x) + "b" + String.format("%04d", width) + String.format("%04d", height) + String.format("%04d", strokeWidth) + String.format("%04d", strokeWidth) + keyEnter;
    }

    private static String image(int x, int y, String data) {
        if (StringUtil.isBlank(data)) {
            return "";
        }
        return String.format("^FO%d,%d%s^FS\n", x, y, data);
    }

    /**
     * 打印二维码
     *
     * @param moduleSize
     * @param tempx
     * @param tempy
     * @param height
     * @param qrcode
     */
    private String qrCode(int moduleSize, int tempx, int tempy, int height, String qrcode) {
        String align = "";
        String offset = "0" + moduleSize;
        // 数据长度按GB2312编码后的字节数计算
        String dataGB2312;
        try {
            dataGB2312 = new String(qrcode.getBytes("GB2312"), "iso-8859-1");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "WifiPrinter-printQRCode" + e);
            dataGB2312 = "";
        }
        String coord = String.format("%04d", pageHeight - tempy - height) + String.format("%04d", tempx);
        int total = 3 + dataGB2312.length();
        align = "1V00000" + coord + offset + "20" + String.format("%04d", total) + "QA," + qrcode + keyEnter;
        return align;
    }

    /**
     * 打印条形码
     *
     * @param tempx      条码位置x
     * @param tempy      条码位置y
     * @param rotation   旋转方向
     * @param width      条码单元宽度
     * @param barHeight  条码高度
     * @param barcodeStr 打印数据
     */
    private String barcode(int tempx, int tempy, int rotation, int width, int barHeight, String barcodeStr) {
        String barcode;
        int alignb;
        switch (rotation) {
            case 1:
                alignb = 2;
                break;
            case 2:
                alignb = 3;
                break;
            case 3:
                alignb = 4;
                break;
            default:
                alignb = 1;
                break;
        }
        barcode = alignb + "e" + String.valueOf(width*11) + String.format("%03d", barHeight) + String.format("%04d", pageHeight - tempy - barHeight) + String.format("%04d", tempx) + "B" + barcodeStr + keyEnter;
        return barcode;
    }

    @Override
    public String end() {
        return "E" + keyEnter;
    }
}
