/*
 * Puts a CPCL alignment command (CENTER, RIGHT or LEFT) in front of every item's own commands,
 * written to the same buffer the item will use. For centered or right-aligned items it also sets
 * the item's left to 0 before the parent handler turns positions into dots, so the printer's
 * alignment places the item.
 */
package com.elmelix.feature.convert;

import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.log.PrintLogger;

/**
 * <pre>
 *     desc   : 按对齐方式打印的CPCL模式
 * </pre>
 */

public class CPCLOffsetConvert extends CPCLConvert {

  private static final String TAG = "CPCLOffsetConvert-";

  public CPCLOffsetConvert(TemplateContent templateContent, String parentPath,
      String templateType) {
    super(templateContent, parentPath, templateType);
  }

  //文字
  @Override public void text(TemplateItem item) {
    // addOffset must run first, so the alignment precedes the text and left is already zeroed when
    // super.text computes x.
    addOffset(item, wholeSB);
    super.text(item);
  }

  //线条
  @Override public void line(TemplateItem item) {
    addOffset(item, wholeSB);
    super.line(item);
  }

  //图片
  @Override public void image(TemplateItem item) {
    // For tail images the alignment goes into imgSB, so it stays directly before that image's
    // data.
    if (shouldAppendImageTail(item)) {
      //图片放在尾部打印
      PrintLogger.d(TAG + "[imageToTail]");
      addOffset(item, imgSB);
    } else {
      addOffset(item, wholeSB);
    }
    super.image(item);
  }

  //条码
  @Override public void barcode(TemplateItem item) {
    addOffset(item, wholeSB);
    super.barcode(item);
  }

  @Override public void rectangle(TemplateItem item) {
    addOffset(item, wholeSB);
    super.rectangle(item);
  }

  //设置对齐，非居左时左边距置0
  private void addOffset(TemplateItem item, StringBuilder wholeSB) {
    // Halignment 1 is center and 2 is right; 0 and any other value use left.
    switch (item.getHalignment()) {
      case 1:
        wholeSB.append(center());
        break;
      case 2:
        wholeSB.append(right());
        break;
      case 0:

      default:
        wholeSB.append(left());
        break;
    }
    // This changes the passed item itself, so every x coordinate computed afterwards starts from
    // 0.
    if (item.getHalignment() != 0) {
      item.setLeft(0);
    }
  }

  //设置中间对齐
  private static String center() {
    return "CENTER\n";
  }

  //设置左对齐
  private static String left() {
    return "LEFT\n";
  }

  //设置右对齐
  private static String right() {
    return "RIGHT\n";
  }
}
