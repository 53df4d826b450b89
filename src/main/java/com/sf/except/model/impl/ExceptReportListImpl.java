/*
 * Loads one page of exception waybills for the report list. The request body combines the PageBean
 * paging values, the status, an optional exception-type list, assist filters held by the
 * SearchWindowManager singleton, an optional query type and an include or exclude filter derived
 * from filterType. The call goes out with the FEEDBACK_TIMEOUT value. The parsed ExceptionListResp
 * is emitted once on the main thread, or a BaseException is emitted when the request fails or the
 * body cannot be parsed.
 */
package com.sf.except.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.except.bean.ExceptionListResp;
import com.sf.except.bean.InvestBean;
import com.sf.except.bean.PageBean;
import com.sf.except.model.IExceptReportListModel;
import com.sf.leafnet.search.window.SearchWindowManager;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: exception report list model interface implementer 异常件上报清单model层接口实现
 */
public class ExceptReportListImpl extends BaseModelImpl implements IExceptReportListModel {

    /**
     * Passed as the timeout argument of the sendPostHttpRequest overload used below, in whatever
     * unit ComRequestManager expects.
     */
    private final int FEEDBACK_TIMEOUT=10;

    /**
     * query exception waybill list by page 根据类型查询异常运单列表
     *
     * @param pageBean    : page request entity 分页请求实体
     * @param status      : exception status
     * @param excptionType: query type
     * @param filterType: filter exception type, 0 : not filter ASSIST_CUS_LOSS_FOUND  1: get only ASSIST_CUS_LOSS_FOUND  other : get except ASSIST_CUS_LOSS_FOUND
     * @param taskFilterType: exception type list
     */
    @Override
    public Observable<ExceptionListResp> getExceptReportListByPage(final PageBean pageBean,final int status,String excptionType,
                                                                   int filterType,List<String> taskFilterType){
        Observable<ExceptionListResp> observable=Observable.create((emitter)->{
            Map<String,Object> params=new HashMap<>();
            // pageBean must be non-null. Its size and number are read when the request is built at
            // subscription, not when the method is called, so changes made to the bean in between
            // are sent.
            params.put("pageSize",pageBean.getPageSize());
            params.put("pageNum",pageBean.getPageNum());
            params.put("status",status);
            // A null or empty list leaves the key out entirely instead of sending an empty array.
            if(taskFilterType!=null&&!taskFilterType.isEmpty()) {
                params.put("exceptionTypeList", taskFilterType);
            }
            // The shared search-window state is read at subscription time, so its current assist
            // filters go with every page request; an empty result leaves taskFilter out.
            if(!SearchWindowManager.Companion.getInstance().allAssistExceptParam().isEmpty()){
                params.put("taskFilter",SearchWindowManager.Companion.getInstance().allAssistExceptParam());
            }
            //filter param
            if (!TextUtils.isEmpty(excptionType)) {
                params.put("queryType", excptionType);
            }
            InvestBean invest =new InvestBean();
            // Example: filterType 0 sends an empty InvestBean, 1 sends include
            // ["ASSIST_CUS_LOSS_FOUND"], and any other value, such as 2 or -1, sends exclude
            // ["ASSIST_CUS_LOSS_FOUND"].
            if(filterType==0){
            } else if(filterType==1){
                List<String> include =new ArrayList<>();
                include.add("ASSIST_CUS_LOSS_FOUND");
                invest.setInclude(include);
            }else {
                List<String> exclude =new ArrayList<>();
                exclude.add("ASSIST_CUS_LOSS_FOUND");
                invest.setExclude(exclude);
            }
            // The filter key is always present, even when filterType is 0 and the bean holds no
            // lists.
            params.put("filter",invest);

            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl()
                            + "exceptionHandle/queryExceptionWaybillListByTypeV41", params, FEEDBACK_TIMEOUT,new ICallBack2(){
                @Override
                public void onSuccess(int requestCode,Object  result) {
                    ExceptionListResp res=null;
                    try {
                        // A null result throws on toString inside the try, so it is caught and
                        // ends as the parse error below.
                        if (StringUtil.isNotBlank(result.toString())) {
                            res = GsonUtil.obj2Bean(result, ExceptionListResp.class);
                        }
                    } catch (Exception e) {
                    	Log.e("ExceptReportTag","getExceptReportListByPage parse json # e="+ e);
                    } finally {
                        // A blank body, a parse exception and a null parse result all end as code
                        // -1001, so subscribers see one error kind for unreadable data.
                        if(res==null) {
                            emitter.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }else{
                            emitter.onNext(res);
                            emitter.onComplete();
                        }
                    }
                }

                // Empty, so this callback variant never ends the stream.
                @Override
                public void onSuccess(int requestCode, List<ExtraBean> extrasList,
                                      Object extraData) {}

                @Override
                public void onFailed(int requestCode, String errCode, String errMsg) {
                    emitter.onError(new BaseException(errCode, errMsg));
                }
            });
        });
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
