package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import com.elmelix.cloudprint.rawdata.engine.RawDataUtil;
import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.feature.BizDataToken;
import com.elmelix.feature.bean.ItemBizData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Turns one item's business data into the JSON data that its template is merged with.
 */
public class PreHandleEntry {

    /**
     * Common data is merged into the item's data, derived fields and icons are added, fields are
     * masked, image codes are mapped to resources and values are escaped for the JSON the template
     * produces.
     */
    public static String handle(ItemBizData item, BizDataToken bizDataToken, AbsDataProvider dataProvider) throws JSONException {
        return BizDataFlow.create(item.individualDataBean)
                .map(new FuncMergeCommonData(bizDataToken))
                .map(new FuncAddReservedFiled(bizDataToken, dataProvider))
                .map(new FuncWaybillNoDataConvert())
                .map(new FuncBizTypeHandle())
                .map(new FuncQRCodeParse())
                .map(new EncryptRulesFilter(item.areas, item.templateCode, bizDataToken))
                .map(new CommonImgConvert(dataProvider))
                .map(dataMap -> mapImageCodes(dataMap, dataProvider))
                .map(PreHandleEntry::escape)
                .map(new FuncLogoConvert())
                .end();
    }

    /**
     * INDIVIDUAL templates carry their own images, so only the merge, masking and escaping apply.
     */
    public static String handleIndividual(ItemBizData item, BizDataToken bizDataToken) throws JSONException {
        return BizDataFlow.create(item.individualDataBean)
                .map(new FuncMergeCommonData(bizDataToken))
                .map(new EncryptRulesFilter(item.areas, item.templateCode, bizDataToken))
                .map(PreHandleEntry::escape)
                .map(CloudPrintDataUtils::mapObj2Json)
                .end();
    }

    private static Map<String, Object> escape(Map<String, Object> dataMap) {
        RawDataUtil.process(dataMap);
        return dataMap;
    }

    /**
     * Replaces each value whose field and lowercased code the image mapping knows by its resource
     * path. A list keeps only its mapped codes, or stays as it is when none is mapped.
     */
    private static Map<String, Object> mapImageCodes(Map<String, Object> dataMap, AbsDataProvider dataProvider) {
        HashMap<String, HashMap<String, String>> mappingDic = dataProvider.getMappingDic().data;
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            HashMap<String, String> codes = mappingDic.get(entry.getKey());
            Object value = entry.getValue();
            if (codes == null) {
                continue;
            }
            if (value instanceof String) {
                String path = codes.get(((String) value).toLowerCase());
                if (!TextUtils.isEmpty(path)) {
                    entry.setValue(path);
                }
            } else if (value instanceof List) {
                List<Object> paths = new ArrayList<>();
                for (Object code : (List<?>) value) {
                    String path = code == null ? null : codes.get(code.toString().toLowerCase());
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                    }
                }
                if (!paths.isEmpty()) {
                    entry.setValue(paths);
                }
            }
        }
        return dataMap;
    }
}
