/*
 * Looks up a built cage by its number through the cage-build model. It hands the view either the
 * cage data or an error, and never both, so the view decides what happened by checking which
 * argument is null.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.bean.BigCustomerCageBean;
import com.sf.leafnet.model.impl.WeightCageBuildImpl;
import com.sf.leafnet.model.intfc.IWeightCageBuildModel;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.intfc.WeightCageBuildSearchContract;

public class WeightCageBuildSearchPresenter extends BasePresenter<WeightCageBuildSearchContract.View>
    implements WeightCageBuildSearchContract.Presenter {
  private final IWeightCageBuildModel cageBuildModel = new WeightCageBuildImpl();

  @Override
  public void queryBuildCageInfo(String cageNo) {
    addSubscription(cageBuildModel.queryBuiltCageInfo(cageNo).subscribe(
        new ResultSubscriber<BigCustomerCageBean>() {
          @Override
          public void _onSuccess(BigCustomerCageBean cageBuildInfo) {
            // Responses that arrive when no view is set are dropped, and the error path uses the
            // same guard.
            if (mView == null) {
              return;
            }
            // An empty success body is turned into a failure with a localized message, so the view
            // never receives a null cage with no error.
            if (cageBuildInfo != null) {
              mView.queryBuildCageInfoResult(cageBuildInfo, null);
            } else {
              mView.queryBuildCageInfoResult(null, new BaseException("", UiUtils.getString(
                  R.string.weight_cage_query_error)));
            }
          }

          @Override
          public void _onError(BaseException e) {
            if (mView == null) {
              return;
            }
            mView.queryBuildCageInfoResult(null, e);
          }
        }));
  }

}
