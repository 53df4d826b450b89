/*
 * Turns one template page into a CPCL command string: start() writes the page header, each item
 * handler appends commands to the shared wholeSB (or imgSB for images moved to the tail), and
 * end() closes the form. Template coordinates are scaled to printer dots with fixed factors,
 * mostly 7.6 horizontally and 7.2 vertically, with 7.8 or a level-dependent header factor chosen
 * from the page's command level. Private static helpers each format one CPCL command; the barcode,
 * QR and BKT helpers return an empty string for blank content, so no command is emitted for it.
 * Text picks a font and SETMAG magnification from its size, wraps lines to fit the item box, and
 * resets magnification afterwards for the larger sizes.
 */
package com.elmelix.feature.convert;

import android.text.TextUtils;

import com.elmelix.common.util.CpclImageUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;

import java.util.List;

/**
 * <pre>
 *     desc   : 云打印指令转换CPCL格式
 * </pre>
 */

public class CPCLConvert extends ICommandConvert {

  public CPCLConvert(TemplateContent templateContent, String parentPath,
      String templateType) {
    super(templateContent, parentPath, templateType);
  }

  /**
   * Returns the image command text for an image item, or an empty string when the item has no
   * value, built by CpclImageUtils from the value and parentPath.
   */
  @Override public String getIconContent(TemplateItem item) {
    if (TextUtils.isEmpty(item.getValue())){
      return ""; //处理值为空的情况
    }
    // INDIVIDUAL templates and items with value type 1 both take the inverted image data path;
    // every other item uses the plain raw image data.
    return (TextUtils.equals(templateType, "INDIVIDUAL")||
        item.getValueType() == 1)
        ? CpclImageUtils.getInvRawImageData(item, item.getValue(), parentPath)
        : CpclImageUtils.getRawImageData(item, item.getValue(), parentPath);
  }

  //创建标签
  @Override public String start() {
    // The header scale depends on the page's command level: levels above 0 use 7.2, and level 0 or
    // below uses 7.6.
    double j;
    if (templateContent.getPage().getCmdLvel() > 0) {
      j = 7.2;
    } else {
      j = 7.6;
    }
    // Example: a 60 by 40 page at level 0 gives height 456 and width 304 (60*7.6 and 40*7.6),
    // truncated to int.
    int pageHeight = (int) (templateContent.getPage().getHeight() * j);
    int pageWidth = (int) (templateContent.getPage().getWidth() * j);
    return String.format("! 0 200 200 %d 1\nPAGE-WIDTH %d\n", pageHeight, pageWidth);
  }

  //终止语句
  @Override public String end() {
    // build() appends this after the tail images, so these lines always end the output.
    return "GAP-SENSE\nFORM\nPRINT\n";
  }

  //文字
  @Override public void text(TemplateItem item) {
    // Starts from the base font size; only when text scale is 1 can the value's length pick the
    // large or middle size instead.
    int sizeof = item.getFontSize();
    if (item.getTextScale() == 1) {
      // Example: large size 30 with length limit 5 picks 30 for a 4-character value; with middle
      // limit 10 and middle size 20, a 7-character value picks 20; longer values keep the base
      // size.
      if (item.getFontSizeLarge() > 0 && item.getValue().length() <= item.getTextLengthLarge()) {
        sizeof = item.getFontSizeLarge();
      } else if (item.getFontSizeMiddle() > 0
          && item.getValue().length() > item.getTextLengthLarge()
          && item.getValue().length() <= item.getTextLengthMiddle()) {
        sizeof = item.getFontSizeMiddle();
      }
    }
    wholeSB.append(setBold(item.getBold()));
    // Transparency other than 0 and 255 uses the BKT background-text path; 0 and 255 both go
    // through normal wrapped text layout.
    if (item.getTransparency() != 0 && item.getTransparency() != 255) {
      // x is the vertical step between lines and y is the first BKT argument; sizes of 24 or more
      // use 75 and 4, and sizes under 12 step by 30.
      int x = 50;
      int y = 24;
      if (sizeof >= 24) {
        y = 4;
        x = 75;
      }
      // Bold is reset to 0 here, after the item's own bold value was appended above.
      wholeSB.append(setBold(0));
      if (sizeof < 12) {
        wholeSB.append(zoom(1, 1));
        x = 30;
      } else {
        wholeSB.append(zoom(2, 2));
      }
      wholeSB.append(background(item.getTransparency()));
      // Each newline-separated piece is placed k*x dots below the item top; blank pieces emit
      // nothing because bkt returns an empty string.
      String[] value = item.getValue().split("\n");
      for (int k = 0; k < value.length; k++) {
        wholeSB.append(bkt(
            y,
            0,
            (int) (item.getLeft() * 7.6),
            (int) (item.getTop() * 7.2) + k * x,
            value[k]));
      }
      // Background and magnification are reset so later items are not drawn with them.
      wholeSB.append(background(0));
      wholeSB.append(zoom(1, 1));
    } else {
      convertTextFontTypeAndLineFeed(sizeof, item, wholeSB);
    }
  }

