/*
 * Converts a list of templates into printable command contents, choosing a converter type per
 * template from the token's command type.
 */
package com.elmelix.feature.convert;

import android.text.TextUtils;

import com.elmelix.common.bean.CommandContent;
import com.elmelix.feature.BizDataToken;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.utils.TableUtils;

import java.util.ArrayList;
import java.util.List;

public class ConvertEntry {

  public static List<CommandContent> convert(List<TemplateContent> models, BizDataToken builder) {
    List<CommandContent> printModels = new ArrayList<>();
    // TableUtils.splitable first reshapes the template list; one CommandContent is built for each
    // resulting template, in order.
    List<TemplateContent> dos = TableUtils.splitable(models);
    for (TemplateContent templateContent : dos) {
      printModels.add(convert(templateContent, builder));
    }
    return printModels;
  }

  private static CommandContent convert(TemplateContent templateContent, BizDataToken builder) {
    ICommandConvert convert;
    // Command type "2" selects ZPL and "3" selects BPLA; any other value, including null, uses
    // CPCL with alignment offsets.
    if (TextUtils.equals(builder.getCommandType(), "2")) {
      //zpl打印机
      convert = new ZPLConvert(templateContent, builder.getImgParentPath(),
          builder.getPrinterType(), templateContent.getTemplateType());
    } else  if (TextUtils.equals(builder.getCommandType(), "3")) {
      convert = new BPLAConvert(templateContent, builder.getImgParentPath(),
          templateContent.getTemplateType(), templateContent.getTemplateType());
    } else {
      convert = new CPCLOffsetConvert(templateContent, builder.getImgParentPath(), templateContent.getTemplateType());
    }
    String convertStr = convert.build();
    CommandContent result = new CommandContent();
    result.setContent(convertStr);
    // The template's area is copied onto the result next to the command text.
    result.setArea(templateContent.getArea());
    return result;
  }
}
