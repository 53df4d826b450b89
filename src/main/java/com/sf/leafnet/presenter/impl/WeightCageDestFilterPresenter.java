/*
 * Fetches the destination codes offered for cage building and turns them into an unselected list
 * for the filter view. The untyped response is converted into department records and reduced to
 * their non-blank codes, with the operator's own city code placed at the head of the list. An
 * empty result is reported to the view as a failure with a localized message, while a transport
 * error is passed through unchanged.
 */
package com.sf.leafnet.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.TransferDeptInfoBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.bean.WeightCageDestBean;
import com.sf.leafnet.model.impl.WeightCageBuildImpl;
import com.sf.leafnet.model.intfc.IWeightCageBuildModel;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.intfc.WeightCageDestFilterContract;

import java.util.ArrayList;
import java.util.List;

public class WeightCageDestFilterPresenter extends BasePresenter<WeightCageDestFilterContract.View>
    implements WeightCageDestFilterContract.Presenter {
  private final IWeightCageBuildModel cageBuildModel = new WeightCageBuildImpl();

  @Override
  public void queryCageDestList() {
    addSubscription(cageBuildModel.getBuildCageDestList().subscribe(
        new ResultSubscriber<Object>() {
          @Override
          public void _onSuccess(Object object) {
            if (mView == null) {
              return;
            }

            // The anonymous Gson TypeToken keeps the generic element type, so obj2Array can build
            // a list of TransferDeptInfoBean items from the untyped response.
            List<TransferDeptInfoBean> deptInfos = GsonUtil.obj2Array(object,
                new TypeToken<List<TransferDeptInfoBean>>() {
                });
            List<WeightCageDestBean> weightCageDestBeans = getTransitCodeList(deptInfos);
            // getTransitCodeList adds the city code whenever it receives any records, so this
            // branch is empty only when the converted list was null or empty.
            if (!weightCageDestBeans.isEmpty()) {
              mView.queryCageDestListResult(weightCageDestBeans, null);
            } else {
              mView.queryCageDestListResult(null, new BaseException("", UiUtils.getString(
                  R.string.weight_cage_query_dest_fail)));
            }
          }

          @Override
          public void _onError(BaseException e) {
            if (mView == null) {
              return;
            }
            mView.queryCageDestListResult(null, e);
          }
        }));
  }

  /**
   * Skips null records and blank department codes, keeps the original order and any duplicates,
   * and inserts the user's city code at index 0. For example, records with codes "X", blank and
   * "Y" give [city, X, Y]. The city entry is added even when every record was skipped, and even
   * when it already appears in the list.
   */
  private List<WeightCageDestBean> getTransitCodeList(List<TransferDeptInfoBean> destInfos) {
    List<WeightCageDestBean> deptCodeLists = new ArrayList<>();
    if (destInfos != null && !destInfos.isEmpty()) {
      for (TransferDeptInfoBean deptInfo : destInfos) {
        if (deptInfo != null && StringUtil.isNotBlank(deptInfo.getDeptCode())) {
          WeightCageDestBean deptCodeList = new WeightCageDestBean();
          deptCodeList.setSelect(false);
          deptCodeList.setDestCode(deptInfo.getDeptCode());
          deptCodeLists.add(deptCodeList);
        }
      }
      WeightCageDestBean selfDestCode = new WeightCageDestBean();
      selfDestCode.setSelect(false);
      selfDestCode.setDestCode(UserInfo.getCityCode());
      deptCodeLists.add(0, selfDestCode);
    }

    return deptCodeLists;
  }
}