  //线条
  @Override public void line(TemplateItem item) {
    // Black lines become an INVERSE-LINE: a vertical line at the item's left edge, from top to
    // top+height, with the item width as its thickness.
    if ("#000000".equalsIgnoreCase(item.getColor())) {
      wholeSB.append(black(
          (int) (item.getLeft() * 7.6),
          (int) (item.getTop() * 7.2),
          (int) (item.getLeft() * 7.6),
          (int) ((item.getTop() + item.getHeight()) * 7.2),
          (int) (item.getWidth() * 7.6)));
    } else {
      // Non-black lines are drawn as LINE from the top-left to the bottom-right corner with
      // thickness 1; level 0 pages scale x by 7.8 instead of 7.6.
      if (templateContent.getPage().getCmdLvel() == 0) {
        wholeSB.append(line(
            (int) (item.getLeft() * 7.8),
            (int) (item.getTop() * 7.2),
            (int) ((item.getWidth() + item.getLeft()) * 7.8),
            (int) ((item.getHeight() + item.getTop()) * 7.2),
            1));
      } else {
        wholeSB.append(line(
            (int) (item.getLeft() * 7.6),
            (int) (item.getTop() * 7.2),
            (int) ((item.getWidth() + item.getLeft()) * 7.6),
            (int) ((item.getHeight() + item.getTop()) * 7.2),
            1));
      }
    }
  }

  //矩形
  @Override public void rectangle(TemplateItem item) {
    // Only non-black rectangles emit a BOX, with thickness 1; black rectangles add no command
    // here.
    if (!"#000000".equalsIgnoreCase(item.getColor())) {
      wholeSB.append(box(
          (int) (item.getLeft() * 7.6),
          (int) (item.getTop() * 7.2),
          (int) ((item.getWidth() + item.getLeft()) * 7.6),
          (int) ((item.getHeight() + item.getTop()) * 7.2),
          1));
    }
  }

  //图片
  @Override public void image(TemplateItem item) {
    // Tail images go to imgSB, which build() appends after every other item's commands.
    if (shouldAppendImageTail(item)) {
      //图片放在尾部打印
      imgSB.append(getIconContent(item));
    } else {
      wholeSB.append(getIconContent(item));
    }
  }

