package com.sf.leafnet.print.template.bean.label;

/**
 * 打印标签快递单接口方法封装
 */
public interface IPrintCommand {

    /**
     * 快递单电子数据生成打印指令
     *
     * @return 相应打印指令
     */
    String generatePrintCommand();

}
