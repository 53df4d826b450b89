/*
 * Base for the printer command converters: it holds the output buffers and runs build(), while
 * subclasses supply the header, footer and a handler for each item type. build() writes the
 * header, routes each item, after expanding tables and switching some items to images, and then
 * appends the tail images and the footer. The buffers are created once in the constructor and
 * never cleared, so a second build() call appends to the first output.
 */
package com.elmelix.feature.convert;

import android.text.TextUtils;

import com.elmelix.cloudprint.InnerCloudPrintManager;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.utils.ImageUtils;
import com.elmelix.utils.TableUtils;

import java.util.List;

public abstract class ICommandConvert {

  /**
   * wholeSB gets the header and item commands; imgSB collects images moved to the tail.
   */
  protected StringBuilder wholeSB;
  protected StringBuilder imgSB;
  protected String parentPath;
  protected TemplateContent templateContent;
  protected String templateType;

  public ICommandConvert(TemplateContent templateContent, String parentPath, String templateType) {
    wholeSB = new StringBuilder();
    imgSB = new StringBuilder();
    this.templateContent = templateContent;
    this.parentPath = parentPath;
    this.templateType = templateType;
  }

  //是否把图片打印命令放在最后
  protected boolean shouldAppendImageTail(TemplateItem item) {
    // Both the print service setting and the item's own flag must be true.
    return InnerCloudPrintManager.getInstance().getPrintService().shouldCloudPrintImageCommandToTail()
        && item.shouldAppendImageTail();
  }

  public String build() {
    wholeSB.append(start());
    for (TemplateItem item : templateContent.getItems()) {
      // Tables are expanded into separate items, minor-language text becomes an image item, and
      // scaled code128Auto or qrcode barcodes on levels above 0 become images.
      if (TextUtils.equals(item.getType(), "table")) {
        List<TemplateItem> textItems = TableUtils.changeTable(item);
        for (TemplateItem textItem : textItems) {
          convertItem(textItem);
        }
      } else if (TextUtils.equals(item.getType(), "text")
          && item.getMinorLanguage() == 1) {     //小语种的文本类型，转化成图片
        convertItem(ImageUtils.textChangeImg(item));
      } else if (TextUtils.equals(item.getType(), "barcode") &&
          item.getScale() == 1 &&
          templateContent.getPage().getCmdLvel() > 0) {
        // Scaled barcodes on pages above level 0 are drawn as images. Other code types in this
        // case use the regular barcode command.
        if ("code128Auto".equalsIgnoreCase(item.getCodeType())) {
          convertItem(ImageUtils.code128AutoChangeImg(item));
        } else if ("qrcode".equalsIgnoreCase(item.getCodeType())) {
          convertItem(ImageUtils.qrcodeChangeImg(item));
        } else {
          convertItem(item);
        }
      } else {
        convertItem(item);
      }
    }
    // Output order: header, item commands, tail images, footer.
    return wholeSB.append(imgSB.toString()).append(end()).toString();
  }

  protected void convertItem(TemplateItem item) {
    // Each item is routed by its type string; unknown types are ignored.
    switch (item.getType()) {
      case "barcode":
        barcode(item);
        break;
      case "image":
        image(item);
        break;
      case "rectangle":
        rectangle(item);
        break;
      case "text":
        text(item);
        break;
      case "line":
        line(item);
        break;
      default:
        break;
    }
  }

  abstract String start();

  abstract String end();

  abstract void text(TemplateItem item);

  abstract void line(TemplateItem item);

  abstract void rectangle(TemplateItem item);

  abstract void image(TemplateItem item);

  abstract String getIconContent(TemplateItem item);

  abstract void barcode(TemplateItem item);

}
