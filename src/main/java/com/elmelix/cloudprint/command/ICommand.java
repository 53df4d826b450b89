/*
 * Converts parsed template contents into printer commands, given an icon path and a window string.
 */
package com.elmelix.cloudprint.command;

import com.elmelix.common.bean.CommandContent;
import com.elmelix.lib.cloudprint.bean.TemplateContent;

import java.util.List;

/**
 * 模板内容转打印指令
 */
public interface ICommand {

    List<CommandContent> parsedTemplateContent(List<TemplateContent> templateContents, String iconPath, String window);
}
