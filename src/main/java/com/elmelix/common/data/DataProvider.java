/*
 * Loads template text by action id and caches it for each instance with no expiry. On a miss it
 * fetches the main template, optionally appends a custom-area template whose id shares the
 * action's prefix, and wraps the result in ClassifyData with isUpdate set when the template did
 * not come from bundled assets. The cache is keyed by actionId alone, so a later call with a
 * different tempDataId gets the first merged result back.
 */
package com.elmelix.common.data;

import android.text.TextUtils;

import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.util.StringUtil;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.LocalTemplateItem;
import com.elmelix.update.UpdateSingleManager;

import java.util.HashMap;

//基础数据提供类
public class DataProvider extends AbsDataProvider {

    private static final String TAG = "DataProvider-";
    private final HashMap<String, ClassifyData<String>> mTemplateCache = new HashMap<>();

    @Override
    public ClassifyData<String> getTemplateContent(String actionId, String tempDataId) {
        ClassifyData<String> data = mTemplateCache.get(actionId);
        if(data == null){
            //1、获取模板数据
            LocalTemplateItem templateItem = UpdateSingleManager.getInstance()
                    .getTmpContent(actionId, MemorySysCode.getSysCode());
            String tempContent = templateItem.getTemplateContent();
            //2、获取模板附加内容,判断自定义区模板编号是否一致,不一致则以主模板为准
            if(!StringUtil.isEmpty(tempDataId)){
                //获取模板编号
                String[] split = tempDataId.split("_custom_");
                // Keeps only the first underscore-separated part after "_custom_", e.g.
                // "A_custom_B_C" becomes "A_custom_B"; ids without that extra part stay unchanged.
                if(split.length >= 2 && split[1].split("_").length > 1){
                    String templateCode= split[0] +"_custom_" + split[1].split("_")[0];
                    tempDataId = templateCode;
                }
                //自定义区区模板编号需匹配模板编号
                if(tempDataId.startsWith(actionId.substring(0,actionId.indexOf(MemorySysCode.getSysCode())))){
                    LocalTemplateItem customArea = UpdateSingleManager.getInstance()
                            .getTmpContent(tempDataId, MemorySysCode.getSysCode());
                    // The custom area is merged only when the loaded item's type is "CUSTOMAREA";
                    // otherwise the main template is used alone.
                    if(TextUtils.equals(customArea.getTemplateType(),"CUSTOMAREA")){
                        //3、合并自定义区
                        if(tempContent.contains("{%- macro custom() %}")){
                            // Cuts the main template at its custom macro header, so the appended
                            // custom area takes its place instead of defining the macro twice.
                            int index = tempContent.indexOf("{%- macro custom() %}");
                            tempContent = tempContent.substring(0,index);
                            tempContent = tempContent +customArea.getTemplateContent();
                        } else {
                            tempContent = tempContent + customArea.getTemplateContent();
                        }
                    } else {
                        PrintLogger.d(TAG +"模板编号："+ tempDataId + "非自定义区模板");
                    }
                } else {
                    PrintLogger.d(TAG +"自定义区"+ tempDataId + "不匹配" + actionId +"模板");
                }
            }
            //4、保存模板信息
            data = new ClassifyData<>( !templateItem.isFromAssert(), tempContent,
                    templateItem.getVersion(), templateItem.getTemplateType());
            mTemplateCache.put(actionId, data);
            PrintLogger.d(TAG + String.format("Template name is %s,version is %s,TemplateType is %s,",
                    templateItem.getName(),templateItem.getVersion(), templateItem.getTemplateType()));
        } else {
            PrintLogger.d(TAG + "从缓存中读取模板文件");
        }
        return data;
    }

}
