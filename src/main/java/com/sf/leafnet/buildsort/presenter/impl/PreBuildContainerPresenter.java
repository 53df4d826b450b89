/*
 * Presenter for a pre-build container screen. It turns scanned waybill and bag entities into
 * map-based requests to the build-sort network service, and hands each outcome back to the view
 * through a matching result callback that carries either data or a BaseException. A scan enters
 * through queryWaybillRLS, which loads routing data through the intercept model, rewrites several
 * intercept flags according to local switches, and runs the shared intercept check. It then
 * branches to sub-main handling, to a placement-detail lookup, or to confirmAddToContainer, which
 * ends in addWaybillToContainer. The plan name, department, batch date and version are shared
 * state set by setPlanName and read by the add and bind requests, so setPlanName has to run before
 * them. Each network callback first checks that the view exists and that its activity is not
 * finishing.
 */
package com.sf.leafnet.buildsort.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.IntraCityShipmentBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildsort.BuildSortNetworkService;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.bean.ContainerInfoWithBag;
import com.sf.leafnet.buildsort.bean.InterceptWaybillCountBean;
import com.sf.leafnet.buildsort.bean.MatchFlowRespBean;
import com.sf.leafnet.buildsort.bean.PreBuildContainerListRespBean;
import com.sf.leafnet.buildsort.bean.PreBuildPlanBean;
import com.sf.leafnet.buildsort.bean.ZmjPlaceCageDetailResp;
import com.sf.leafnet.buildsort.model.impl.InterceptWaybillImpl;
import com.sf.leafnet.buildsort.model.intfc.IInterceptWaybillModel;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerContract;
import com.sf.leafnet.buildsort.util.ContainerBuildUtils;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.buildsort.view.PreBuildContainerActivity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreBuildContainerPresenter extends BasePresenter<PreBuildContainerContract.View>
    implements PreBuildContainerContract.Presenter {
  /**
   * Intercept model used by queryWaybillRLS and getInterceptCount. These two are the only calls in
   * this class registered through addSubscription; every other request subscribes directly.
   */
  private final IInterceptWaybillModel interceptWaybillModel = new InterceptWaybillImpl();
  /**
   * Plan context written only by setPlanName and read when building the add and bind request
   * bodies. Until setPlanName runs, these fields are null (and planVersion is 0), and they are
   * sent that way.
   */
  private String planName;
  private String planDeptCode;
  private String planBatchDate;
  private int planVersion;

  /**
   * Stores the selected plan's identity and makes no request. It must be called before
   * addWaybillToContainer, addCommonBagToContainer, bindRFIDForPackage or
   * bindOrChangeAssetForPackage so that their bodies carry the plan. queryTempContainerList also
   * reads the stored batch date.
   */
  @Override public void setPlanName(String planName, String planDeptCode, String planBatchDate,
      int planVersion) {
    this.planName = planName;
    this.planDeptCode = planDeptCode;
    this.planBatchDate = planBatchDate;
    this.planVersion = planVersion;

  }

  /**
   * Loads the temporary containers of a plan. The plan name comes from the argument, but the batch
   * date comes from the stored field, so the two can refer to different plans if setPlanName was
   * not called for this one. showProgressBar is not read here.
   */
  @Override public void queryTempContainerList(String createPlanName, boolean showProgressBar) {


    Map<String, String> requestMap = new HashMap<>();
    requestMap.put("planName", createPlanName);
    requestMap.put("orgCode", UserInfo.getOrgCode());
    requestMap.put("batchDate", planBatchDate);
    String teamCode = PreBuildContainerUtils.getPreBuildTeamCode();
    //小组参数为空时不传
    if (!TextUtils.isEmpty(teamCode)) {
      requestMap.put("teamCode", teamCode);
    }
    // Every pre-build request in this class is sent through the base URL from
    // PreBuildContainerUtils.getRequestURL. The exceptions are bindRFID and the cage-asset
    // bindings, which use other base URLs.
    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
        .queryContainerInfoList(requestMap)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<PreBuildContainerListRespBean>>() {
          @Override public void _onSuccess(
              HttpResult2TBean<PreBuildContainerListRespBean> infoListHttpResult) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              // A null body, a null list and an empty list all fall to the else branch, so the
              // view gets an empty list and no error. Only a network failure yields a null list,
              // which lets the view tell "no containers" apart from "request failed".
              if (infoListHttpResult != null && infoListHttpResult.getObj() != null
                  && infoListHttpResult.getObj().getContainerInfoList() != null
                  && !infoListHttpResult.getObj().getContainerInfoList().isEmpty()) {

                mView.queryTempContainerListResult(infoListHttpResult.getObj().getContainerInfoList(),
                    null);

              } else {
                //接口返回为空时回传空列表
                mView.queryTempContainerListResult(new ArrayList<>(), null);

              }
            }
          }

          @Override public void _onError(BaseException e) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              mView.queryTempContainerListResult(null, e);
            }
          }
        });

  }

  /**
   * Fetches the building plans for the user's city and organization. Missing or empty data is
   * turned into a pbc_build_plan_null error rather than an empty list, so the view always gets
   * either a non-empty list or an exception.
   */
  @Override public void queryCreatePlanList() {
    //查询可用建箱规则

    Map<String, String> requestMap = new HashMap<>();
    requestMap.put("cityCode", UserInfo.getCityCode());
    requestMap.put("orgCode", UserInfo.getOrgCode());
    String teamCode = PreBuildContainerUtils.getPreBuildTeamCode();
    //小组参数为空时不传
    if (!TextUtils.isEmpty(teamCode)) {
      requestMap.put("teamCode", teamCode);
    }
    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
        .queryContainerPlanListV1(requestMap)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<PreBuildPlanBean>>>() {
          @Override
          public void _onSuccess(HttpResult2TBean<List<PreBuildPlanBean>> listHttpResult2TBean) {

            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              if (listHttpResult2TBean != null && listHttpResult2TBean.getObj() != null) {
                //建箱规则列表
                List<PreBuildPlanBean> objBeanList = listHttpResult2TBean.getObj();
                // obj was already checked for null above, so in practice this branch only catches
                // an empty list.
                if (objBeanList == null || objBeanList.isEmpty()) {
                  mView.queryCreatePlanListResult(null,
                      new BaseException("", UiUtils.getString(R.string.pbc_build_plan_null)));
                  return;
                }
                mView.queryCreatePlanListResult(objBeanList, null);

              } else {
                mView.queryCreatePlanListResult(null,
                    new BaseException("", UiUtils.getString(R.string.pbc_build_plan_null)));
              }
            }
          }

          @Override public void _onError(BaseException e) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              mView.queryCreatePlanListResult(null, e);
            }
          }
        });
  }

  /**
   * 查询包袋详情
   */
  @Override public void getBuildBagInfo(WaybillEntity entity) {

    // The scanned number is sent as containerNo. It is echoed back with every result so the view
    // can match the reply to its scan. A null body or null obj becomes a pbc_bag_upload_failure
    // error.
    Map<String, Object> requestMap = new HashMap<>();
    requestMap.put("orgCode", UserInfo.getOrgCode());
    requestMap.put("containerNo", entity.getWaybill());
    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
        .getContainerInfoByBagNo(requestMap)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<ContainerInfoWithBag>>() {
          @Override public void _onSuccess(HttpResult2TBean<ContainerInfoWithBag> httpResult) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              if (httpResult != null && httpResult.getObj() != null) {
                ContainerInfoWithBag bagInfo = httpResult.getObj();
                mView.getBuildBagInfoResult(entity.getWaybill(), bagInfo, null);
              } else {
                mView.getBuildBagInfoResult(entity.getWaybill(), null,
                    new BaseException("", UiUtils.getString(R.string.pbc_bag_upload_failure)));
              }
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              mView.getBuildBagInfoResult(entity.getWaybill(), null, ex);
            }
          }
        });
  }

  /**
   * 查询运单路由信息并做拦截校验
   */
  @Override public void queryWaybillRLS(WaybillEntity mNumberBean) {

    // Fetches routing data for the scanned entity through the intercept model, passing the fixed
    // argument "3". All of the logic below runs only on the success path; no _onError override is
    // given here.
    addSubscription(interceptWaybillModel.onQueryRlsByBno(mNumberBean, "3")
        .subscribe(new ResultSubscriber<RlsWaybillBean>() {
          @Override public void _onSuccess(RlsWaybillBean rlsWaybillBean) {

            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              // A new DeliveryInterceptInfo with intercept type "1" replaces whatever the response
              // held, before the intercept check sees the bean.
              DeliveryInterceptInfo info = new DeliveryInterceptInfo();
              info.setInterceptType("1");
              rlsWaybillBean.setDeliveryInterceptInfo(info);
              //文案替换
              DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
              // Only when the double-delivery info is marked type "1" is its content replaced with
              // the pre-build prompt text. Other types keep the server text.
              if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_pbc_build));
              }
              //生鲜件按开关处理拦截
              FreshShipmentInfo shipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
              // For a fresh-shipment intercept of type "1": when the pre-build fresh switch
              // returns 2, the intercept is cleared to "0". For any other switch value, the
              // intercept stays and only the pre-build scene tag is set to "0". Example: switch 2
              // gives type "0"; switch 1 keeps type "1" with tag "0".
              if (shipmentInfo != null && TextUtils.equals(shipmentInfo.getInterceptType(), "1")) {
                if (CheckOpenUtils.getInstance().getInterceptPrebuildFreshShipmentSwitch()
                    == 2) {
                  rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");
                } else {
                  rlsWaybillBean.getFreshShipmentInfo().setIsPrebuildSceneTag("0");
                }
              }
              //异常类型118不拦截
              UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
              // Unusual type "118" is rewritten to "0" so it does not intercept. This runs before
              // the "3" check below on the same object, so a value that was "118" is already "0"
              // there and the two rules never overlap.
              if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "118")) {
                rlsWaybillBean.getUnusualInfo().setUnusualType("0");
              }

              //同城件开关关闭时不拦截
              IntraCityShipmentBean intraCityShipmentBean = rlsWaybillBean.getIntraCityShipmentBean();
              // When the advance-package intra-city switch is off, the intra-city intercept type
              // is forced to "0"; with the switch on, the server value is kept. The setter call
              // writes the same object back.
              if (intraCityShipmentBean != null && !CheckOpenUtils.getInstance()
                  .getAdvancePackageICWTSwitch()) {
                intraCityShipmentBean.setInterceptType("0");
                rlsWaybillBean.setIntraCityShipmentBean(intraCityShipmentBean);
              }
              //异常类型3不拦截
              if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "3")) {
                unusualInfo.setUnusualType("0");
              }

              // Runs the shared intercept flow on the adjusted bean with mode 2. What happens next
              // is decided only inside this callback, so a scan that the intercept flow stops
              // never reaches the add request.
              InterceptUtils.tryInterupt((BaseScanActivity) mView, rlsWaybillBean, 2,new InterceptUtils.ICallBack() {
                @Override
                public void extranBean(RlsWaybillBean bean, boolean isCancelled) {

                  // A cancelled intercept only closes the waiting dialog; nothing is added.
                  if (isCancelled){
                    // 取消则关闭等待框
                    mView.cancelProgress();

                  }else {

                    // The checks run in this order. Light sub-main waybills go to
                    // processSubMainWaybill. Otherwise, a son-mother waybill that needs a tip list
                    // detours through getZmjPlaceCageDetail and returns without adding. Every
                    // other case goes straight to confirmAddToContainer.
                    if (verifyLightSubMainWaybill(rlsWaybillBean)){

                      mView.processSubMainWaybill(rlsWaybillBean);
                    }else {

                      if (rlsWaybillBean.getNumberBean() != null && rlsWaybillBean.getNumberBean().isSonMother()){
                        if (PreBuildContainerUtils.waybillNeedTipList(rlsWaybillBean.getNumberBean())){
                          getZmjPlaceCageDetail(rlsWaybillBean);
                          return;
                        }
                      }

                      confirmAddToContainer(rlsWaybillBean);

                    }
                  }


                }
              });

            }

          }
        }));

  }


  @Override public void confirmAddToContainer(RlsWaybillBean rlsWaybillBean) {
    // The special type is derived by ContainerBuildUtils from the whole routing bean. The waybill
    // mask stays 0 unless the bean and its bean list are present, in which case it is read from
    // the waybill attributes.
    long waybillType = ContainerBuildUtils.getSpecialWaybillType(rlsWaybillBean);
    long waybillMask = 0;
    if (rlsWaybillBean != null && rlsWaybillBean.getBeanList() != null) {
      waybillMask = rlsWaybillBean.getWaybillAttributes().getWaybillMask();
    }
    String longWidthHigh = rlsWaybillBean.getLongWidthHigh();
    // Only the scanned entity, the dimensions string and the two derived numbers go on to the add
    // request; the rest of the routing bean is not passed.
    addWaybillToContainer(rlsWaybillBean.getNumberBean(), longWidthHigh, waybillType, waybillMask);

  }

  /**
   * 打包下单开关开启、轻包子母件校验通过且不是子母件包时返回true
   */
  private boolean verifyLightSubMainWaybill(RlsWaybillBean rls) {
    boolean isLightSubMain = false;

    //获取打包下单开关
    boolean packItOrderAddBagToContainerSwitch =
        CheckOpenUtils.getInstance().getAddBagToContainerSwitch();

    // All three conditions must hold: the pack-order switch is on, checkLightSubMainWithRlsWaybill
    // returns 0, and the bean is not already a sub-main package. Example: switch on, check 0, not
    // a package gives true; switch on with any nonzero check result gives false.
    if (packItOrderAddBagToContainerSwitch && (
        WayBillUtils.checkLightSubMainWithRlsWaybill(rls) == 0)
        && !PreBuildContainerUtils.isSubMainPackage(rls)) {

      isLightSubMain = true;
    }

    return isLightSubMain;
  }

  /**
   * 判断是否是5+2
   */
  private boolean isFiveTwo(List<InterceptBean> closeTipBeanList,
      List<InterceptOnlineBean> interceptBeanList) {

    // Scans the close-tip list first and then the online intercept list, returning true on the
    // first code equal to sop_five_two_tag. Null or empty lists are skipped, so two null lists
    // give false. Example: an empty close-tip list and an online list holding one such code gives
    // true.
    if (closeTipBeanList != null && !closeTipBeanList.isEmpty()) {
      for (InterceptBean interceptBean : closeTipBeanList) {
        if (TextUtils.equals(interceptBean.getCode(), "sop_five_two_tag")) {
          return true;
        }
      }
    }
    if (interceptBeanList != null && !interceptBeanList.isEmpty()) {
      for (InterceptOnlineBean interceptBean : interceptBeanList) {
        if (TextUtils.equals(interceptBean.getCode(), "sop_five_two_tag")) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 判断是否是生鲜运单
   */
  private boolean isFresh(RlsWaybillBean rlsWaybillBean) {
    // Delegates entirely to PreBuildContainerUtils.isFreshWaybill, with no extra checks here.
    return PreBuildContainerUtils.isFreshWaybill(rlsWaybillBean);
  }

  /**
   * 运单匹配器具并装入
   */
  private void addWaybillToContainer(WaybillEntity mNumberBean, String longWidthHigh,
      long specialWaybillType, long waybillMask) {

    // Body for automatic matching. The plan context comes from the stored fields, and the
    // destination, route and sort codes come from the entity, so the server chooses the container.
    Map<String, Object> requestMap = new HashMap<>();
    requestMap.put("orgCode", UserInfo.getOrgCode());
    requestMap.put("planName", planName);
    requestMap.put("planDeptCode", planDeptCode);
    requestMap.put("batchDate", planBatchDate);
    requestMap.put("planVersion", planVersion);
    requestMap.put("destDeptCode", mNumberBean.getDeptCode());
    requestMap.put("destTransCode", mNumberBean.getTransitCode());
    requestMap.put("destCityCode", mNumberBean.getCityCode());
    requestMap.put("waybillLimitTypeCode", mNumberBean.getSortCode());
    requestMap.put("specialWaybillType", specialWaybillType);
    requestMap.put("routeCode", mNumberBean.getRouteCode());
    requestMap.put("pisRouteCode", mNumberBean.getPisRouteCode());
    String teamCode = PreBuildContainerUtils.getPreBuildTeamCode();
    //小组参数为空时不传
    if (!TextUtils.isEmpty(teamCode)) {
      requestMap.put("teamCode", teamCode);
    }
    // waybillType is 1 for a number that passes WayBillUtils.isWaybillNo and 2 otherwise. This
    // test uses the number as scanned, before the swap below.
    if (WayBillUtils.isWaybillNo(mNumberBean.getWaybill())) {
      requestMap.put("waybillType", 1);
    } else {
      requestMap.put("waybillType", 2);
    }
    // A sub-main package overrides the type with 3 and changes the caller's entity: its waybill
    // becomes the physical bag number and the bag number is cleared. The view receives this same
    // changed entity in every result below. Weight and dimensions are sent only for other scans.
    if (PreBuildContainerUtils.isSubMainPackage(mNumberBean)) {
      // 子母件包以物理包号作为单号上传
      requestMap.put("waybillType", 3);
      mNumberBean.setWaybill(mNumberBean.getPhycalBagNo());
      mNumberBean.setPhycalBagNo(null);
    } else {
      requestMap.put("waybillWeight", PreBuildContainerUtils.getWaybillWeight(mNumberBean));
      requestMap.put("longWidthHigh", longWidthHigh);
    }
    // Read after the swap, so for a sub-main package this is the physical bag number.
    requestMap.put("waybillNo", mNumberBean.getWaybill());
    //是否转大网装箱标识
    requestMap.put("tcToBigNetTag", PreBuildContainerUtils.getToBuildBigNet());
    requestMap.put("priority", PreBuildContainerUtils.getPBCPriority());
    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
        .addWaybillToContainerV1(requestMap)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<MatchFlowRespBean>>() {
          @Override public void _onSuccess(
              HttpResult2TBean<MatchFlowRespBean> containerInfoHttpResult) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              if (containerInfoHttpResult != null && containerInfoHttpResult.getObj() != null
                  && containerInfoHttpResult.getObj().getContainerInfo() != null) {
                ContainerInfo containerInfo = containerInfoHttpResult.getObj().getContainerInfo();
                // The change-container-type flag from the response wrapper is copied onto the
                // ContainerInfo so that the view receives it together with the container.
                containerInfo.changeContainerTypeFlag =
                    containerInfoHttpResult.getObj().getChangeContainerTypeFlag();
                // With the result-correct switch on, the exact request map and the entity are
                // handed to the view. Only this success path does so; the failure branches below
                // never save the request.
                if (CheckOpenUtils.getInstance().getPbcResultCorrectSwitch()) {
                  mView.saveRequestBodyAndEntity(mNumberBean, requestMap);
                }
                mView.addWaybillToContainerResult(containerInfo, mNumberBean, null);
              } else {
                // A body, obj or container that is null is reported as pbc_bag_upload_failure,
                // with the entity still attached.
                mView.addWaybillToContainerResult(null, mNumberBean,
                    new BaseException("", UiUtils.getString(R.string.pbc_bag_upload_failure)));
              }
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              // For these eight server error codes, SfGatherUtils.pbcNoMatchRuleGather is called
              // with the entity, the stored plan name and the waybill mask before the error
              // reaches the view. Every other code only reaches the view.
              if (TextUtils.equals(ex.getErrCode(), "30309059") || TextUtils.equals(ex.getErrCode(),
                  "30309065") || TextUtils.equals(ex.getErrCode(), "30309071") || TextUtils.equals(
                  ex.getErrCode(), "30309074") || TextUtils.equals(ex.getErrCode(),
                  "30309076") || TextUtils.equals(ex.getErrCode(), "30309072")
                  || TextUtils.equals(ex.getErrCode(), "30309073") || TextUtils.equals(
                  ex.getErrCode(), "30309077")) {

                SfGatherUtils.getInstance()
                    .pbcNoMatchRuleGather(mNumberBean, planName, waybillMask,
                        "PreBuildContainerActivity");
              }
              mView.addWaybillToContainerResult(null, mNumberBean, ex);
            }
          }
        });
  }

  /**
   * Resends an add request with a map supplied by the caller, plus forceContainerType set to
   * changeType. The map is changed in place, so the caller's map keeps the new key. Unlike
   * addWaybillToContainer, the change flag is not copied, nothing is saved or gathered, and a null
   * body or container yields pbc_bag_upload_failure.
   */
  @Override public void changeWaybillToCage(WaybillEntity mNumberBean, Map<String, Object> requestMap,int changeType) {
    // 换箱时新增入参 forceContainerType
    requestMap.put("forceContainerType",changeType);

    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class,PreBuildContainerUtils.getRequestURL())
        .addWaybillToContainerV1(requestMap)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<MatchFlowRespBean>>() {
          @Override public void _onSuccess(
              HttpResult2TBean<MatchFlowRespBean> containerInfoHttpResult) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              if (containerInfoHttpResult != null && containerInfoHttpResult.getObj() != null) {
                if (containerInfoHttpResult.getObj().getContainerInfo() != null) {
                  ContainerInfo containerInfo = containerInfoHttpResult.getObj().getContainerInfo();
                  mView.addWaybillToContainerResult(containerInfo, mNumberBean, null);
                } else {

                  mView.addWaybillToContainerResult(null, mNumberBean,
                      new BaseException("", UiUtils.getString(R.string.pbc_bag_upload_failure)));
                }

              } else {

                mView.addWaybillToContainerResult(null, mNumberBean,
                    new BaseException("", UiUtils.getString(R.string.pbc_bag_upload_failure)));
              }
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              mView.addWaybillToContainerResult(null, mNumberBean, ex);
            }
          }
        });
  }

  /**
   * 调用批量建箱接口
   */
  @Override
  public void uploadSelectContainerList(List<AddToContainerReq> addToContainerReq, boolean isForceAdd) {

    // The whole selection is sent in one call under buildContainerBatchList. isForceAdd is not
    // sent; it is only echoed to the view with each result. A null body or obj becomes
    // pbc_build_batch_all_fail.
    Map<String, Object> requestMap = new HashMap<>();
    requestMap.put("buildContainerBatchList", addToContainerReq);
    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
        .buildContainerBatch(requestMap)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<BuildContainerBatchRespBean>>() {
          @Override public void _onSuccess(
              HttpResult2TBean<BuildContainerBatchRespBean> buildContainerBatchRespBean) {

            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              if (buildContainerBatchRespBean != null && buildContainerBatchRespBean.getObj() != null) {

                BuildContainerBatchRespBean buildContainerBatchBean =
                    buildContainerBatchRespBean.getObj();

                mView.uploadSelectContainerListResult(buildContainerBatchBean, isForceAdd, null);

              } else {
                mView.uploadSelectContainerListResult(null, isForceAdd,
                    new BaseException("", UiUtils.getString(R.string.pbc_build_batch_all_fail)));
              }
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              mView.uploadSelectContainerListResult(null, isForceAdd, ex);
            }
          }
        });
  }

  /**
   * 调用建包接口装入普通包
   */
  @Override public void addCommonBagToContainer(WaybillEntity mMatchedWaybillBean,
      ContainerInfoWithBag containerInfoWithBag) {

    // Plan context comes from the stored fields. Unlike addWaybillToContainer, no destination or
    // route fields are sent: the bag group data from getContainerBagInfo is the matching input,
    // and waybillType is fixed at 2 whatever the scanned number looks like.
    Map<String, Object> requestMap = new HashMap<>();
    requestMap.put("orgCode", UserInfo.getOrgCode());
    requestMap.put("planName", planName);
    requestMap.put("planDeptCode", planDeptCode);
    requestMap.put("batchDate", planBatchDate);
    requestMap.put("planVersion", planVersion);
    String teamCode = PreBuildContainerUtils.getPreBuildTeamCode();
    //小组参数为空时不传
    if (!TextUtils.isEmpty(teamCode)) {
      requestMap.put("teamCode", teamCode);
    }
      // 单号类型
      requestMap.put("waybillType", 2);
      // 运单号
      requestMap.put("waybillNo", mMatchedWaybillBean.getWaybill());
      //包组信息
      requestMap.put("bagMatchInfo",
          PreBuildContainerUtils.getContainerBagInfo(containerInfoWithBag));
    //是否转大网装箱标识
    requestMap.put("tcToBigNetTag", PreBuildContainerUtils.getToBuildBigNet());
    requestMap.put("priority", PreBuildContainerUtils.getPBCPriority());
    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
        .addWaybillToContainerV1(requestMap)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<MatchFlowRespBean>>() {
          @Override public void _onSuccess(
              HttpResult2TBean<MatchFlowRespBean> containerInfoHttpResult) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              if (containerInfoHttpResult != null && containerInfoHttpResult.getObj() != null) {

                // The nested check makes a missing container in an otherwise valid body produce
                // the same pbc_bag_upload_failure error as a missing body.
                if (containerInfoHttpResult.getObj().getContainerInfo() != null) {
                  ContainerInfo containerInfo = containerInfoHttpResult.getObj().getContainerInfo();
                  mView.addWaybillToContainerResult(containerInfo, mMatchedWaybillBean, null);
                } else {
                  mView.addWaybillToContainerResult(null, mMatchedWaybillBean,
                      new BaseException("", UiUtils.getString(R.string.pbc_bag_upload_failure)));
                }
              } else {
                mView.addWaybillToContainerResult(null, mMatchedWaybillBean,
                    new BaseException("", UiUtils.getString(R.string.pbc_bag_upload_failure)));
              }
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              // The same eight codes as in addWaybillToContainer trigger the gather call, here
              // with a mask of 0 because no routing bean is available in this path.
              if (TextUtils.equals(ex.getErrCode(), "30309059") || TextUtils.equals(ex.getErrCode(),
                  "30309065") || TextUtils.equals(ex.getErrCode(), "30309071") || TextUtils.equals(
                  ex.getErrCode(), "30309074") || TextUtils.equals(ex.getErrCode(),
                  "30309076") || TextUtils.equals(ex.getErrCode(), "30309072")
                  || TextUtils.equals(ex.getErrCode(), "30309073") || TextUtils.equals(
                  ex.getErrCode(), "30309077")) {

                SfGatherUtils.getInstance()
                    .pbcNoMatchRuleGather(mMatchedWaybillBean, planName, 0L,
                        "PreBuildContainerActivity");
              }
              mView.addWaybillToContainerResult(null, mMatchedWaybillBean, ex);
            }
          }
        });
  }

  /**
   * 调用建包接口装入指定器具
   */
  @Override
  public void addBagToContainer(WaybillEntity mMatchedWaybillBean, String longWidthHigh,
      ContainerInfo currentTempContainer, long specialWaybillType, boolean mForceAdd,
      List<String> headConnectionWaybillNoList) {

    // Targets one specific temporary container. Its number, type, flow, marks and its own plan
    // fields are sent, so the stored plan fields are not used here, unlike the automatic add.
    Map<String, Object> requestMap = new HashMap<>();
    requestMap.put("containerNo", currentTempContainer.containerNo);
    requestMap.put("containerType", currentTempContainer.containerType);
    requestMap.put("containerFlow", currentTempContainer.containerFlow);
    requestMap.put("containerFlowNo", currentTempContainer.containerFlowNo);
    requestMap.put("containerLimitTypeCode", currentTempContainer.containerLimitTypeCode);
    requestMap.put("containerMark", currentTempContainer.containerMark);
    requestMap.put("containerLabel", currentTempContainer.containerLabel);

    requestMap.put("orgCode", UserInfo.getOrgCode());
    requestMap.put("planName", currentTempContainer.planName);
    requestMap.put("planDeptCode", currentTempContainer.planDeptCode);
    requestMap.put("batchDate", currentTempContainer.planBatchDate);

    requestMap.put("planVersion", currentTempContainer.planVersion);
    requestMap.put("planId", currentTempContainer.planId);

    requestMap.put("waybillNo", mMatchedWaybillBean.getWaybill());
    requestMap.put("destDeptCode", mMatchedWaybillBean.getDeptCode());
    requestMap.put("destTransCode", mMatchedWaybillBean.getTransitCode());
    requestMap.put("destCityCode", mMatchedWaybillBean.getCityCode());
    requestMap.put("waybillLimitTypeCode", mMatchedWaybillBean.getSortCode());
    requestMap.put("waybillWeight", PreBuildContainerUtils.getWaybillWeight(mMatchedWaybillBean));
    requestMap.put("routeCode", mMatchedWaybillBean.getRouteCode());
    requestMap.put("pisRouteCode", mMatchedWaybillBean.getPisRouteCode());
    requestMap.put("longWidthHigh", longWidthHigh);
    requestMap.put("specialWaybillType", specialWaybillType);

    // forceAdd is sent only when set; otherwise the key is left out of the body.
    if (mForceAdd) {
      //强制装器具
      requestMap.put("forceAdd", "1");
    }

    String teamCode = PreBuildContainerUtils.getPreBuildTeamCode();
    //小组参数为空时不传
    if (!TextUtils.isEmpty(teamCode)) {
      requestMap.put("teamCode", teamCode);
    }

      // Non-waybill numbers are typed 3 directly here, whereas addWaybillToContainer uses 2 unless
      // the entity is a sub-main package. The entity is not modified in this path.
      if (WayBillUtils.isWaybillNo(mMatchedWaybillBean.getWaybill())) {
        // 运单
        requestMap.put("waybillType", 1);

      } else {
        // 包
        requestMap.put("waybillType", 3);
      }
    //是否转大网装箱标识
    requestMap.put("tcToBigNetTag", PreBuildContainerUtils.getToBuildBigNet());
    requestMap.put("priority", PreBuildContainerUtils.getPBCPriority());
    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
        .addWaybillToContainerV1(requestMap)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<MatchFlowRespBean>>() {
          @Override public void _onSuccess(
              HttpResult2TBean<MatchFlowRespBean> containerInfoHttpResult) {

            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              if (containerInfoHttpResult != null && containerInfoHttpResult.getObj() != null) {
                if (containerInfoHttpResult.getObj().getContainerInfo() != null) {
                  ContainerInfo containerInfo = containerInfoHttpResult.getObj().getContainerInfo();
                  // headConnectionWaybillNoList is never sent in the request. It is only passed
                  // through to the view together with the dimensions and special type.
                  mView.addBagToContainerResult(containerInfo, mMatchedWaybillBean, longWidthHigh,
                      specialWaybillType, headConnectionWaybillNoList, null);
                } else {
                  mView.addBagToContainerResult(null, mMatchedWaybillBean, longWidthHigh,
                      specialWaybillType, headConnectionWaybillNoList,
                      new BaseException("", UiUtils.getString(R.string.pbc_bag_upload_failure)));
                }

              } else {

                mView.addBagToContainerResult(null, mMatchedWaybillBean, longWidthHigh,
                    specialWaybillType, headConnectionWaybillNoList,
                    new BaseException("", UiUtils.getString(R.string.pbc_bag_upload_failure)));
              }
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              // On error the view gets the target container back instead of null, unlike the
              // null-body branches above, so it still knows which container was tried.
              mView.addBagToContainerResult(currentTempContainer, mMatchedWaybillBean, longWidthHigh,
                  specialWaybillType, headConnectionWaybillNoList, ex);
            }
          }
        });
  }

  /**
   * 器具绑定RFID
   */
  @Override public void bindRFIDForPackage(ContainerInfo containerInfo, int currentPos,
      String rfidCode, boolean isFromAction) {
    // Binds an RFID to a container through preBuildBindRFID. The container is identified by flow,
    // mark and plan id from the container, plus the stored plan name and batch date. Any
    // successful reply counts as bound because the body is not inspected. currentPos and
    // isFromAction are only echoed to the view.
    Map<String, Object> map = new HashMap<>();
    map.put("orgCode", UserInfo.getOrgCode());
    map.put("containerFlow", containerInfo.containerFlow);
    map.put("containerMark", containerInfo.containerMark);
    map.put("planId", containerInfo.planId);

    map.put("planName", planName);
    map.put("batchDate", planBatchDate);

    String teamCode = PreBuildContainerUtils.getPreBuildTeamCode();
    //小组参数为空时不传
    if (!TextUtils.isEmpty(teamCode)) {
      map.put("teamCode", teamCode);
    }

    map.put("rfid", rfidCode);
    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
        .preBuildBindRFID(map)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
          @Override public void _onSuccess(HttpResult2TBean<Object> requestHttpResult) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              mView.bindRFIDForPackageResult(containerInfo, currentPos, rfidCode, isFromAction,
                  null);
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              mView.bindRFIDForPackageResult(containerInfo, currentPos, rfidCode, isFromAction, ex);
            }
          }
        });
  }

  /**
   * 获取拦截指令条数
   */
  @Override public void getInterceptCount(boolean isShowDialog) {

    // The model returns a raw object, which is converted to InterceptWaybillCountBean with
    // GsonUtil before being handed over. isShowDialog is only passed through to the view.
    addSubscription(interceptWaybillModel.queryInterceptCount()
        .subscribe(new ResultSubscriber<Object>() {
          @Override public void _onSuccess(Object o) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              InterceptWaybillCountBean countBean =
                  GsonUtil.obj2Bean(o, InterceptWaybillCountBean.class);

              mView.getInterceptCountResult(countBean, isShowDialog, null);
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              mView.getInterceptCountResult(null, isShowDialog, ex);
            }
          }
        }));

  }

  /**
   * 绑定 RFID -> bagNo (扫描包绑定RFID，非器具操作)
   */
  @Override
  public void bindRFID(RFIDBindPackageNoBean rfidBindPackageNoBean, WaybillEntity mMatchedWaybillBean,
      ContainerInfoWithBag containerInfo) {

    // Binds an RFID to a bag number on the build-unit base URL rather than the pre-build one. Only
    // RFID and bag number are sent; the entity and container are echoed to the view.
    HashMap<String, String> map = new HashMap<>();
    map.put("rfid", rfidBindPackageNoBean.getRfid());
    map.put("bagNo", rfidBindPackageNoBean.getBagNo());

    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class, BuildConfigUtils.getBuildUnitUrl())
        .bindRFIDWithoutDetail(map)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
          @Override public void _onSuccess(HttpResult2TBean<Object> httpResult) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              if (httpResult != null && httpResult.getObj() != null) {
                // obj is unboxed as a Boolean. True reports success, while false or a missing obj
                // both report pbc_rfid_bind_fail.
                boolean result = (Boolean) httpResult.getObj();
                if (result) {
                  mView.bindRFIDResult(null, mMatchedWaybillBean, containerInfo);
                } else {
                  BaseException ex = new BaseException("",
                      UiUtils.getString(R.string.pbc_rfid_bind_fail));
                  mView.bindRFIDResult(ex, mMatchedWaybillBean, containerInfo);
                }
              } else {
                BaseException ex = new BaseException("",
                    UiUtils.getString(R.string.pbc_rfid_bind_fail));
                mView.bindRFIDResult(ex, mMatchedWaybillBean, containerInfo);
              }
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              mView.bindRFIDResult(ex, mMatchedWaybillBean, containerInfo);
            }
          }
        });
  }

  /**
   * 绑定资产号 -> 器具
   */
  @Override public void bindCageAssetId(ContainerInfo mCurrentTempContainer, String result) {
    // Binds the scanned asset id to the current container number on the ContainerBuildUtils base
    // URL. The plan context and team code are not sent.
    Map<String, String> map = new HashMap<>();
    map.put("cageNo", mCurrentTempContainer.containerNo);
    map.put("cageAssetId", result);
    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class, ContainerBuildUtils.getRequestURL())
        .bindCageAssetId(map)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
          @Override public void _onSuccess(HttpResult2TBean<Object> booleanHttpResult) {
            if (mView != null && !((PreBuildContainerActivity) mView).isFinishing()) {
              // Boolean.TRUE.equals makes a null obj, or any value other than true, count as
              // failure without risking an unboxing error.
              boolean bindSuccess = Boolean.TRUE.equals(booleanHttpResult.getObj());

              // A false or empty result is reported with the bind-fail message.
              if (bindSuccess) {
                mView.bindCageAssetIdResult(mCurrentTempContainer, result, null);
              } else {
                mView.bindCageAssetIdResult(mCurrentTempContainer, result,
                    new BaseException("", UiUtils.getString(R.string.pbc_check_false)));
              }
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((PreBuildContainerActivity) mView).isFinishing()) {

              mView.bindCageAssetIdResult(mCurrentTempContainer, result, ex);
            }
          }
        });
  }

  /**
   * 绑定资产号 -> 器具 (弹窗绑定)
   */
  @Override public void bindCageAssetIdFromDialog(ContainerInfo mCurrentTempContainer, String result,
      int index) {

    // Uses the same request and success rule as bindCageAssetId. The only difference is that the
    // dialog index is echoed to a separate view callback.
    Map<String, String> map = new HashMap<>();
    map.put("cageNo", mCurrentTempContainer.containerNo);
    map.put("cageAssetId", result);
    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class, ContainerBuildUtils.getRequestURL())
        .bindCageAssetId(map)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
          @Override public void _onSuccess(HttpResult2TBean<Object> booleanHttpResult) {
            if (mView != null && !((PreBuildContainerActivity) mView).isFinishing()) {
              boolean bindSuccess = Boolean.TRUE.equals(booleanHttpResult.getObj());

              if (bindSuccess) {
                mView.bindCageAssetIdFromDialogResult(mCurrentTempContainer, result, index, null);
              } else {
                mView.bindCageAssetIdFromDialogResult(mCurrentTempContainer, result, index,
                    new BaseException("", UiUtils.getString(R.string.pbc_check_false)));
              }
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((PreBuildContainerActivity) mView).isFinishing()) {

              mView.bindCageAssetIdFromDialogResult(mCurrentTempContainer, result, index, ex);
            }
          }
        });
  }

  /**
   * 器具绑定或换绑 RFID
   */
  @Override
  public void bindOrChangeAssetForPackage(int position, ContainerInfo containerInfo, String result) {

    // Sends the same request as bindRFIDForPackage, with the list position echoed to
    // bindOrChangeAssetForPackageResult. Success is taken from the call completing, not from the
    // body.
    Map<String, Object> map = new HashMap<>();
    map.put("orgCode", UserInfo.getOrgCode());
    map.put("containerFlow", containerInfo.containerFlow);
    map.put("containerMark", containerInfo.containerMark);
    map.put("planId", containerInfo.planId);

    map.put("planName", planName);
    map.put("batchDate", planBatchDate);

    String teamCode = PreBuildContainerUtils.getPreBuildTeamCode();
    //小组参数为空时不传
    if (!TextUtils.isEmpty(teamCode)) {
      map.put("teamCode", teamCode);
    }

    map.put("rfid", result);
    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
        .preBuildBindRFID(map)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
          @Override public void _onSuccess(HttpResult2TBean<Object> requestHttpResult) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              mView.bindOrChangeAssetForPackageResult(position, containerInfo, result, null);
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
              mView.bindOrChangeAssetForPackageResult(position, containerInfo, result, ex);
            }
          }
        });
  }

  /**
   * 绑定或换绑资产号 -> 器具
   */
  @Override public void bindOrChangeCageAssetId(int position, ContainerInfo container,
      String cageAssetId) {
    // Performs the same asset binding as bindCageAssetId, carrying the list position through to
    // the result. Only Boolean true in obj counts as success.
    Map<String, String> map = new HashMap<>();
    map.put("cageNo", container.containerNo);
    map.put("cageAssetId", cageAssetId);
    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class, ContainerBuildUtils.getRequestURL())
        .bindCageAssetId(map)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
          @Override public void _onSuccess(HttpResult2TBean<Object> booleanHttpResult) {
            if (mView != null && !((PreBuildContainerActivity) mView).isFinishing()) {
              boolean result = Boolean.TRUE.equals(booleanHttpResult.getObj());

              if (result) {
                mView.bindOrChangeCageAssetIdResult(position, container, cageAssetId, null);
              } else {
                mView.bindOrChangeCageAssetIdResult(position, container, cageAssetId,
                    new BaseException("", UiUtils.getString(R.string.pbc_check_false)));
              }
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((PreBuildContainerActivity) mView).isFinishing()) {

              mView.bindOrChangeCageAssetIdResult(position, container, cageAssetId, ex);
            }
          }
        });
  }

  /**
   * 按主单号查询子母件的装笼明细
   */
  @Override public void getZmjPlaceCageDetail(RlsWaybillBean rlsWaybillBean) {


    // The main waybill number is derived from the entity by PreBuildContainerUtils.getMainWaybill.
    // The method is reached from queryWaybillRLS for son-mother waybills that need a tip list, and
    // it echoes the routing bean with every result.
    Map<String, Object> map = new HashMap<>();
    map.put("mainWaybillNo",
        PreBuildContainerUtils.getMainWaybill(rlsWaybillBean.getNumberBean()));
    RetrofitManager.getInstance()
        .getBuildUrlRetrofit(BuildSortNetworkService.class,
            PreBuildContainerUtils.getRequestURL())
        .getZmjPlaceContainerDetail(map)
        .subscribe(new ResultSubscriberNet<HttpResult2TBean<ZmjPlaceCageDetailResp>>() {
          @Override public void _onSuccess(
              HttpResult2TBean<ZmjPlaceCageDetailResp> zmjPlaceCageDetailRespHttpResult) {
            if (mView != null && !((PreBuildContainerActivity) mView).isFinishing()) {
              ZmjPlaceCageDetailResp detailResp = zmjPlaceCageDetailRespHttpResult.getObj();

              // A missing or empty detail list is reported through a bare BaseException built with
              // empty strings, rather than as an empty result.
              if (detailResp != null && detailResp.getZmjPlaceDetails() != null
                  && !detailResp.getZmjPlaceDetails().isEmpty()) {

                mView.getZmjPlaceCageDetailResult(rlsWaybillBean, detailResp, null);
              } else {
                mView.getZmjPlaceCageDetailResult(rlsWaybillBean, null, new BaseException("", ""));
              }
            }
          }

          @Override public void _onError(BaseException ex) {
            if (mView != null && !((PreBuildContainerActivity) mView).isFinishing()) {
              mView.getZmjPlaceCageDetailResult(rlsWaybillBean, null, ex);
            }
          }
        });

  }

}
