/*
 * Builds the selection rows and pushes them straight back to the view within the same call.
 */
package com.sf.leafnet.util.problemexpress.selecttype;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.bean.TypeReason;

import java.util.ArrayList;
import java.util.List;

public class TypeSelectPresenter extends BasePresenter<TypeSelectConcract.View> implements TypeSelectConcract.Presenter {
    @Override
    public void getListData(String[] reasonArrays, String[] reasonArrayCode) {
        List<TypeReason> loadDatas = new ArrayList<>();
        // Pairs entries by index, so the code array must be at least as long as the name array;
        // extra codes are ignored, e.g. 3 names and 4 codes give 3 rows.
        for (int i = 0; i < reasonArrays.length; i++) {
            TypeReason typeReason = new TypeReason("", "");
            typeReason.setName(reasonArrays[i]);
            typeReason.setCode(reasonArrayCode[i]);
            loadDatas.add(typeReason);
        }
        mView.updateListView(loadDatas);
    }
}