  @Override public void barcode(TemplateItem item) {
    // Only code128Auto and qrcode are handled; any other code type appends nothing.
    if ("code128Auto".equalsIgnoreCase(item.getCodeType())) {
      // Level 0 pages with unit width 0 use fixed sizing rules; all other cases use the item's
      // rotation and unit width.
      if (templateContent.getPage().getCmdLvel() == 0 && item.getUnitWidth() == 0) {
        int height = (int) (item.getHeight() * 7.6);
        // Narrow bar width is 2 when the item is both narrower than 48 and left of 8, otherwise 3.
        int b = (item.getWidth() < 48 && item.getLeft() < 8) ? 2 : 3;
        // Heights under 13 are replaced: up to 5 gives 35 dots and anything above 5 gives 70; for
        // example, height 5.5 gives 70.
        if (item.getHeight() < 13) {
          if (item.getHeight() <= 5) {
            height = 35;
          } else {
            height = 70;
          }
        }
        // 15-character values use a bar width one step narrower and round y up with ceil, while
        // other values truncate y.
        if (item.getValue() != null && item.getValue().length() == 15) {
          b = (item.getWidth() < 48 && item.getLeft() < 8) ? 1 : 2;
          wholeSB.append(barcode("B", "128",
              b, "2",
              height,
              (int) Math.ceil(item.getLeft() * 7.6),
              (int) Math.ceil(item.getTop() * 7.2), item.getValue()));
        } else {
          wholeSB.append(barcode("B", "128",
              b, "2", height,
              (int) Math.ceil(item.getLeft() * 7.6),
              (int) (item.getTop() * 7.2), item.getValue()));
        }
      } else {
        String type = "B";
        int height = (int) (item.getHeight() * 7.6);
        int x = (int) Math.ceil(item.getLeft() * 7.6);
        int y = (int) Math.ceil(item.getTop() * 7.2);
        // Rotation 1 or 2 switches to vertical VB, uses the item width as bar height, and moves y
        // down by the item height.
        if (item.getRotation() == 2 || item.getRotation() == 1) {
          type = "VB";
          height = (int) (item.getWidth() * 7.6);
          y = (int) Math.ceil(item.getTop() * 7.2) + (int) (item.getHeight() * 7.6);
        }
        int width = 2;
        // A unit width from 1 to 8 is used as the bar width; 0, negative or larger values fall
        // back to 2.
        if (item.getUnitWidth() > 0 && item.getUnitWidth() < 9) {
          width = item.getUnitWidth();
        }
        wholeSB.append(barcode(type, "128",
            width,
            "2",
            height,
            x,
            y, item.getValue()));
      }
    } else if ("qrcode".equalsIgnoreCase(item.getCodeType())) {
      if (templateContent.getPage().getCmdLvel() == 0 && item.getUnitWidth() == 0) {
        // The QR module size comes from item width: 16 gives 3; 25 gives 5 for null or
        // over-20-character values and 10 otherwise; any other width gives 4.
        if (16 == item.getWidth()) {
          wholeSB.append(qrCode("2", "3",
              (int) (item.getLeft() * 7.6),
              (int) (item.getTop() * 7.2),
              item.getValue()));
        } else if (25 == item.getWidth()) {
          if (item.getValue() == null || item.getValue().length() > 20) {
            wholeSB.append(qrCode("2", "5",
                (int) (item.getLeft() * 7.6),
                (int) (item.getTop() * 7.2),
                item.getValue()));
          } else {
            wholeSB.append(qrCode("2", "10",
                (int) (item.getLeft() * 7.6),
                (int) (item.getTop() * 7.2),
                item.getValue()));
          }
        } else {
          wholeSB.append(qrCode("2", "4",
              (int) (item.getLeft() * 7.6),
              (int) (item.getTop() * 7.2),
              item.getValue()));
        }
      } else {
        int width = 5;
        // A unit width from 1 to 8 becomes the module size; anything else falls back to 5.
        if (item.getUnitWidth() > 0 && item.getUnitWidth() < 9) {
          width = item.getUnitWidth();
        }
        wholeSB.append(
            qrCode("2", String.valueOf(width),
                (int) (item.getLeft() * 7.6),
                (int) (item.getTop() * 7.2),
                item.getValue()));
      }
    }
  }

  //********************************************  命令 *******************************************/
  private static String box(int x1, int y1, int x2, int y2, int thinkness) {
    return String.format(
        "BOX %d %d %d %d %d\n",
        x1,
        y1,
        x2,
        y2,
        thinkness);
  }

  /**
   * Writes a "B QR x y M model U size" block with the content after "MA," and closes it with
   * ENDQR; blank content yields an empty string.
   */
  private static String qrCode(String model, String size, int x, int y,
      String content) {
    if (StringUtil.isBlank(content)) {
      return "";
    }
    return String.format(
          "B QR %d %d M %s U %s\nMA,%s\nENDQR\n",
          x,
          y,
          model,
          size,
          content);
  }

  private static String barcode(String type, String code, int width, String ratio,
      int height, int x, int y,
      String content) {
    //重要：没有内容，将不会产生条码指令
    if (StringUtil.isBlank(content)) {
      return "";
    }
    // Fields in order: command type, symbology, narrow width, ratio, height, x, y, data.
    return String.format("%s %s %d %s %d %d %d %s\n", type, code, width, ratio, height, x, y,
        content);
  }

