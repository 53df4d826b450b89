/*
 * Runs a scanned waybill through a fixed sequence of interception checks and tells the caller
 * whether any check stopped it; it also builds a waybill result bean from a route query result and
 * turns a numeric intercept type into display text. Each check is a static method that passes the
 * activity, the waybill bean and the scene code to one stage utility, together with an anonymous
 * ICallBack. That callback's two-argument method either ends the run by giving the caller's
 * callback true, or calls the next stage method. Control therefore moves stage by stage through
 * nested callbacks, and the order of the else branches below is the order of the checks. The
 * caller hears true from the first stage that intercepts, false only from the last stage, and
 * nothing at all when the entry point returns early.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.CallRlsByBnoBean;
import com.sf.basebiz.bean.ClientVoiceInfo;
import com.sf.basebiz.bean.CustomsDTypeInfoBean;
import com.sf.basebiz.bean.HeavyCargoInfoBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.InterceptInfo;
import com.sf.basebiz.bean.IntraCityShipmentBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.bean.WaybillRouteResultBean;
import com.sf.basebiz.bean.WowWhiteGlovesInfo;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 拦截工具类
 */
public class InterceptUtils {

    /**
     * Log tag for the entry point and for the try blocks that catch failures thrown from the
     * caller's callback.
     */
    private static final String TAG = "InterceptUtils";
    /**
     * Scene codes that callers pass as typeScene. tryInterupt writes the chosen code onto the
     * waybill bean before any stage runs, and every stage also receives it as an argument. The
     * values are declared out of numeric order, so check the whole list for a free number before
     * adding one.
     */
    public static final int TYPE_SCENE_BUILD = 2;//建单
    public static final int TYPE_SCENE_CUSTOMER_PRE_BUILD_BAG = 20;//客户预建包
    public static final int TYPE_SCENE_LOCAL_LOAD = 18;//同城装车
    public static final int TYPE_SCENE_WINE_BUILD = 19;//葡萄酒建包扫描
    public static final int TYPE_SCENE_SORT = 1;//包裹分拣
    public static final int TYPE_SCENE_AOI_SORT = 24;//AOI分拣
    public static final int TYPE_SCENE_DELIVERY = 3;//派件扫描
    public static final int TYPE_SCENE_LOAD = 4;//装车
    public static final int TYPE_SCENE_BIG_CUSTORMER_WEIGHING = 13;//大客户称重
    public static final int TYPE_SCENE_BUILD_VIRTUAL = 10;//虚拟建单
    public static final int TYPE_SCENE_WAREHOUSE = 6;//仓内处理
    public static final int TYPE_SCENE_WAYBILL_RELATE = 9;//运单关联
    public static final int TYPE_SCENE_BUILD_SHELF_HK = 23;//（香港）快件上架
    public static final int TYPE_SCENE_BUILD_SHELF = 22;//快件上架
    public static final int TYPE_SCENE_STORAGE = 8;//仓储
    public static final int TYPE_SCENE_EXCEPT = 7;//异常
    public static final int TYPE_SCENE_OUT_FORWARD = 11;//出仓转发
    public static final int TYPE_SCENE_UNLOAD = 12;//卸货
    public static final int TYPE_SCENE_CHECK_INTERCEPT = 21;//拦截校验
    public static final int TYPE_SCENE_STOCK_COUNT = 5;//库存盘点
    public static final int TYPE_SCENE_ADVANCE_LOAD = 14;//提前装车
    public static final int TYPE_SCENE_ORIGINAL_FORWARD_THIRD = 15;//原单转第三方
    public static final int TYPE_SCENE_SORT_AND_UNLOAD = 16;//分拣卸货
    public static final int TYPE_SCENE_SORT_CITY = 17;//城市内分拣
    /**
     * The codes 26, 29 and 30 have no label here. Keep every value distinct, because code that
     * compares typeScene cannot tell apart two scenes that share a number.
     */
    public static final int TYPE_SCENE_ICWT_TOGETHER_SORT = 26;
    public static final int TYPE_SCENE_KERRY_FORWARD = 27;//嘉里转发
    public static final int TYPE_SCENE_PBC = 28;//PBC分拣
    public static final int TYPE_SCENE_CAGE_BUILD = 25;//笼车内建包
    public static final int TYPE_SCENE_HANDSEND_AOI_JOINT = 29;
    public static final int TYPE_SCENE_MORNING_LOAD = 30;
    /**
     * This is a public mutable static, so any caller can set it. The value lasts until some code
     * resets it, which means it is shared by every screen that uses this class and is not tied to
     * one scan.
     */
    public static boolean isProxyWarehouse = false;
    /**
     * Same lifetime rule as isProxyWarehouse: a value set during one cage-build flow stays visible
     * to later callers until it is reset.
     */
    public static boolean isBuildCage = false;//是否为笼车环节建单

    public static void tryInterupt(BaseActivity activity, RlsWaybillBean waybillBean, int typeScene,
                                   ICallBack callBack) {
        // A null bean, a null activity or an activity that is already finishing ends the run here
        // with no callback at all. A caller that waits for a verdict gets none in these cases.
        if (waybillBean == null || activity == null || activity.isFinishing()) {
            Log.i(TAG, " tryInterupt : 页面 waybillBean 为null");
            return;
        }
        // The scene is stored on the bean before anything else, so code that reads the scene from
        // the bean sees the same value as the typeScene argument passed down the chain.
        waybillBean.setScene(typeScene);
        // The back voice is played from the bean's intercept list at the start, whether or not any
        // later stage intercepts.
        BackVoiceUtils.playBackVoice(waybillBean.getIntercepts(), typeScene);
        // A non-empty bean list sends the run through the server-supplied check first. A null or
        // empty list goes straight to the local chain. For example, a list with one entry takes
        // the InterceptFromServiceUtils branch, while an empty list skips to the direct call
        // below.
        boolean isUseMod = waybillBean.getBeanList() != null && !waybillBean.getBeanList().isEmpty();
        Log.i(TAG, " waybillBean.getBeanList : " + isUseMod);
        if (isUseMod) {
            // The server-supplied check answers through IInterceptCallBack. On true the caller
            // gets its verdict at once and no local stage runs. On false the whole local chain
            // starts from the special-warranty stage, so a bean that passes the server check still
            // faces every local check.
            InterceptFromServiceUtils.getInstance().tryShowIntercept(activity, waybillBean.getBeanList(), waybillBean,
                    new InterceptFromServiceUtils.IInterceptCallBack() {
                        @Override
                        public void isIntercept(boolean isIntercept) {
                            if (isIntercept) {
                                callBack.extranBean(waybillBean, true);
                            } else {
                                trySpecialWarrantyIntercept(activity, waybillBean, typeScene,
                                        callBack);
                            }
                        }
                    });
            // This return keeps the local chain from starting twice. Without it, the chain would
            // start here and again from the server callback's false branch.
            return;
        }
        // Taken only when there is no server-supplied list; the local chain starts directly with
        // the same bean, scene and caller callback.
        trySpecialWarrantyIntercept(activity, waybillBean, typeScene, callBack);
    }

