/*
 * Base for templates that turn a bean of type B into printer text. The constructor loads the
 * placeholder map from KeyManager for the subclass's key-constant class, or uses an empty map if
 * none is returned. Subclasses fill map in assemblyCommand and finish with setValues. setValues
 * joins the command lines with newlines and substitutes map values through
 * StringUtil.formatFromMap.
 */
package com.sf.leafnet.print.template.waybill;

import com.sf.leafnet.print.template.KeyManager;
import com.sf.leafnet.print.template.StringUtil;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最终递交给打印机的模板
 */
public abstract class AwsmTemplate<B> {

    private final String CLASS_NAME = "AwsmTemplate";

    protected Map<String, Object> map;

    protected List<String> command;

    public AwsmTemplate(List<String> command) {
        this.command = command;
        // getKeyConstantClass runs from this constructor, before any subclass field initialisers.
        map = KeyManager.getInstance().generateTypeKeys(getKeyConstantClass());
        if(map == null) {
            Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <" + "AwsmTemplate>" + " map is empty ");
            map = new HashMap<String, Object>();
        }
    }

    public abstract String assemblyCommand(B bean);

    protected String setValues() {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <" + "setValues>" + " ");
        // An empty entry makes the joined text end with a newline. It also mutates the shared
        // list, so each call adds another blank line.
        command.add("");
        String commandTemplateString = StringUtil.join(command, "\n");
        return StringUtil.formatFromMap(map, commandTemplateString);
    }

    protected abstract Class getKeyConstantClass();

}