  /**
   * Same format as barcode, but writes y1 before x1 in the command.
   */
  private static String Vbarcode(String type, String code, int width, String ratio, int height,
      int x1, int y1, String content) {
    //重要：没有内容，将不会产生条码指令
    if (StringUtil.isBlank(content)) {
      return "";
    }
    return String.format(
        "%s %s %d %s %d %d %d %s\n",
        type,
        code,
        width,
        ratio,
        height,
        y1,
        x1,
        content);
  }

  /**
   * Picks font, magnification and line height from the size, works out characters per line and how
   * many lines fit, then wraps each paragraph with StringUtil.splitText and emits it through
   * dynamicText, moving the start point by the lines used.
   */
  private static void convertTextFontTypeAndLineFeed(int sizeof, TemplateItem item,
      StringBuilder wholeSB) {
    String color = item.getColor();
    String content = item.getValue();
    List<String> dynamicList;
    int x = (int) (item.getLeft() * 7.6);
    int y = (int) (item.getTop() * 7.2);
    int width = (int) item.getWidth();
    int height = (int) item.getHeight();
    // Characters per line estimate: width 50 at size 10 gives zoom 3.8 and floor(50/3.8*2) = 26.
    double zoom = 0.38 * sizeof;
    int contentLength = (int) Math.floor((width / zoom) * 2);
    // Rotated text runs along the item's height, so height limits the line length.
    if (item.getRotation() == 1 || item.getRotation() == 2) {
      contentLength = (int) Math.floor((height / zoom) * 2);
    }
    int typeFace = 0;
    int lineHeight = 55;
    // Sizes 8 and 9 fall to the final else branch (font 24, line height 27, no SETMAG); sizes 20
    // to 23 keep the default line height 55.
    if (sizeof >= 8) {
      if (sizeof > 9 && sizeof < 12) {
        wholeSB.append(zoom(1, 1));
        typeFace = 24;
        lineHeight = 40;
      } else if (sizeof >= 12 && sizeof < 16) {
        wholeSB.append(zoom(2, 2));
        typeFace = 55;
        lineHeight = 42;
      } else if (sizeof >= 16 && sizeof < 20) {
        wholeSB.append(zoom(3, 3));
        typeFace = 55;
        lineHeight = 50;
      } else if (sizeof >= 20 && sizeof < 24) {
        if (item.getHalignment() == 2) {
          wholeSB.append(zoom(3, 3));
          typeFace = 24;
        } else {
          wholeSB.append(zoom(4, 4));
          typeFace = 55;
        }
      } else if (sizeof == 24) {
        wholeSB.append(zoom(5, 5));
        typeFace = 55;
        lineHeight = 75;
      } else if (sizeof >= 25 && sizeof < 40) {
        wholeSB.append(zoom(6, 5));
        typeFace = 55;
        lineHeight = 85;
      } else if (sizeof >= 40) {
        wholeSB.append(zoom(5, 5));
        typeFace = 24;
        lineHeight = 85;
      } else {
        typeFace = 24;
        lineHeight = 27;
      }
    } else {
      // Below size 8 each line allows eight more characters, with font 55, line height 23 and no
      // SETMAG.
      contentLength = contentLength + 8;
      lineHeight = 23;
      typeFace = 55;
    }
    String[] split = content.split("\n");
    // Lines that fit in the box: height 20 with line height 40 gives round(20*7.2/40) = round(3.6)
    // = 4; rotated text uses the width.
    int lineNum =
        item.getRotation() == 1 || item.getRotation() == 2 ? (int) Math.round(
            (item.getWidth()) * 7.2 / lineHeight)
            : (int) Math.round((item.getHeight()) * 7.2 / lineHeight);
    // max is the y limit that dynamicText checks for rotations 0 and 3.
    int max = y + lineHeight * lineNum;
    for (String value : split) {
      dynamicList = StringUtil.splitText(value, lineNum, contentLength);
      dynamicText(dynamicList, item, x, y, lineHeight, typeFace, max, wholeSB);
      // After each paragraph the start point moves by lines emitted times line height: right for
      // 1, left for 2, up for 3, down for 0.
      switch (item.getRotation()) {
        case 1:
          x = x + dynamicList.size() * lineHeight;
          break;
        case 2:
          x = x - dynamicList.size() * lineHeight;
          break;
        case 3:
          y = y - dynamicList.size() * lineHeight;
          break;
        case 0:
          y = y + dynamicList.size() * lineHeight;
          break;
        default:
          break;
      }
    }
    //字体结束，恢复正常
    if (sizeof > 9) {
      wholeSB.append(zoom(1, 1));
    }
    // White text gets an INVERSE-LINE over the whole item box, with the same geometry a black line
    // uses.
    if ("#FFFFFF".equalsIgnoreCase(color)) {
      wholeSB.append(black(
          (int) (item.getLeft() * 7.6),
          (int) (item.getTop() * 7.2),
          (int) (item.getLeft() * 7.6),
          (int) ((item.getTop() + item.getHeight()) * 7.2),
          (int) (item.getWidth() * 7.6)));
    }
  }

