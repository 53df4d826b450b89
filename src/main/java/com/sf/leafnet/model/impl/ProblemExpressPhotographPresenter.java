/*
 * Holds the selections made on the problem-express photograph screen and turns them into view
 * updates and into fields of an UploadProblemWaybillReq. The view reports each pick through
 * onActivityResult with a request type: 0 stores the problem type, 1 the reason, and other values
 * feed complaint-scene, damage-detail and fill-case handling. typeBean drives later branching,
 * because damage details are recorded only while its code is "61". Picking a new type or reason,
 * or complaint scenes 4 to 10, replaces the request object, so values set before such a pick are
 * dropped.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.bean.TypeReason;
import com.sf.leafnet.bean.UploadProblemWaybillReq;
import com.sf.leafnet.util.ProblemTypeUtil;
import com.sf.leafnet.util.problemexpress.selecttype.ProblemExpressConcract;

public class ProblemExpressPhotographPresenter extends BasePresenter<ProblemExpressConcract.View>
        implements ProblemExpressConcract.Presenter {
    private TypeReason reasonBean;//拍照异常原因
    private String waybill;
    private TypeReason typeBean;//拍照异常类型
    private UploadProblemWaybillReq uploadProblemWaybillReq;

    /**
     * Both beans start with an empty name and code, so getTypeBean never returns null and checks
     * such as "61".equals(typeBean.getCode()) work before any selection.
     */
    public ProblemExpressPhotographPresenter() {
        reasonBean = new TypeReason("", "");
        typeBean = new TypeReason("", "");
        uploadProblemWaybillReq = new UploadProblemWaybillReq();
    }

    @Override
    public void showViewAccordingToType(String type) {
        // Codes other than 60, 61 and 63 add no extra view.
        if ("60".equals(type)) {
            //延误类型添加operationTypeView
            mView.addOperationTypeView();
        } else if ("61".equals(type)) {
            //破损类型添加damageTypeView
            mView.addDamageTypeView();
        } else if ("63".equals(type)) {
            //短少类型添加lostTypeView
            mView.addLostTypeView();
        }
    }

    /**
     * @param type   0 为拍照异常类型  1为原因
     * @param name   选择的名称
     * @param secNum 选择的序号
     */
    @Override
    public void onActivityResult(int type, String name, String secNum) {
        // The type is stored before updateContainerViewBySelectType runs below, so picking type 61
        // itself already takes the damage branch there.
        if (0 == type) {
            //类型（异常代码）,根据请求码以及异常类型的code,更新页面数据
            setSelectType(name, secNum);
            mView.showViewAccordingToType(name, secNum);
            //当重选类型时，需要更新类型与原因联动关系，所以重新创建数据
            reasonBean = new TypeReason("", "");
            uploadProblemWaybillReq = new UploadProblemWaybillReq();
        } else if (1 == type) {
            //异常原因
            mView.showReasonView(name, secNum);
            setSelectReason(name, secNum);
            // Choosing a reason also discards any damage details or complaint scene already placed
            // in the request.
            uploadProblemWaybillReq = new UploadProblemWaybillReq();
        } else {
            //设置异常场景投诉原因
            setComplaintSceneData(type, name, secNum);
        }
        //设置类型二级联动选择receiverContainerView
        updateContainerViewBySelectType(type, name, secNum);
        //设置填单方式
        updateFillCaseText(type, name, secNum);
    }

    /**
     * 更新类型二级联动选择receiverContainerView,根据请求码更新
     */
    private void updateContainerViewBySelectType(int type, String name, String secNum) {
        // Compares the stored type code, not the incoming request type, so damage details (request
        // types 11 to 15) are recorded only after type 61 has been chosen.
        if ("61".equals(typeBean.getCode())) {
            //破损类型联动信息填充
            setDamageTypeDataBySelectTypeOne(type, secNum);
            mView.updateDamageContainerView(type,name,secNum);
        }
        //设置检视外观
        mView.updateWaybillAbnormalScene(name,secNum,type);
    }

    /*
     * 填单方式在内部，需要单独出来
     */
    private void updateFillCaseText(int type, String name, String secNum) {
        // Request type 16 is the fill-case picker: secNum goes into the request, and name is only
        // displayed.
        if (type == 16) {
            uploadProblemWaybillReq.setFillCase(secNum);
            mView.setFillCaseText(name);
        }

    }

    /**
     * 破损类型联动
     */
    private void setDamageTypeDataBySelectTypeOne(int type, String secNum) {
        // For example, type 12 with secNum "2" sets discoverNode to "2"; other types go to the
        // second method, where only 14 and 15 set a field.
        if (11 == type) {
            //设置货物类型请求数据
            uploadProblemWaybillReq.setGoodsType(secNum);
        } else if (12 == type) {
            //设置发现环节请求数据
            uploadProblemWaybillReq.setDiscoverNode(secNum);
        } else if (13 == type) {
            //设置外部状况请求数据
            uploadProblemWaybillReq.setExternalCondition(secNum);
        } else {
            setDamageTypeDataBySelectTypeTwo(type, secNum);
        }
    }

    /**
     * 破损类型联动
     */
    private void setDamageTypeDataBySelectTypeTwo(int type, String secNum) {
        if (14 == type) {
            //设置货物破损网点网点请求数据
            uploadProblemWaybillReq.setGoodsDamagedCondition(secNum);

        } else if (15 == type) {
            //设置包装规范度请求数据
            uploadProblemWaybillReq.setPackagingSpecification(secNum);
        }
    }

    @Override
    public void setSelectType(String type, String value) {
        // Name and code are stored as given; the code is what updateContainerViewBySelectType
        // compares against "61".
        this.typeBean.setName(type);
        this.typeBean.setCode(value);
    }

    @Override
    public void setSelectReason(String reason, String value) {
        this.reasonBean.setName(reason);
        this.reasonBean.setCode(value);
    }

    @Override
    public TypeReason getTypeBean() {
        return typeBean;
    }

    @Override
    public String getWaybill() {
        return waybill;
    }

    @Override
    public void setWaybill(String waybill) {
        this.waybill = waybill;
    }

    @Override
    public void onSafeMethodCheck(String value) {
        //设置拍照安检方式
        uploadProblemWaybillReq.setSecurityInspectionMethod(value);
    }

    @Override
    public void setEtFocusBySelectScene(String s) {
        // Scene codes 8, 9 and 10 focus the weight, length and worth inputs; any other code leaves
        // focus unchanged.
        if ("8".equals(s)) {
            mView.etWeightRequestFocus();
        } else if ("9".equals(s)) {
            mView.etLengthRequestFocus();
        } else if ("10".equals(s)) {
            mView.etWorthRequestFocus();
        }
    }


    @Override
    public void scanBackSoundCheck(String text, String editNum) {
        boolean decimal = ProblemTypeUtil.isDecimal(text);
        // Only the decimal format is checked for this field, without the range limit that
        // scanVolumeSoundCheck applies.
        if (!decimal) {
            //小数判断
            mView.showErrorDecimalToast();
            return;
        }
    }

    @Override
    public void scanVolumeSoundCheck(int index, String text) {
        boolean decimal = ProblemTypeUtil.isDecimal(text);
        if (!decimal) {
            //小数判断
            mView.showErrorDecimalToast();
            return;
        }
        // Runs only after isDecimal has accepted the text.
        boolean check = checkValueLimit(Double.parseDouble(text));
        if (!check) {
            mView.showLimitErrorToast();
        }
    }

    private static boolean checkValueLimit(Double aDouble) {
        // Accepts only values strictly between 0 and 99999: 12.5 passes, while 0, -1 and 99999.0
        // fail, and so does null.
        if (aDouble == null || Double.compare(0, aDouble) >= 0 || Double.compare(aDouble, 99999) >= 0) {
            return false;
        }
        return true;
    }

    /**
     * @param type   请求码
     * @param name   投诉场景名称
     * @param secNum 投诉场景序号
     * @return void
     * @Description 设置异常场景投诉原因
     */
    private void setComplaintSceneData(int type, String name, String secNum) {
        // Only request types 3 to 10 are complaint scenes; any other type, such as the damage
        // types 11 to 16, returns here.
        if (type < 3 || type > 10) {
            return;
        }
        mView.setComplaintSceneText(name, secNum, type);
        // Type 3 updates the current request. Types 4 to 10 replace it first, so type 5 with
        // secNum "2" leaves a new request object with complaintScene "2" and no values set earlier
        // through this presenter.
        if (3 == type) {
            uploadProblemWaybillReq.setComplaintScene(secNum);
        } else {
            uploadProblemWaybillReq = new UploadProblemWaybillReq();
            uploadProblemWaybillReq.setComplaintScene(secNum);
        }
    }
}