    private static void trySpecialWarrantyIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                    int typeScene, ICallBack callBack) {
        // First local stage. Every stage method has the same shape: call one stage utility with an
        // anonymous ICallBack, then either stop with true or call the next stage method. The chain
        // order is therefore set only by the method each else branch names, so moving a check
        // means editing the else branch of the stage before it.
        SpecialWarrantyInterceptUtils.trySpecialWarrantyIntercept(activity, waybillBean, typeScene,
                new ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                           boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                        // The six-argument override keeps the base report, because super passes
                        // all the values to NetCallHospitalUtils, and then reduces the result to
                        // the two-argument decision. A stage utility that calls this form gets
                        // both the report and the chain step. One that calls the two-argument form
                        // directly skips the report.
                        super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount,
                                allowReceiveCount);
                        extranBean(waybillBean, isIntercept);
                    }

                    @Override
                    protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                        // This branch is the only place where this stage can end the run. The
                        // caller's callback receives the same bean the stage examined, with true.
                        if (isIntercept) {
                            // The caller's callback is wrapped so that an exception it throws is
                            // logged under TAG and not passed back into the stage utility. The
                            // same guard appears in the next seven stages, up to the
                            // department-wanted stage. The stages after that call the caller's
                            // callback without a guard.
                            try {
                                callBack.extranBean(waybillBean, true);
                            } catch (Exception e) {
                                Log.e(TAG, "tryInterupt extranBean" + e);
                            }
                        } else {
                            // Not intercepted, so the disinfection stage runs next with the
                            // unchanged bean, scene and outer callback.
                            onDisinfectionIntercept(activity, waybillBean, typeScene, callBack);
                        }
                    }
                });
    }

    private static void onDisinfectionIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                int typeScene, ICallBack callBack) {
        // Second stage, reached only after the special-warranty stage reported no interception. It
        // uses DisinfectionInterceptUtils.tryIntercept with a callback of the same shape.
        DisinfectionInterceptUtils.tryIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                // Calling super first keeps the intercept report for this stage. Leaving it out
                // would stop the report while the chain still advances.
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                // True ends the run: the outer callback gets true, and no later stage sees this
                // waybill.
                if (isIntercept) {
                    try {
                        callBack.extranBean(waybillBean, true);
                    } catch (Exception e) {
                        Log.e(TAG, "tryInterupt extranBean" + e);
                    }
                } else {
                    // False moves on to the cancel-order stage. The callback passed on is still
                    // the caller's original one, not this anonymous instance, so the final verdict
                    // always reaches the caller directly.
                    onCancelOrderIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    private static void onCancelOrderIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                               int typeScene, ICallBack callBack) {
        // Third stage, checking the waybill through CancelOrderInterceptUtils with the scene code
        // the caller gave.
        CancelOrderInterceptUtils.tryCancelOrderIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                // The report is sent before the decision. If the decision throws in a later stage,
                // the report for this stage has already gone out.
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                // True stops here; the guarded call keeps a failure in the caller's callback from
                // escaping into the cancel-order utility.
                if (isIntercept) {
                    try {
                        callBack.extranBean(waybillBean, true);
                    } catch (Exception e) {
                        Log.e(TAG, "tryInterupt extranBean" + e);
                    }
                } else {
                    // False continues with the double-sided stage.
                    onDoubleSidedIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    private static void onDoubleSidedIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                               int typeScene, ICallBack callBack) {
        // Fourth stage, handled by DoubleSidedInterceptUtils; it runs only when all earlier stages
        // passed.
        DoubleSidedInterceptUtils.tryDoubleSidedIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                // Same two-step override: report through super, then the local decision method.
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                // An intercept here ends the run with true and skips every stage from shipment
                // control onward.
                if (isIntercept) {
                    try {
                        callBack.extranBean(waybillBean, true);
                    } catch (Exception e) {
                        Log.e(TAG, "tryInterupt extranBean" + e);
                    }
                } else {
                    // Passes to the shipment-control stage.
                    onShipmentControlIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    private static void onShipmentControlIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                   int typeScene, ICallBack callBack) {
        // Fifth stage, handled by ShipmentControlInterceptUtils with an anonymous callback of the
        // common shape.
        ShipmentControlInterceptUtils.tryShipmentControlIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                // super sends the report; the call after it makes the chain step.
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                // True goes to the caller under the same try guard as the stages before.
                if (isIntercept) {
                    try {
                        callBack.extranBean(waybillBean, true);
                    } catch (Exception e) {
                        Log.e(TAG, "tryInterupt extranBean" + e);
                    }
                } else {
                    // False moves to the WI international stage. That stage is separate from the
                    // WI bill stage much later in the chain, and both run when neither intercepts.
                    onWIInternationalIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    private static void onWIInternationalIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                   int typeScene, ICallBack callBack) {
        // Sixth stage, calling WIInterceptUtils.tryWIInternationalIntercept.
        WIInterceptUtils.tryWIInternationalIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                // On true the caller receives the verdict and the cold naked-bag stage never runs.
                if (isIntercept) {
                    try {
                        callBack.extranBean(waybillBean, true);
                    } catch (Exception e) {
                        Log.e(TAG, "tryInterupt extranBean" + e);
                    }
                } else {
                    // False hands over to the cold naked-bag stage.
                    onColdNakeBagIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }


    private static void onColdNakeBagIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                               int typeScene, ICallBack callBack) {
        // Seventh stage, handled by ColdNakeBagVehicleUtils.coldNakeBagIntercept.
        ColdNakeBagVehicleUtils.coldNakeBagIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                // True ends the chain, with the caller's callback guarded as in the earlier
                // stages.
                if (isIntercept) {
                    try {
                        callBack.extranBean(waybillBean, true);
                    } catch (Exception e) {
                        Log.e(TAG, "tryInterupt extranBean" + e);
                    }
                } else {
                    // False leads to the department-wanted check in WayBillInterceptUtils. The
                    // same utility class is used again later for the 3S stage.
                    onWayBillIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    private static void onWayBillIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                           int typeScene, ICallBack callBack) {
        // Eighth stage. It is the last stage that wraps the caller's callback in try/catch.
        WayBillInterceptUtils.tryDeptWantedInterupt(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                // True is delivered under the last of the try guards.
                if (isIntercept) {
                    try {
                        callBack.extranBean(waybillBean, true);
                    } catch (Exception e) {
                        Log.e(TAG, "tryInterupt extranBean" + e);
                    }
                } else {
                    // False passes to the fresh-shipment stage.
                    onFreshShipmentIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    private static void onFreshShipmentIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                 int typeScene, ICallBack callBack) {
        // Fresh-shipment stage. From here on, the caller's callback is called without a try/catch,
        // so an exception it throws propagates into the stage utility that called this callback.
        FreshShipmentInterceptUtils.tryFreshShipmentIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                // True is delivered without a guard.
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False continues with the unusual-waybill stage.
                    onUnusualInterupt(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    private static void onFXShipmentInfoIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                  int typeScene, ICallBack callBack) {
        // FX shipment check. Its no-interception branch leads to the same unusual-waybill stage
        // that follows the fresh-shipment stage.
        FXShipmentInterceptUtils.tryFXShipmentInfoIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False goes to the unusual-waybill stage, the same successor the
                    // fresh-shipment stage uses.
                    onUnusualInterupt(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }


    private static void onUnusualInterupt(BaseActivity activity, RlsWaybillBean waybillBean,
                                          int typeScene, ICallBack callBack) {
        // Unusual-waybill stage, run through WaybillUnusualUtils with the scene code.
        WaybillUnusualUtils.tryUnusualInterupt(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                // An unusual-waybill intercept gives the caller true and ends the run.
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False passes to the arrange-time stage.
                    onArrangeTimeInterupt(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    private static void onArrangeTimeInterupt(BaseActivity activity, RlsWaybillBean waybillBean,
                                              int typeScene, ICallBack callBack) {
        // Arrange-time stage, handled by ArrangeTimeInterceptUtils.
        ArrangeTimeInterceptUtils.tryArrangeTimeInterupt(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the client-voice stage runs next.
                    onClientVoiceInterupt(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    private static void onClientVoiceInterupt(BaseActivity activity, RlsWaybillBean waybillBean,
                                              int typeScene, ICallBack callBack) {
        // Client-voice stage. It runs separately from the back voice played in tryInterupt; that
        // voice has already played before any stage starts.
        ClientVoiceUtils.tryClientVoiceInterupt(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False enters the heavy-cargo wooden stage through its public method, so that
                    // method's null and finishing checks run again here.
                    tryHeavyCargoWoodenIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }


    /**
     * 重货木架拦截
     */
    public static void tryHeavyCargoWoodenIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                    int typeScene,
                                                    ICallBack callBack) {
        // This stage is public and can be entered directly, so it repeats the null and finishing
        // checks and returns with no callback when they fail. A direct call runs only this stage
        // and the ones after it. It skips setScene, the back voice, the server-supplied check and
        // every earlier local stage.
        if (waybillBean == null || activity == null || activity.isFinishing()) {
            return;
        }
        // Calls HeavyCargoWoodenInterceptUtils with a callback of the common shape.
        HeavyCargoWoodenInterceptUtils.tryHeavyCargoWoodenIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                // True ends the run for both direct callers and the chain.
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False continues with the WOW white-gloves stage.
                    onWowWhiteGlovesIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });

    }


    /**
     * WOW白手套拦截
     */
    private static void onWowWhiteGlovesIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                  int typeScene,
                                                  ICallBack callBack) {
        // Handled by WowWhiteGlovesInterceptUtils; reached only after the heavy-cargo wooden check
        // passes.
        WowWhiteGlovesInterceptUtils.tryWowWhiteGlovesIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the intra-city time-change stage comes next.
                    onIntraCityChangeTimeIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }


    /**
     * 同城改时拦截
     */
    private static void onIntraCityChangeTimeIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                       int typeScene,
                                                       ICallBack callBack) {
        // Handled by IntraCityChangeTimeUtils.tryIntraCityChangeTimeInterrupt.
        IntraCityChangeTimeUtils.tryIntraCityChangeTimeInterrupt(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            // From here the two-argument override is declared public although the base method is
            // protected. Java allows widening access in an override, so dispatch and behaviour are
            // the same as in the protected overrides above.
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False leads to the intra-city shipment stage.
                    onIntraCityShipmentIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 同城件拦截
     */
    private static void onIntraCityShipmentIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                     int typeScene,
                                                     ICallBack callBack) {
        // Handled by IntraCityShipmentInterceptUtils.tryIntraCityIntercept with the common
        // callback shape.
        IntraCityShipmentInterceptUtils.tryIntraCityIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the customs D-type stage runs next.
                    onCustomsDTypeIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }


    /**
     * D类物品拦截
     */
    private static void onCustomsDTypeIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                int typeScene,
                                                ICallBack callBack) {
        // Handled by CustomsDTypeInterceptUtils. The same class also supplies the D-type info that
        // getRlsWaybill attaches to a built bean.
        CustomsDTypeInterceptUtils.tryCustomsDTypeIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False passes to the fragile-label stage.
                    onFragileLabelIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }


    /**
     * 易碎标识拦截
     */
    private static void onFragileLabelIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                int typeScene,
                                                ICallBack callBack) {
        // Handled by FragileLabelInterceptUtils.
        FragileLabelInterceptUtils.tryFragileLabelIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the parent-child stage runs next.
                    onSubMainIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }


    /**
     * 子母件拦截
     */
    private static void onSubMainIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                           int typeScene,
                                           ICallBack callBack) {
        // Handled by SonMotherUtils.trySonMotherIntercept with the same scene code.
        SonMotherUtils.trySonMotherIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False leads to the KC large-package stage.
                    onKCPackageShipmentIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * KC大件拦截
     */
    private static void onKCPackageShipmentIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                     int typeScene,
                                                     ICallBack callBack) {
        // Handled by KCPackageShipmentInterceptUtils.
        KCPackageShipmentInterceptUtils.tryKCPackageShipmentIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the damage-report stage runs.
                    onDamagedReportedIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }


    /**
     * 破损上报拦截
     */
    private static void onDamagedReportedIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                   int typeScene, ICallBack callBack) {
        // Handled by DamagedReportedInterceptUtils.
        DamagedReportedInterceptUtils.tryDamagedReportedIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False continues with the Jiangxin stage.
                    onJiangxinIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }


    private static void onFlyAntShipmentIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                  int typeScene, ICallBack callBack) {
        // Fly-ant check whose no-interception branch leads to the Jiangxin stage, the same
        // successor the damage-report stage uses.
        FlyAntShipmentInterceptUtils.tryFlyAntShipmentIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False goes to the Jiangxin stage.
                    onJiangxinIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }


    private static void onJiangxinIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                            int typeScene, ICallBack callBack) {
        // Handled by JiangxinInterceptUtils.tryJiangxinIntercept.
        JiangxinInterceptUtils.tryJiangxinIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the central-warehouse stage runs next.
                    tryCentralWareHouseIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 中央仓拦截
     */
    private static void tryCentralWareHouseIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                     int typeScene,
                                                     ICallBack callBack) {
        // Handled by CentralWarehouseBillInterceptUtils.
        CentralWarehouseBillInterceptUtils.tryCentralWarehouseIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False continues with the 43 warehouse stage.
                    on43WarehouseIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 43仓件拦截
     */
    private static void on43WarehouseIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                               int typeScene,
                                               ICallBack callBack) {
        // Handled by Warehouse43InterceptUtils.
        Warehouse43InterceptUtils.tryWarehouse43Intercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the special and cold shipment stage runs.
                    onSpecialColdIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }


    public static void onSpecialColdIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                              int typeScene,
                                              ICallBack callBack) {
        // This stage is public, so a caller can start the chain here. Unlike
        // tryHeavyCargoWoodenIntercept it does no null or finishing check of its own, and those
        // checks are left to the caller and the stage utility.
        SpecialAndColdShipmentUtils.trySpecialColdIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False continues with the easy-stolen stage.
                    onEasyStolenIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });

    }

    public static void onEasyStolenIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                             int typeScene,
                                             ICallBack callBack) {
        // Also public, with no checks of its own; a direct call runs this stage and everything
        // after it.
        EasyStolenInterceptUtils.tryEasyStolenIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the mixed-shipment stage runs next.
                    onMixShipmentIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });

    }


    /**
     * 混装车件拦截
     */
    private static void onMixShipmentIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                               int typeScene, ICallBack callBack) {
        // Handled by MixShipmentInterceptUtils.
        MixShipmentInterceptUtils.tryMixShipmentIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            // This override is protected again, matching the base declaration; either access level
            // overrides the same method.
            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False leads to the finance sort stage.
                    onFinanceSortIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 财务分拣拦截
     */
    private static void onFinanceSortIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int typeScene, ICallBack callBack) {
        // Handled by FinanceSortInterceptUtils.
        FinanceSortInterceptUtils.tryFinanceSortIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the mixed heavy-flag stage runs.
                    onMixHeavyFlagIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 混装重货标识拦截
     */
    private static void onMixHeavyFlagIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int typeScene, ICallBack callBack) {
        // Handled by MixHeavyFlagInterceptUtils.
        MixHeavyFlagInterceptUtils.tryMixHeavyFlagIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False enters the city-delivery stage, which is public and has no null
                    // checks.
                    onCityDeliveryIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    public static void onCityDeliveryIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int typeScene, ICallBack callBack) {
        // Public entry point for the tail of the chain from city delivery onward. A direct caller
        // gets a verdict only through the stages from here to the transfer-order stage.
        CityDeliveryInterceptUtils.tryCityDeliveryIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the 3S stage runs next.
                    onSSSIntercept(activity, waybillBean, typeScene, callBack);
                }
            }

        });

    }

    /**
     * 3S件拦截
     */
    private static void onSSSIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                       int typeScene, ICallBack callBack) {
        // Uses WayBillInterceptUtils a second time, now through try3SSSInterupt. The
        // department-wanted check from the same class ran much earlier.
        WayBillInterceptUtils.try3SSSInterupt(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            protected void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False passes to the delivery stage.
                    onDeliveryIntercept(activity, waybillBean, typeScene, callBack);

                }
            }
        });
    }

    /**
     * 派件拦截
     */
    private static void onDeliveryIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                            int typeScene, ICallBack callBack) {
        // Handled by DeliveryInterceptUtils.tryDeliveryInterupt.
        DeliveryInterceptUtils.tryDeliveryInterupt(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the double-delivery stage runs.
                    onDoubleDeliveryIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 双派拦截
     */
    private static void onDoubleDeliveryIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                  int typeScene, ICallBack callBack) {
        // Handled by DoubleDeliveryUtils with the common callback shape.
        DoubleDeliveryUtils.tryDoubleDeliveryIntercept(activity, waybillBean, typeScene,
                new ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                           boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                        super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount,
                                allowReceiveCount);
                        extranBean(waybillBean, isIntercept);
                    }

                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                        if (isIntercept) {
                            callBack.extranBean(waybillBean, true);
                        } else {
                            // False continues with the big-customer non-BSP order stage.
                            onBigCustomerNotBspOrderIntercept(activity, waybillBean, typeScene, callBack);
                        }
                    }
                });
    }


    /**
     * 大客户非BSP订单拦截
     */
    private static void onBigCustomerNotBspOrderIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                          int typeScene, ICallBack callBack) {
        // Handled by BigCustomerNotBspOrderInterceptUtils.
        BigCustomerNotBspOrderInterceptUtils.tryBigCustomerNotBspOrderIntercept(activity, waybillBean, typeScene,
                new ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                           boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                        super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount,
                                allowReceiveCount);
                        extranBean(waybillBean, isIntercept);
                    }

                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                        if (isIntercept) {
                            callBack.extranBean(waybillBean, true);
                        } else {
                            // Not intercepted, so the COD or collect stage runs.
                            onCodOrCollectIntercept(activity, waybillBean, typeScene, callBack);
                        }
                    }
                });
    }

    /**
     * 到付件/代收货款拦截
     */
    private static void onCodOrCollectIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                int typeScene, ICallBack callBack) {
        // Handled by CodAndCollectInterceptUtils.tryCodAndCollectIntercept.
        CodAndCollectInterceptUtils.tryCodAndCollectIntercept(activity, waybillBean, typeScene,
                new ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                           boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                        super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount,
                                allowReceiveCount);
                        extranBean(waybillBean, isIntercept);
                    }

                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                        if (isIntercept) {
                            callBack.extranBean(waybillBean, true);
                        } else {
                            // False leads to the SfRedemption stage.
                            onSfRedemptionIntercept(activity, waybillBean, typeScene, callBack);
                        }
                    }
                });
    }

    private static void onSfRedemptionIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int typeScene,
                                                ICallBack callBack) {
        // The SfRedemption stage calls the method named tryHeavyGoodsIntercept on
        // SfRedemptionInterceptUtils; its verdict is handled like every other stage.
        SfRedemptionInterceptUtils.tryHeavyGoodsIntercept(activity, waybillBean, typeScene
                , new ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                           boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                        super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount,
                                allowReceiveCount);
                        extranBean(waybillBean, isIntercept);
                    }

                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                        if (isIntercept) {
                            callBack.extranBean(waybillBean, true);
                        } else {
                            // Not intercepted, so the HK account check runs next.
                            onHkAccountCheckIntercept(activity, waybillBean, typeScene, callBack);
                        }
                    }
                });
    }

    private static void onHkAccountCheckIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                  int typeScene, ICallBack callBack) {
        // Handled by HkAccountCheckInterceptUtils.
        HkAccountCheckInterceptUtils.tryHkAccountCheckIntercept(activity, waybillBean, typeScene
                , new ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                           boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                        super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount,
                                allowReceiveCount);
                        extranBean(waybillBean, isIntercept);
                    }

                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                        if (isIntercept) {
                            callBack.extranBean(waybillBean, true);
                        } else {
                            // False continues with the WI bill stage.
                            onWiBillIntercept(activity, waybillBean, typeScene, callBack);
                        }
                    }
                });
    }

    /**
     * WI件拦截
     */
    private static void onWiBillIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                          int typeScene, ICallBack callBack) {
        // WiBillInterceptUtils is a different class from the WIInterceptUtils used in the early
        // international stage; a waybill passing both goes through both checks.
        WiBillInterceptUtils.tryWiBillIntercept(activity, waybillBean, typeScene
                , new ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                           boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                        super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount,
                                allowReceiveCount);
                        extranBean(waybillBean, isIntercept);
                    }

                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                        if (isIntercept) {
                            callBack.extranBean(waybillBean, true);
                        } else {
                            // Not intercepted, so the stock-up stage runs.
                            onStockUpIntercept(activity, waybillBean, typeScene, callBack);
                        }
                    }
                });
    }

    /**
     * 备货拦截
     */
    private static void onStockUpIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                           int typeScene, ICallBack callBack) {
        // Handled by StockUpInterceptUtils.
        StockUpInterceptUtils.tryStockUpIntercept(activity, waybillBean, typeScene
                , new ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                           boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                        super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount,
                                allowReceiveCount);
                        extranBean(waybillBean, isIntercept);
                    }

                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                        if (isIntercept) {
                            callBack.extranBean(waybillBean, true);
                        } else {
                            // False leads to the Carnet bill stage.
                            onCarnetBillIntercept(activity, waybillBean, typeScene, callBack);
                        }
                    }
                });
    }

    /**
     * Carnet单拦截
     */
    private static void onCarnetBillIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                              int typeScene, ICallBack callBack) {
        // Handled by CarnetBillInterceptUtils.
        CarnetBillInterceptUtils.tryCarnetBillIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the price-by-meter stage runs.
                    onPriceByMeterIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 按米计价拦截
     */
    private static void onPriceByMeterIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                int typeScene, ICallBack callBack) {
        // Handled by PriceByMeterInterceptUtils.
        PriceByMeterInterceptUtils.tryPriceByMeterIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False continues with the client driverless car stage.
                    tryClientDriverlessCarIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 客户无人车拦截
     */
    private static void tryClientDriverlessCarIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                        int typeScene, ICallBack callBack) {
        // Handled by ClientDriverlessCarInterceptUtils.
        ClientDriverlessCarInterceptUtils.tryClientDriverlessCarIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the customs cold price stage runs.
                    tryCustomsColdPriceIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    private static void tryCustomsColdPriceIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                     int typeScene, ICallBack callBack) {
        // Handled by CustomsColdPriceInterceptUtils with the same scene and callback pattern.
        CustomsColdPriceInterceptUtils.tryCustomsColdPriceIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False continues with the customer payment stage.
                    tryCustomerPaymentIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 客户代垫付款拦截
     */
    private static void tryCustomerPaymentIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                    int typeScene, ICallBack callBack) {
        // Handled by CustomerPaymentInterceptUtils.
        CustomerPaymentInterceptUtils.tryCustomerPaymentIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the arrive-dispatch stage runs.
                    tryAllArriveDispatchIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 到派拦截
     */
    private static void tryAllArriveDispatchIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                      int typeScene, ICallBack callBack) {
        // Handled by AllArriveInterceptUtils.tryAllArriveDispatchIntercept.
        AllArriveInterceptUtils.tryAllArriveDispatchIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False leads to the delivery express stage.
                    tryDeliveryExpressIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 派送快件拦截
     */
    private static void tryDeliveryExpressIntercept(BaseActivity activity, RlsWaybillBean waybillBean, int typeScene, ICallBack callBack) {
        // Handled by DeliveryExpressInterceptUtils.
        DeliveryExpressInterceptUtils.tryDeliveryExpressIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the holiday stage runs.
                    tryHolidayIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 节假日拦截
     */
    private static void tryHolidayIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                            int typeScene, ICallBack callBack) {
        // Handled by HolidayInterceptUtils.tryIntercept.
        HolidayInterceptUtils.tryIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False continues with the germicidal stock stage.
                    tryGermicidalStockIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 消杀物资库存拦截
     */
    private static void tryGermicidalStockIntercept(BaseActivity activity,
                                                    RlsWaybillBean waybillBean,
                                                    int typeScene, ICallBack callBack) {
        // Handled by GermicidalStockInterceptUtils.
        GermicidalStockInterceptUtils.tryGermicidalStockIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the oversize stage runs.
                    tryOversizeIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 超长件拦截
     */
    private static void tryOversizeIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                             int typeScene, ICallBack callBack) {
        // Handled by OversizeInterceptUtils.
        OversizeInterceptUtils.tryOversizeIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // False leads to the order weight limit stage.
                    tryOrderWeightLimitIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }


    /**
     * 订单重量超限拦截
     */
    private static void tryOrderWeightLimitIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                     int typeScene, ICallBack callBack) {
        // Handled by OrderWeightLimitUtils.
        OrderWeightLimitUtils.tryOrderWeightLimitIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // Not intercepted, so the transfer-order stage, the last one, runs.
                    tryTransferOrderIntercept(activity, waybillBean, typeScene, callBack);
                }
            }
        });
    }

    /**
     * 转单拦截
     */
    private static void tryTransferOrderIntercept(BaseActivity activity, RlsWaybillBean waybillBean,
                                                  int typeScene, ICallBack callBack) {
        // Last stage, run through CourierMatchUtils. Its callback ends the run in both branches,
        // so a new check added after it must take over the false branch below.
        CourierMatchUtils.tryTransferOrderIntercept(activity, waybillBean, typeScene, new ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                                   boolean isSortDualScan, int ispCount, int allowReceiveCount) {
                super.extranBean(waybillBean, isIntercept, isSortScan, isSortDualScan, ispCount, allowReceiveCount);
                extranBean(waybillBean, isIntercept);
            }

            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                // An intercept at the final stage reports true like any other stage.
                if (isIntercept) {
                    callBack.extranBean(waybillBean, true);
                } else {
                    // The only place that reports false. It is reached only after every local
                    // stage has passed, so the caller learns that the waybill is clear at this
                    // point and nowhere earlier.
                    callBack.extranBean(waybillBean, false);
                }
            }
        });
    }


    /**
     * Base type for every stage callback and for the caller's own callback. The package-private
     * six-argument method reports a stage result through NetCallHospitalUtils. Each anonymous
     * subclass here calls it through super and then applies the abstract two-argument decision.
     * The chain calls the two-argument method on the caller's callback directly, so the final
     * verdict itself is not reported through this method.
     */
    public static abstract class ICallBack {
        void extranBean(RlsWaybillBean waybillBean, boolean isIntercept, boolean isSortScan,
                        boolean isSortDualScan,
                        int ispCount, int allowReceiveCount) {
            // Passes on the intercept flag, both sort-scan flags and the two counts exactly as
            // they came in; no value is changed here.
            NetCallHospitalUtils.getInstance().onInterceptReport(waybillBean, isIntercept,
                    isSortScan, isSortDualScan, ispCount,
                    allowReceiveCount);
        }

        /**
         * The decision hook. Subclasses may declare it public or protected, and both forms
         * override this method.
         */
        protected abstract void extranBean(RlsWaybillBean waybillBean, boolean isIntercept);
    }

    public static boolean isBoxWaybill(RlsWaybillBean waybillBean) {
        // A null bean or a null intercept list gives false. An empty list also gives false, since
        // the loop body never runs.
        if (waybillBean != null && waybillBean.getIntercepts() != null) {
            List<InterceptBean> interceptBeans = waybillBean.getIntercepts();
            for (InterceptBean bean : interceptBeans) {
                // TextUtils.equals compares by content, and a null code simply does not match. The
                // first matching entry returns true, so duplicate entries with this code change
                // nothing.
                if (TextUtils.equals(bean.getCode(), "circle_pi_box_code")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static RlsWaybillBean getRlsWaybill(WaybillRouteResultBean waybillBean) {
        // The bean is created first so that every return hands back an object, never null.
        RlsWaybillBean rlsWaybill = new RlsWaybillBean();
        // Success starts as false, so the early return below gives a bean that callers can
        // recognise as not built.
        rlsWaybill.setSuccess(false);
        // A null route result, or a waybill number that TextUtils.isEmpty treats as empty (null or
        // ""), stops here with success still false.
        if (waybillBean == null || TextUtils.isEmpty(waybillBean.getWaybillNo())) {
            return rlsWaybill;
        }
        // The route fields are gathered into one CallRlsByBnoBean, and the helper calls below read
        // from it. Some reads use the public fields and others use getters.
        CallRlsByBnoBean callRlsBean = new CallRlsByBnoBean();
        callRlsBean.setWaybillNo(waybillBean.getWaybillNo());
        callRlsBean.setDestDeptCode(waybillBean.getDestDeptCode());
        callRlsBean.setDestCityCode(waybillBean.getDestCityCode());
        callRlsBean.setDestTeamCode(waybillBean.getDestTeamCode());
        callRlsBean.setDestTransCode(waybillBean.getDestTransCode());
        callRlsBean.setAwsmId(waybillBean.getAwsmId());
        callRlsBean.setSolution(waybillBean.getSolution());
        callRlsBean.setWanted(waybillBean.isWanted());
        callRlsBean.setCode(waybillBean.getCode());
        callRlsBean.setInfo(waybillBean.getInfo());
        callRlsBean.setFlag(waybillBean.getFlag());
        callRlsBean.setInterceptContent(waybillBean.getInterceptContent());
        callRlsBean.setInterceptType(waybillBean.getInterceptType());
        callRlsBean.setIntercepts(waybillBean.getIntercepts());
        callRlsBean.setProductCode(waybillBean.getProductCode());
        callRlsBean.setLimitTypeCode(waybillBean.getLimitTypeCode());
        callRlsBean.setProCode(waybillBean.getProCode());
        callRlsBean.setBusinessArea(waybillBean.getBusinessArea());

        // The intercept info is derived from the waybill number and the flag, content and type
        // fields; the unusual info on the next call uses the code, info, solution, wanted flag and
        // awsm id.
        InterceptInfo interceptInfo = WayBillInterceptUtils.getInterpInfoByWaybillNo(
                callRlsBean.waybillNo, callRlsBean.flag, callRlsBean.interceptContent,
                callRlsBean.interceptType);
        UnusualInfo unusualInfo = WaybillUnusualUtils.getWaybillUnusua(callRlsBean.waybillNo
                , callRlsBean.code, callRlsBean.info, callRlsBean.solution,
                callRlsBean.wanted, callRlsBean.awsmId);
        // These helpers each pull their own info object from the intercept list held on
        // callRlsBean.
        ClientVoiceInfo clientVoiceInfo = ClientVoiceUtils.getVoiceInfo(callRlsBean.getIntercepts());
        HeavyCargoInfoBean heavyCargoInfoForWooden = HeavyCargoWoodenInterceptUtils.getHeavyCargoWoodenInfo(callRlsBean.getIntercepts());
        WowWhiteGlovesInfo wowWhiteGlovesInfo = WowWhiteGlovesInterceptUtils.getWowWhiteGlovesInfo(callRlsBean.getIntercepts());
        IntraCityShipmentBean intraCityShipmentBean = IntraCityShipmentInterceptUtils.getIntraCityShipmentInfo(callRlsBean.getIntercepts());
        // This helper reads the intercept list straight from the route result rather than from
        // callRlsBean.
        CustomsDTypeInfoBean customsDTypeInfoBean = CustomsDTypeInterceptUtils.getCustomsDTypeInfo(waybillBean.getIntercepts());

        // The entity maps the dest-prefixed route codes onto its plain fields: destDeptCode
        // becomes deptCode, destTeamCode becomes teamCode, destCityCode becomes cityCode and
        // destTransCode becomes transitCode.
        WaybillEntity waybill = new WaybillEntity();
        waybill.setWaybill(callRlsBean.waybillNo);
        waybill.setDeptCode(callRlsBean.destDeptCode);
        waybill.setTeamCode(callRlsBean.destTeamCode);
        waybill.setCityCode(callRlsBean.destCityCode);
        waybill.setTransitCode(callRlsBean.destTransCode);
        waybill.setLimitTypeCode(callRlsBean.getLimitTypeCode());
        waybill.setProCode(callRlsBean.getProCode());
        waybill.setBusinessArea(callRlsBean.getBusinessArea());
        rlsWaybill.setNumberBean(waybill);
        rlsWaybill.setInterceptInfo(interceptInfo);
        rlsWaybill.setVoiceInfo(clientVoiceInfo);
        rlsWaybill.setUnusualInfo(unusualInfo);
        rlsWaybill.setHeavyCargoInfoForWooden(heavyCargoInfoForWooden);
        rlsWaybill.setWowWhiteGlovesInfo(wowWhiteGlovesInfo);
        rlsWaybill.setIntraCityShipmentBean(intraCityShipmentBean);
        rlsWaybill.setCustomsDTypeInfoBean(customsDTypeInfoBean);
        // Success is set only after every part is attached, so a true flag means the whole bean
        // was built from a waybill number that was not empty.
        rlsWaybill.setSuccess(true);
        return rlsWaybill;

    }

    /**
     * 获取拦截类型文字
     */
    public static String getInterceptContent(int intercept) {
        // The generic text is the starting value, so any code without a case returns it. For
        // example, 21 yields exp_same_city, while 8 and 22 have no case and yield exp_other.
        String mAlertContent = UiUtils.getString(R.string.exp_other);
        // Each case only replaces the text and then breaks, with no fall-through. A new case needs
        // its own break, or it would be overwritten by the case after it.
        switch (intercept) {
            case 1:// 部门件
            {
                mAlertContent = UiUtils.getString(R.string.exp_dept_wanted);
                break;
            }

            case 3:// 客户语音
            {
                mAlertContent = UiUtils.getString(R.string.exp_client_voice);
                break;
            }
            case 4:      // 退回转寄
            {
                mAlertContent = UiUtils.getString(R.string.exp_return_forward);
                break;
            }

            case 5:      // 延误拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_time_delay);
                break;
            }

            case 6:      // 待通知件
            {
                mAlertContent = UiUtils.getString(R.string.exp_wait_for_notice);
                break;
            }

            case 7:      // 高风险
            {
                mAlertContent = UiUtils.getString(R.string.exp_high_risk);
                break;
            }

            case 9:      // 就近派送
            {
                mAlertContent = UiUtils.getString(R.string.exp_send_local);
                break;
            }

            case 10:      // 更改付款方式
            {
                mAlertContent = UiUtils.getString(R.string.exp_change_pay_way);
                break;
            }

            // Codes 11, 54 and 105 have no label comment but still map to their own resources, not
            // to the default.
            case 11:
            {
                mAlertContent = UiUtils.getString(R.string.exp_major_pre);
                break;
            }

            case 12:     // 按时送达
            {
                mAlertContent = UiUtils.getString(R.string.exp_send_on_time);
                break;
            }
            case 13:     //  上门服务
            {
                mAlertContent = UiUtils.getString(R.string.exp_door_service);
                break;
            }
            case 14:  // 淘汰件
            {
                mAlertContent = UiUtils.getString(R.string.exp_obsolete);
                break;
            }
            case 15:  // 督办件
            {
                mAlertContent = UiUtils.getString(R.string.exp_supervise);
                break;
            }
            case 16:    // 重货件
            {
                mAlertContent = UiUtils.getString(R.string.exp_heavy_cargo);
                break;
            }
            case 17:   // 重货件（木架）
            {
                mAlertContent = UiUtils.getString(R.string.exp_heavy_cargo_wooden);
                break;
            }
            case 18:   // WOW件
            {
                mAlertContent = UiUtils.getString(R.string.exp_wow);
                break;
            }
            case 19:      // 高铁件
            {
                mAlertContent = UiUtils.getString(R.string.exp_high_iron);
                break;
            }
            case 20:     // 重货
            {
                mAlertContent = UiUtils.getString(R.string.exp_heavy_goods);
                break;
            }
            case 21:    // 同城件
            {
                mAlertContent = UiUtils.getString(R.string.exp_same_city);
                break;
            }

            case 23: // 双派
            {
                mAlertContent = UiUtils.getString(R.string.exp_double_send);
                break;
            }
            case 24:   // 子母件
            {
                mAlertContent = UiUtils.getString(R.string.exp_son_mather);
                break;
            }
            case 25: //D类查验
            {
                mAlertContent = UiUtils.getString(R.string.exp_export_D);
                break;
            }
            case 26: //范围外转发
            {
                mAlertContent = UiUtils.getString(R.string.exp_out_scope_forward);
                break;
            }
            case 27: //包裹破损
            {
                mAlertContent = UiUtils.getString(R.string.exp_parcel_damaged);
                break;
            }
            case 28: //酒箱
            {
                mAlertContent = UiUtils.getString(R.string.exp_wine_box);
                break;
            }

            case 29: //自理冷运
            {
                mAlertContent = UiUtils.getString(R.string.exp_cold_transport_self);
                break;
            }
            case 33:  //快件救援
            {
                mAlertContent = UiUtils.getString(R.string.exp_resuce);
                break;
            }
            case 34:  // 进出口
            {
                mAlertContent = UiUtils.getString(R.string.exp_import_export);
                break;
            }
            case 35:  // 冷运裸包
            {
                mAlertContent = UiUtils.getString(R.string.exp_cold_nake_bag);
                break;
            }
            case 37:  // 取消订单拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_cancel_order);
                break;
            }
            case 38:  // 限售拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_limit_up);
                break;
            }
            case 40:  // 到付退回单
            {
                mAlertContent = UiUtils.getString(R.string.exp_cod_back);
                break;
            }
            case 41:  // 称重上报拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_weight_report);
                break;
            }
            case 42:  // 苹果按时送达
            {
                mAlertContent = UiUtils.getString(R.string.exp_send_on_time_apple);
                break;
            }
            case 44:   // 国际预处理
            {
                mAlertContent = UiUtils.getString(R.string.exp_internation_precheck);
                break;
            }
            case 48:   // 易碎标识拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_fragile_label);
                break;
            }
            case 49:    // 分钟件
            {
                mAlertContent = UiUtils.getString(R.string.exp_minute_arrive);
                break;
            }
            case 50:    // 易碎品转寄
            {
                mAlertContent = UiUtils.getString(R.string.exp_fragile_trans_send);
                break;
            }
            case 51:   // 高价值破损登记
            {
                mAlertContent = UiUtils.getString(R.string.exp_high_value_damage_check);
                break;
            }
            case 52:  // 托寄物品查验
            {
                mAlertContent = UiUtils.getString(R.string.exp_consignment_check);
                break;
            }
            case 53:  //  FX件揽收
            {
                mAlertContent = UiUtils.getString(R.string.exp_fx_send);
                break;
            }
            case 54:
            {
                mAlertContent = UiUtils.getString(R.string.exp_major_pre_back_voice);
                break;
            }
            case 55:  //  等待时间
            {
                mAlertContent = UiUtils.getString(R.string.exp_wait_for_time);
                break;
            }
            case 56:     // 破损拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_damage_intercept);
                break;
            }
            case 57:   // KC大件
            {
                mAlertContent = UiUtils.getString(R.string.exp_kc_large);
                break;
            }
            case 58: // 袋子相关拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_bag_intercept);
                break;
            }
            case 60: // 部门编码不存在的单子
            {
                mAlertContent = UiUtils.getString(R.string.exp_no_dept_bill);
                break;
            }
            case 61: // 双面单
            {
                mAlertContent = UiUtils.getString(R.string.exp_double_side);
                break;
            }

            case 63: // 拒收
            {
                mAlertContent = UiUtils.getString(R.string.exp_reject_online);
                break;
            }
            case 64: // 需核查
            {
                mAlertContent = UiUtils.getString(R.string.exp_need_check);
                break;
            }
            case 68: // 同城改时
            {
                mAlertContent = UiUtils.getString(R.string.exp_change_time_same_city);
                break;
            }

            case 74: // VIP到付退回
            {
                mAlertContent = UiUtils.getString(R.string.exp_vip_cod_return);
                break;
            }
            case 75: // 混装车件
            {
                mAlertContent = UiUtils.getString(R.string.exp_mix_shipment);
                break;
            }
            case 76: // 备货
            {
                mAlertContent = UiUtils.getString(R.string.exp_stock_up);
                break;
            }
            case 79: // 破损上报
            {
                mAlertContent = UiUtils.getString(R.string.exp_damage_report);
                break;
            }
            case 81: // Carnet单拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_carnet_bill);
                break;
            }
            case 83: // 苹果件提示
            {
                mAlertContent = UiUtils.getString(R.string.exp_apple_bill);
                break;
            }
            case 84: // sop建包拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_sop_build);
                break;
            }
            case 93: // 非43仓
            {
                mAlertContent = UiUtils.getString(R.string.exp_no_43);
                break;
            }
            case 94: // 飞蚂蚁拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_fly_ant);
                break;
            }
            case 95:    // 到派件
            {
                mAlertContent = UiUtils.getString(R.string.exp_arrive_dispatch);
                break;
            }
            case 98:    // 节假日拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_holiday_intercept);
                break;
            }
            case 100:    // 国际拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_international_intercept);
                break;
            }
            case 102:    // 大票件拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_big_bill_intercept);
                break;
            }
            case 103:    // 防疫物品
            {
                mAlertContent = UiUtils.getString(R.string.exp_antiepidemic_goods);
                break;
            }
            case 104:    // 抛货复测
            {
                mAlertContent = UiUtils.getString(R.string.exp_throw_retest);
                break;
            }
            case 105:
            {
                mAlertContent = UiUtils.getString(R.string.exp_timing_up);
                break;
            }
            case 106:    // 防疫单据拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_epidemic_bill);
                break;
            }
            case 107:    // 防疫库存拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_epidemic_stock);
                break;
            }
            case 108:    // 中央仓拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_center_house);
                break;
            }
            case 112:    // 丰网拦截
            {
                mAlertContent = UiUtils.getString(R.string.exp_fw_intercept);
                break;
            }
            // The final case has no braces; it behaves exactly like the braced cases above.
            case 114: // 特殊产品质保期拦截
                mAlertContent = UiUtils.getString(R.string.exp_sp_warranty);
                break;
        }
        // The text is looked up through UiUtils on every call and is not cached here.
        return mAlertContent;
    }
}