  /**
   * Emits one command per wrapped line: TEXT90, TEXT270, TEXT180 or TEXT by rotation, anchored at
   * the matching box corner. Rotations 0 and 3 skip blank lines and lines whose y reaches yLimit;
   * other rotations emit every line.
   */
  private static void dynamicText(List<String> textList, TemplateItem item, int x, int y,
      int interline, int typeFace, int yLimit, StringBuilder wholeSB) {
    if (textList == null || textList.isEmpty()) {
      return;
    }
    int rotation = item.getRotation();
    for (int i = 0; i < textList.size(); i++) {
      switch (rotation) {
        case 1:
          wholeSB.append(String.format(
              "TEXT90 %d 0 %d %d %s\n",
              typeFace,
              x + (i * interline),
              y + (int) (item.getHeight() * 7.2),
              textList.get(i)));
          break;
        case 2:
          wholeSB.append(String.format(
              "TEXT270 %d 0 %d %d %s\n",
              typeFace,
              x - (i * interline) + (int) (item.getWidth() * 7.6),
              y,
              textList.get(i)));
          break;
        case 3:
          int myY = y - (i * interline);
          if (myY < yLimit && StringUtil.isNotBlank(textList.get(i))) {
            wholeSB.append(String.format(
                "TEXT180 %d 0 %d %d %s\n",
                typeFace,
                x + (int) (7.6 * item.getWidth()),
                myY + (int) (item.getHeight() * 7.2),
                textList.get(i)));
          }
          break;
        case 0:
          int y2 = y + (i * interline);
          if (y2 < yLimit && StringUtil.isNotBlank(textList.get(i))) {
            wholeSB.append(String.format(
                "TEXT %d 0 %d %d %s\n",
                typeFace,
                x,
                y2,
                textList.get(i)));
          }
          break;
        // Unknown rotation values write plain TEXT lines with no limit or blank check.
        default:
          wholeSB.append(String.format(
              "TEXT %d 0 %d %d %s\n",
              typeFace,
              x,
              y + (i * interline),
              textList.get(i)));
          break;
      }
    }
  }

  /**
   * Blank content gives an empty string, so no BKT line is emitted.
   */
  private static String bkt(int w, int h, int x, int y, String content) {
    if (StringUtil.isBlank(content)) {
      return "";
    }
    return String.format("BKT %d %d %d %d %s\n", w, h, x, y, content);
  }

  private static String background(int t) {
    return String.format("BACKGROUND %d\n", t);
  }

  private static String zoom(int x, int y) {
    // SETMAG takes horizontal then vertical magnification.
    return String.format("SETMAG %d %d\n", x, y);
  }

  private static String setBold(int unit) {
    return String.format("SETBOLD %d\n", unit);
  }

  private static String line(int x, int y, int x2, int y2, int lineType) {
    return String.format("LINE %d %d %d %d %d\n", x, y, x2, y2, lineType);
  }

  //反向黑线
  private static String black(int x, int y, int x2, int y2, int width) {
    // Arguments are start point, end point and line width.
    return String.format("INVERSE-LINE %d %d %d %d %d\n", x, y, x2, y2, width);
  }
}
