/*
 * Wraps the build-unit server's AOI bag-building requests as RxJava 1 Observables behind the
 * IBuildAoiModel interface. Most methods build their request body as soon as they are called,
 * reading user fields from UserInfo at that moment. On subscription they POST it with
 * ComRequestManager to BuildConfigUtils.getBuildUnitUrl() plus a fixed path. The callback turns a
 * non-null result into one onNext followed by onCompleted, and a null result or an onFailed call
 * into onError carrying a BaseException. Work is subscribed on the io scheduler and results are
 * observed on the Android main thread. onQueryRlsByBno instead delegates to NetQueryRlsUtils, and
 * the url field is the only instance state.
 */
package com.sf.leafnet.buildunit.model.impl;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.AoiBuildBagInfo;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildunit.bean.BuildAoiBagBean;
import com.sf.leafnet.buildunit.bean.GetAoiCollectorCode;
import com.sf.leafnet.buildunit.bean.PackageListBean;
import com.sf.leafnet.buildunit.bean.WaybillInfo;
import com.sf.leafnet.buildunit.model.intfc.IBuildAoiModel;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every method returns a cold Observable built with Observable.create, so nothing is sent until
 * subscription, and each further subscription sends the request again with the same captured body.
 */
public class BuildAoiImpl implements IBuildAoiModel {

    /**
     * Endpoint path relative to the build-unit base URL. Only queryBagInfo writes it, and it reads
     * it straight back into a local; no other method touches it.
     */
    private String url = "";

