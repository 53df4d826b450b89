/*
 * Declares the contract for an MVP screen: a View interface with display, focus, toast and
 * view-adding callbacks, and a Presenter interface typed on that View through MvpIPresenter. Only
 * method signatures live here, so whatever implements each side decides the call order and holds
 * the state.
 */
package com.sf.leafnet.util.problemexpress.selecttype;

import com.sf.leafnet.bean.TypeReason;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 *function: 问题件业务模式切换逻辑层 契约类建议
 */

public class ProblemExpressConcract {
    /**
     * Screen side of the contract; each method is a command the presenter issues, with codes and
     * keys passed as plain strings and numbers rather than bean objects.
     */
    public interface View extends MvpIView {

        void showViewAccordingToType(String problemTypes,String reasonCode);
        void setFillCaseText(String text);
        void setComplaintSceneText(String scene,String code,int isCluePiece);
        void updateDamageContainerView(int index,String reasonCode, String keyValue);
        void showReasonView(String reasonCode,String keyName);
        void etLengthRequestFocus();
        void etWeightRequestFocus();
        void etWorthRequestFocus();
        void showErrorDecimalToast();
        void showLengthToast();
        void showWidthToast();
        void showHeightToast();
        void showLimitErrorToast();
        void showWeightToast();
        void addLostTypeView();
        void addDamageTypeView();

        void addOperationTypeView();

        void checkEditTextComplaintReason1(String value);

        void checkEditTextComplaintReason2(String value);

        void checkEditTextComplaintReason3(String piece);
        void checkEditTextComplaintReason5(String length,String width);

        void updateWaybillAbnormalScene(String waybillNo, String sceneCode, int exceptionStatus);

        void showLoading();
    }

    /**
     * Presenter side, bound to View through MvpIPresenter<View>; next to the input handlers it
     * exposes the current waybill and TypeReason bean through getters.
     */
    public interface Presenter extends MvpIPresenter<View> {
        void showViewAccordingToType(String reason_select_type);
        void onActivityResult(int requestCode, String code, String name);
        void setWaybill(String waybill);
        void onSafeMethodCheck(String method);
        void scanVolumeSoundCheck(int key, String again);
        void setEtFocusBySelectScene(String scene);
        TypeReason getTypeBean();
        void setSelectReason(String code, String name);
        void setSelectType(String code, String name);
        String getWaybill();
        void scanBackSoundCheck(String waybill, String keyValue);

    }
}
