/*
 * Builds printer command strings from template contents on the deprecated path: CPCL through
 * CPCLCommand, and ZPL through one ZPLConvert per content. getIconContent chooses raw or inverted
 * raw CPCL image data for an image item.
 */
package com.elmelix.cloudprint.command.engine;

import com.elmelix.cloudprint.command.CPCLCommand;
import com.elmelix.common.bean.CommandContent;
import com.elmelix.common.util.CpclImageUtils;
import com.elmelix.feature.convert.ZPLConvert;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧方案指令生成：模板内容转换为打印指令
 */
@Deprecated
public class CommandDataEngine {

    /**
     * One CommandContent per template content: ZPL for command type "ZPL", CPCL otherwise.
     */
    public static List<CommandContent> getCommandContents(List<TemplateContent> templateContents, String imgParentPath,
                                                          String commandType, String printerType) {
        // Any command type other than the exact string "ZPL", including null, goes to CPCL.
        // printerType is passed where ICommand's third argument is named window.
        if (!"ZPL".equals(commandType)) {
            return CPCLCommand.getInstance().parsedTemplateContent(templateContents, imgParentPath, printerType);
        }
        List<CommandContent> commandContents = new ArrayList<>();
        for (TemplateContent templateContent : templateContents) {
            CommandContent commandContent = new CommandContent();
            // Each output keeps its template's area, and the list follows input order with one
            // command per content.
            commandContent.setArea(templateContent.getArea());
            commandContent.setContent(new ZPLConvert(templateContent, imgParentPath, printerType,
                    templateContent.getTemplateType()).build());
            commandContents.add(commandContent);
        }
        return commandContents;
    }

    /**
     * CPCL EG command of an image item, "" when there is no image.
     *
     * @param imageType 0 图片取自资源包，1 图片为个性化图片（value 为 base64 数据或个性化资源名）
     */
    public static String getIconContent(TemplateItem templateItem, String value, String iconPath, int imageType) {
        // Inverted data is used for personalised images, when either imageType or the item's value
        // type is 1; all other images are read as raw data from the resource package.
        if (imageType == 1 || templateItem.getValueType() == 1) {
            return CpclImageUtils.getInvRawImageData(templateItem, value, iconPath);
        }
        return CpclImageUtils.getRawImageData(templateItem, value, iconPath);
    }
}