    /**
     * Fetches RLS data for a waybill entity through NetQueryRlsUtils, passing the literal "3" and
     * 0 as given. Whatever the callback returns is emitted once and the stream completes; this
     * wrapper itself never calls onError.
     */
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(final WaybillEntity waybillEntity) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {

            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {

                // The query starts on an io thread because of subscribeOn. The RlsCallBack
                // interface here has only onResultData, so every outcome the utility reports
                // arrives through that single method.
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, "3", 0, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean response) {
                        // The response is forwarded without a null check, so a null response is
                        // emitted as a value rather than turned into an error.
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds one PackageListBean from the arguments and POSTs it as a one-element JSON array to
     * buildBag/buildBagByAOI. On success the server result's string form is stored as count on
     * that same bean, and the bean is emitted. The bean and the list are built once per call and
     * shared by every subscription.
     */
    @Override
    public Observable<PackageListBean> commitAoiResult(String bagNo, String realCollectorCode,
                                                       String collectorName, String mainCollectorCode,
                                                       List<WaybillInfo> waybillInfos) {

        // The endpoint body is a JSON array, so the single bean is wrapped in a list that always
        // has exactly one element.
        final List<PackageListBean> listBeans = new ArrayList<>();
        final PackageListBean packageListBeans = new PackageListBean();

        // A null or empty waybillInfos yields an empty list rather than a null one. Each entry's
        // getWaybill() is added as it is, null included.
        List<String> waybillNos = new ArrayList<>();
        if (waybillInfos != null && !waybillInfos.isEmpty()) {
            for (WaybillInfo info : waybillInfos) {
                waybillNos.add(info.getWaybill());
            }
        }
        // Fixed status, bag type and build type codes go to the server exactly as written.
        packageListBeans.setBagStatus("1");
        packageListBeans.setBagType("3");
        packageListBeans.setBuildBagType("4");
        packageListBeans.setBagNo(bagNo);
        packageListBeans.setWaybillNoList(waybillNos);
        packageListBeans.setPieceType(packageListBeans.getPieceType());
        // count starts out null and is filled only by processSuccess from the response, so the
        // bean serves as both request and result. A second subscription serializes the bean with
        // the count left by the first response.
        packageListBeans.setCount(null);
        packageListBeans.setCollectorNameAOI(collectorName);
        packageListBeans.setMainCollectorCode(mainCollectorCode);
        packageListBeans.setRealCollectorCode(realCollectorCode);
        // The destination department code is given the same value as the real collector code.
        packageListBeans.setDestDeptCode(realCollectorCode);
        packageListBeans.setPlanType("");
        // Any bag number that WayBillUtils.isPackageNo rejects is sent as an empty string. For
        // example, a blank or wrongly formatted bagNo ends up as "" in the body instead of being
        // passed through.
        if (!WayBillUtils.isPackageNo(packageListBeans.getBagNo())) {
            packageListBeans.setBagNo("");
        }
        listBeans.add(packageListBeans);

        return Observable.create(new Observable.OnSubscribe<PackageListBean>() {
            @Override
            public void call(final Subscriber<? super PackageListBean> subscriber) {


                // The JSON array string is sent as bytes in the platform default charset, because
                // String.getBytes() is called without a charset argument.
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "buildBag/buildBagByAOI",
                    GsonUtil.array2Json(listBeans, PackageListBean.class).getBytes(), new ICallBack2() {
                        // Both onSuccess overloads go to processSuccess, so a response that
                        // carries extra beans is treated the same way and the extras are ignored.
                        @Override
                        public void onSuccess(int requestId, Object t) {
                            processSuccess(t);
                        }

                        @Override
                        public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object t) {
                            processSuccess(t);
                        }

                        @Override
                        public void onFailed(int requestId, String code, String info) {
                            subscriber.onError(new BaseException(code, info));
                        }

                        // A result is accepted when it is non-null and its toString() is not
                        // blank. For example, a result of 12 sets count to "12" and emits the
                        // bean. A result of "" or whitespace emits error code "-1001" with the
                        // JSON-parse message instead.
                        private void processSuccess(Object t) {
                            if (t != null && StringUtil.isNotBlank(t.toString())) {
                                packageListBeans.setCount(t.toString());
                                subscriber.onNext(packageListBeans);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                        }
                    });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Sends collectorCode to extraBuildBag/getMainReplacedLoginid and converts the result into a
     * GetAoiCollectorCode with GsonUtil.obj2Bean.
     */
    @Override
    public Observable<GetAoiCollectorCode> queryEmpCodeResult(String collectorCode) {

        // The body is built when the method is called, and the subscription closure captures it.
        final Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("collectorCode", collectorCode);
        return Observable.create(new Observable.OnSubscribe<GetAoiCollectorCode>() {

            @Override
            public void call(final Subscriber<? super GetAoiCollectorCode> subscriber) {
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "extraBuildBag/getMainReplacedLoginid", bodyMap,
                                                      new ICallBack2() {
                                                          @Override
                                                          public void onSuccess(int requestId, Object t) {

                                                              // A null result fails with an empty code and an
                                                              // empty message, whereas the other endpoints here
                                                              // use code "0".
                                                              if (t == null) {
                                                                  subscriber.onError(new BaseException("", ""));
                                                              } else {

                                                                  // The raw result object is mapped into a bean; the
                                                                  // mapped bean is emitted without a further null
                                                                  // check.
                                                                  GetAoiCollectorCode bean = GsonUtil.obj2Bean(t, GetAoiCollectorCode.class);
                                                                  subscriber.onNext(bean);
                                                                  subscriber.onCompleted();
                                                              }
                                                          }

                                                          @Override
                                                          public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object t) {

                                                          }

                                                          @Override
                                                          public void onFailed(int requestId, String code, String info) {

                                                              subscriber.onError(new BaseException(code, info));
                                                          }
                                                      });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks deptCodeAndDistributeCode/getAoiPointV1 for the AOI point of a waybill and emits the
     * result mapped to an AoiBean.
     */
    @Override
    public Observable<AoiBean> aoiEmpCode(String waybillNo) {

        final Map<String, String> bodyMap = new HashMap<>(3);
        // The scan time is taken in epoch milliseconds when aoiEmpCode is called, not on
        // subscription. A delayed or repeated subscription therefore sends the original time.
        bodyMap.put("scantime", String.valueOf(System.currentTimeMillis()));
        // The department code is read from UserInfo at call time, so a later change of user does
        // not affect an Observable that was already built.
        bodyMap.put("deptCode", UserInfo.getDeptCode());
        bodyMap.put("waybillNo", waybillNo);
        // The scene flag is a fixed "3" sent as given.
        bodyMap.put("sceneFlag", "3");

        return Observable.create(new Observable.OnSubscribe<AoiBean>() {

            @Override
            public void call(final Subscriber<? super AoiBean> subscriber) {
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "deptCodeAndDistributeCode/getAoiPointV1", bodyMap,
                                                      new ICallBack2() {
                                                          @Override
                                                          public void onSuccess(int requestId, Object t) {

                                                              if (t == null) {
                                                                  // A null result becomes an error with code "0" and
                                                                  // an empty message.
                                                                  subscriber.onError(new BaseException("0", ""));
                                                              } else {

                                                                  AoiBean bean = GsonUtil.obj2Bean(t, AoiBean.class);
                                                                  subscriber.onNext(bean);
                                                                  subscriber.onCompleted();
                                                              }
                                                          }

                                                          @Override
                                                          public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object t) {

                                                          }

                                                          @Override
                                                          public void onFailed(int requestId, String code, String info) {

                                                              subscriber.onError(new BaseException(code, info));
                                                          }
                                                      });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends bagId and bagNo with the operator's employee, org and city codes to
     * aoiBuildBag/aoiTempBindBag, and emits the Boolean the server returns.
     */
    @Override
    public Observable<Boolean> bindPackageNo(String bagId, String bagNo) {

        final Map<String, String> bodyMap = new HashMap<>(5);
        bodyMap.put("bagId", bagId);
        bodyMap.put("operateEmpCode", UserInfo.getEmpCode());
        bodyMap.put("orgCode", UserInfo.getOrgCode());
        bodyMap.put("cityCode", UserInfo.getCityCode());
        bodyMap.put("bagNo", bagNo);

        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiTempBindBag", bodyMap,
                                                      new ICallBack2() {
                                                          @Override
                                                          public void onSuccess(int requestId, Object t) {

                                                              if (t == null) {
                                                                  subscriber.onError(new BaseException("0", ""));
                                                              } else {
                                                                  // The callback result is cast directly to Boolean. A
                                                                  // false result is emitted as a normal value, not as
                                                                  // an error, so callers must check the value itself.
                                                                  subscriber.onNext((Boolean)t);
                                                                  subscriber.onCompleted();
                                                              }
                                                          }

                                                          @Override
                                                          public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object t) {

                                                          }

                                                          @Override
                                                          public void onFailed(int requestId, String code, String info) {

                                                              subscriber.onError(new BaseException(code, info));
                                                          }
                                                      });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends bagDestCode and bagNo with the operator's employee and org codes to
     * aoiBuildBag/aoiBuildBag, and emits the result mapped to a BuildAoiBagBean.
     */
    @Override
    public Observable<BuildAoiBagBean> scrollBuildBag(String bagDestCode, String bagNo) {

        final Map<String, String> bodyMap = new HashMap<>(4);
        bodyMap.put("operateEmpCode", UserInfo.getEmpCode());
        bodyMap.put("orgCode", UserInfo.getOrgCode());
        bodyMap.put("bagDestCode", bagDestCode);
        bodyMap.put("bagNo", bagNo);

        return Observable.create(new Observable.OnSubscribe<BuildAoiBagBean>() {

            @Override
            public void call(final Subscriber<? super BuildAoiBagBean> subscriber) {
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiBuildBag", bodyMap,
                                                      new ICallBack2() {
                                                          @Override
                                                          public void onSuccess(int requestId, Object t) {

                                                              if (t == null) {
                                                                  subscriber.onError(new BaseException("0", ""));
                                                              } else {

                                                                  // Mapping goes through GsonUtil.obj2Bean, the same
                                                                  // conversion the other bean-returning methods use.
                                                                  BuildAoiBagBean bean = GsonUtil.obj2Bean(t, BuildAoiBagBean.class);
                                                                  subscriber.onNext(bean);
                                                                  subscriber.onCompleted();
                                                              }
                                                          }

                                                          @Override
                                                          public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object t) {

                                                          }

                                                          @Override
                                                          public void onFailed(int requestId, String code, String info) {

                                                              subscriber.onError(new BaseException(code, info));
                                                          }

                                                      });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks aoiBuildBag/aoiChangeBag to replace oldBagNo with newBagNo for the current operator,
     * and emits the server's Boolean.
     */
    @Override
    public Observable<Boolean> changeBagNo(String oldBagNo, String newBagNo) {

        final Map<String, String> bodyMap = new HashMap<>(4);
        bodyMap.put("operateEmpCode", UserInfo.getEmpCode());
        bodyMap.put("orgCode", UserInfo.getOrgCode());
        bodyMap.put("oldBagNo", oldBagNo);
        bodyMap.put("newBagNo", newBagNo);

        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiChangeBag", bodyMap,
                                                      new ICallBack2() {
                                                          @Override
                                                          public void onSuccess(int requestId, Object t) {

                                                              if (t == null) {
                                                                  subscriber.onError(new BaseException("0", ""));
                                                              } else {
                                                                  // As in bindPackageNo, a false reply is a normal
                                                                  // emission, and only a null result or onFailed ends
                                                                  // in an error.
                                                                  subscriber.onNext((Boolean)t);
                                                                  subscriber.onCompleted();
                                                              }
                                                          }

                                                          @Override
                                                          public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object t) {

                                                          }

                                                          @Override
                                                          public void onFailed(int requestId, String code, String info) {

                                                              subscriber.onError(new BaseException(code, info));
                                                          }

                                                      });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds the given waybill numbers to an existing bag through aoiBuildBag/aoiAddBag, and emits
     * the server's Boolean. The bag is identified by bean.getBagId(), and the real collector code
     * also comes from bean, so bean must be non-null when the method is called.
     */
    @Override
    public Observable<Boolean> addBuildBag(String mainCollectorCode, String bagDestCode, String collectorName,
                                           PackageListBean bean, List<String> waybillNos, String sortCode) {

        // The map is typed Object so that waybillNos can go into the body as a list alongside the
        // string fields.
        final Map<String, Object> bodyMap = new HashMap<>(9);
        bodyMap.put("operateEmpCode", UserInfo.getEmpCode());
        bodyMap.put("orgCode", UserInfo.getOrgCode());
        bodyMap.put("mainCollectorCode", mainCollectorCode);
        bodyMap.put("bagDestCode", bagDestCode);
        bodyMap.put("collectorName", collectorName);
        bodyMap.put("waybillNos", waybillNos);
        bodyMap.put("sortCode", sortCode);
        // Unlike createBagInfo, this sends the bag id rather than the bag number.
        bodyMap.put("bagId", bean.getBagId());
        bodyMap.put("realCollectorCode", bean.getRealCollectorCode());

        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiAddBag", bodyMap,
                                                      new ICallBack2() {
                                                          @Override
                                                          public void onSuccess(int requestId, Object t) {

                                                              if (t == null) {
                                                                  subscriber.onError(new BaseException("0", ""));
                                                              } else {

                                                                  subscriber.onNext((Boolean)t);
                                                                  subscriber.onCompleted();
                                                              }
                                                          }

                                                          @Override
                                                          public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object t) {

                                                          }

                                                          @Override
                                                          public void onFailed(int requestId, String code, String info) {

                                                              subscriber.onError(new BaseException(code, info));
                                                          }

                                                      });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates a temporary bag through aoiBuildBag/aoiBuildTempBagByBagNo and emits only the new
     * bag's id. The body matches addBuildBag's, except that the bag is named by
     * packageListBean.getBagNo() instead of an id.
     */
    @Override
    public Observable<String> createBagInfo(String mainCollectorCode, String bagDestCode, String collectorName,
                                            PackageListBean packageListBean, List<String> waybillNos, String sortCode) {

        final Map<String, Object> bodyMap = new HashMap<>(9);
        bodyMap.put("operateEmpCode", UserInfo.getEmpCode());
        bodyMap.put("orgCode", UserInfo.getOrgCode());
        bodyMap.put("mainCollectorCode", mainCollectorCode);
        bodyMap.put("bagDestCode", bagDestCode);
        // The bag number and real collector code are read from packageListBean at call time, so
        // changes made to the bean after this call are not sent.
        bodyMap.put("bagNo", packageListBean.getBagNo());
        bodyMap.put("collectorName", collectorName);
        bodyMap.put("waybillNos", waybillNos);
        bodyMap.put("sortCode", sortCode);
        bodyMap.put("realCollectorCode", packageListBean.getRealCollectorCode());

        return Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {

                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiBuildTempBagByBagNo", bodyMap,
                                                      new ICallBack2() {
                                                          @Override
                                                          public void onSuccess(int requestId, Object t) {

                                                              if (t == null) {
                                                                  subscriber.onError(new BaseException("0", ""));
                                                              } else {

                                                                  // The result is mapped to AoiBuildBagInfo, but only
                                                                  // getBagId() is emitted. That is the same bagId key
                                                                  // that bindPackageNo, addBuildBag and deleteInBag
                                                                  // send.
                                                                  AoiBuildBagInfo info = GsonUtil.obj2Bean(t, AoiBuildBagInfo.class);

                                                                  subscriber.onNext(info.getBagId());
                                                                  subscriber.onCompleted();
                                                              }
                                                          }

                                                          @Override
                                                          public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object t) {

                                                          }

                                                          @Override
                                                          public void onFailed(int requestId, String code, String info) {

                                                              subscriber.onError(new BaseException(code, info));
                                                          }
                                                      });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removes the listed waybill numbers from a bag through aoiBuildBag/aoiDelFromBag, sending
     * both bagId and bagNo, and emits the server's Boolean.
     */
    @Override
    public Observable<Boolean> deleteInBag(String bagId, String bagNo, List<String> waybillNos) {

        final Map<String, Object> bodyMap = new HashMap<>(4);
        bodyMap.put("operateEmpCode", UserInfo.getEmpCode());
        bodyMap.put("orgCode", UserInfo.getOrgCode());
        bodyMap.put("bagNo", bagNo);
        bodyMap.put("bagId", bagId);
        // The list is put into the Object-valued map as it is, so it goes into the body as a list,
        // not as a joined string.
        bodyMap.put("waybillNos",waybillNos);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiDelFromBag", bodyMap,
                                                      new ICallBack2() {
                                                          @Override
                                                          public void onSuccess(int requestId, Object t) {

                                                              if (t == null) {
                                                                  subscriber.onError(new BaseException("0", ""));
                                                              } else {

                                                                  subscriber.onNext((Boolean)t);
                                                                  subscriber.onCompleted();
                                                              }
                                                          }

                                                          @Override
                                                          public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object t) {

                                                          }

                                                          @Override
                                                          public void onFailed(int requestId, String code, String info) {

                                                              subscriber.onError(new BaseException(code, info));
                                                          }

                                                      });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up temporary-bag details by either a waybill number or a bag number, and emits the
     * result mapped to a BuildBagInfo. The body always holds exactly one key, waybillNo or bagNo,
     * matching the endpoint that was picked.
     */
    @Override
    public Observable<BuildBagInfo> queryBagInfo(String bagNoOrWaybillNo) {

        final Map<String, String> bodyMap = new HashMap<>(1);
        // The endpoint is picked here, when the method is called, and copied to a local that the
        // request uses on subscription. Any input that WayBillUtils does not accept
        // as a waybill number, blank included, is queried as a bag number.
        if(WayBillUtils.isWaybillNo(bagNoOrWaybillNo)) {
            bodyMap.put("waybillNo", bagNoOrWaybillNo);
            url = "cellTempBag/queryTempBagInfoByWaybillNo";
        } else {
            url = "cellTempBag/queryTempBagInfoByBagNo";
            bodyMap.put("bagNo", bagNoOrWaybillNo);

        }
        // For example, if queryBagInfo is called with a waybill number and then with a bag number
        // before the first Observable is subscribed, the first still posts to the ByWaybillNo path
        // even though url now holds the ByBagNo path.
        final String requestUrl = url;

        return Observable.create(new Observable.OnSubscribe<BuildBagInfo>() {

            @Override
            public void call(Subscriber<? super BuildBagInfo> subscriber) {
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + requestUrl, bodyMap,
                                                      new ICallBack2() {
                                                          @Override
                                                          public void onSuccess(int requestId, Object t) {

                                                              if (t == null) {
                                                                  // A null result becomes an error with code "0", the
                                                                  // same as the other temporary-bag endpoints here.
                                                                  subscriber.onError(new BaseException("0", ""));
                                                              } else {

                                                                  // The mapped info is emitted as is; both lookup
                                                                  // paths map to the same BuildBagInfo type.
                                                                  BuildBagInfo info = GsonUtil.obj2Bean(t, BuildBagInfo.class);

                                                                  subscriber.onNext(info);
                                                                  subscriber.onCompleted();
                                                              }
                                                          }

                                                          @Override
                                                          public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object t) {

                                                          }

                                                          @Override
                                                          public void onFailed(int requestId, String code, String info) {

                                                              subscriber.onError(new BaseException(code, info));
                                                          }

                                                      });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
