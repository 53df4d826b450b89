/*
 * Runs the open-box check submission as a chain of three network calls. The chain uploads the
 * pictures, then commits the reason, waybill and employee, then sends a safety-check request. Each
 * step starts only from the previous step's success, and the progress shown in commit is hidden
 * when the chain ends. gatherCheckBox is separate: it only records a tracking event with the check
 * details.
 */
package com.sf.leafnet.presenter.impl;

import android.os.Build;
import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.bean.SafetyCheckRequestBean;
import com.sf.leafnet.model.impl.CheckBoxImpl;
import com.sf.leafnet.model.impl.SafetyCheckImpl;
import com.sf.leafnet.model.intfc.ICheckBox;
import com.sf.leafnet.model.intfc.SaftyCheckMoudle;
import com.sf.leafnet.presenter.intfc.CheckBoxContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckBoxPresenter extends BasePresenter<CheckBoxContact.View> implements
    CheckBoxContact.Presenter {

  private ICheckBox checkBox;
  private SaftyCheckMoudle safetyCheck;
  /**
   * This event id is passed to SfGatherUtils.trackEvent for every gathered check-box record.
   */
  private static String CHECKBOX_EVENT_ID  = "event_open_check_box";


  public CheckBoxPresenter() {
    checkBox = new CheckBoxImpl();
    safetyCheck = new SafetyCheckImpl();
  }

  @Override
  public void commit(List<String> images, String reason, String waybill, String empCode,
      String contentMatched) {
    // Progress is shown before the first request. Every later success or error path calls
    // hideProgress.
    mView.showProgress();
    uploadPictures(images, reason, waybill, empCode, contentMatched);
  }


  /**
   * This is the second step of the chain and runs only after the pictures upload. If the commit
   * fails, commitResult gets the error and the chain stops before the safety-check request.
   */
  private void commitSisp(String reason, final String waybill, String empCode,
      final String contentMatched) {
    addSubscription(checkBox.commitWaybillInfo(reason, waybill, empCode)
        .subscribe(new ResultSubscriber<Object>() {
          @Override
          public void _onSuccess(Object result) {
            // The commit response body is ignored. Success alone moves on to the safety-check
            // step.
            uploadSafetyData(waybill, contentMatched);
          }

          @Override
          public void _onError(BaseException e) {
            super._onError(e);
            if (mView == null) {
              return;
            }
            mView.commitResult(e);
            mView.hideProgress();
          }
        }));

  }


  /**
   * Also reachable directly through the contract. In that case it still continues into commitSisp,
   * but hideProgress is called without a matching showProgress.
   */
  @Override
  public void uploadPictures(List<String> pics, final String reason, final String waybill,
      final String empCode, final String contentMatched) {
    addSubscription(checkBox.uploadPictures(pics, waybill)
        .subscribe(new ResultSubscriber<Object>() {
          @Override
          public void _onSuccess(Object o) {
            commitSisp(reason, waybill, empCode, contentMatched);
          }

          @Override
          public void _onError(BaseException e) {
            // On upload failure the progress is hidden and commitResult is not called, so the view
            // gets no error object from this step.
            super._onError(e);
            if (mView == null) {
              return;
            }
            mView.hideProgress();
          }
        }));
  }


  @Override
  public void gatherCheckBox(String waybillNo, String status, String remark, String staffCode,String errCode,String errMsg) {
    HashMap<String, String> map = new HashMap<>();
    map.put("waybillNo", waybillNo);
    map.put("state", status);
    map.put("remark", remark);
    map.put("empCode", staffCode);
    // Blank or null error fields are stored as empty strings, so these keys always hold a value.
    map.put("errCode", StringUtil.isNotBlank(errCode)?errCode:"");
    map.put("errMsg", StringUtil.isNotBlank(errMsg)?errMsg:"");
    // The timestamp is taken when the event is gathered, not when the check was made.
    map.put("CheckBoxTime", DateUtil.getCurrentTime(System.currentTimeMillis()));
    // Base properties are added to the same map before it is tracked.
    SfGatherUtils.addBasePropertyGather(map);
    SfGatherUtils.trackEvent(CHECKBOX_EVENT_ID,"CheckBoxActivity","CheckBoxActivity",map);
  }

  /**
   * This is the last step of the chain. It sends the single waybill as a one-element list,
   * together with the current user's city, employee and department codes from UserInfo.
   */
  private void uploadSafetyData(final String waybillNo, final String contentMatched) {
    SafetyCheckRequestBean requestBean = new SafetyCheckRequestBean();
    List<String> list = new ArrayList<>();
    list.add(waybillNo);
    requestBean.setWaybillNos(list);
    requestBean.setType("3");
    requestBean.setCityCode(UserInfo.getCityCode());
    requestBean.setOperateEmpCode(UserInfo.getEmpCode());
    requestBean.setDeptCode(UserInfo.getDeptCode());
    // Build.ID is the Android build identifier and is sent as the bar version.
    requestBean.setBarVersion(Build.ID);
    requestBean.setContentMatched(contentMatched);
    addSubscription(safetyCheck.requestSaftyCheck(requestBean)
        .subscribe(new ResultSubscriber<String>() {
          @Override
          public void _onSuccess(String s) {
            mView.hideProgress();
            // Success needs the response string to be exactly "true". For example, "TRUE", "false"
            // or a blank string all fall through to the BaseException below.
            if (StringUtil.isNotBlank(s) && TextUtils.equals(s, "true")) {
              mView.commitResult(null);
              return;
            }
            mView.commitResult(new BaseException("upload 90 error."));
          }

          @Override
          public void _onError(BaseException e) {
            // The error is reported before the progress is hidden, the reverse of the success
            // path.
            mView.commitResult(e);
            mView.hideProgress();
          }
        }));
  }


}
