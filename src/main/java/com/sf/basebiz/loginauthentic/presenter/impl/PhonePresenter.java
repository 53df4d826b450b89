/*
 * Sends the phone-change requests for the change-phone screens and picks a backend by the static
 * ChangePhoneActivity.logined flag. Logged-in users go through AccountManagerModelImpl with
 * request beans built from the employee code; others go through CasLoginModelImpl with the raw
 * phone string. Both methods report to the view with the server string on success. On failure they
 * show the error message as a toast and report an empty string. Each resulting Subscription is
 * handed to addSubscription.
 */
package com.sf.basebiz.loginauthentic.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.loginauthentic.bean.PhoneModifyRequestBean;
import com.sf.basebiz.loginauthentic.bean.VerifyCodeRequestBean;
import com.sf.basebiz.loginauthentic.model.impl.AccountManagerModelImpl;
import com.sf.basebiz.loginauthentic.model.impl.CasLoginModelImpl;
import com.sf.basebiz.loginauthentic.presenter.intfc.ChangePhoneContact;
import com.sf.basebiz.loginauthentic.view.ChangePhoneActivity;
import com.sf.commui.utils.ToastUtil;

import rx.Subscription;

public class PhonePresenter extends BasePresenter<ChangePhoneContact.View>
        implements ChangePhoneContact.Presenter {

    private CasLoginModelImpl loginModel;
    private AccountManagerModelImpl managerModel;

    public PhonePresenter() {
        loginModel = new CasLoginModelImpl();
        managerModel = new AccountManagerModelImpl();
    }

    @Override
    public void getValidateCode(String phone) {
        Subscription subscribe;
        if (ChangePhoneActivity.logined) {
            VerifyCodeRequestBean bean;
            // A dash marks an international number as built by InputPhoneFragment.getPhone:
            // "886-22222222" splits into code "886" (split[0]) and number "22222222" (split[1]); a
            // number without a dash is sent with country code "86".
            if (phone.contains("-")) {
                String[] split = phone.split("-");
                // The employee code fills both of the first two bean fields.
                bean = new VerifyCodeRequestBean(UserInfo.getEmpCode(), UserInfo.getEmpCode(),
                        split[1], split[0]);
            } else {
                bean = new VerifyCodeRequestBean(UserInfo.getEmpCode(), UserInfo.getEmpCode(),
                        phone, "86");
            }
            subscribe = managerModel.verifyCode(bean)
                    .subscribe(new ResultSubscriber<String>() {
                        @Override
                        public void _onSuccess(String s) {
                            // Callbacks can arrive when no view is attached, so every view call is
                            // guarded by a null check on mView.
                            if (mView == null) {
                                return;
                            }
                            mView.obtainCodeResult(s);

                        }

                        @Override
                        public void onError(Throwable e) {
                            // onError is overridden here rather than _onError, and super.onError
                            // runs first so the base subscriber's error handling still happens
                            // before the toast.
                            super.onError(e);
                            if (mView == null) {
                                return;
                            }
                            ToastUtil.showToast(e.getMessage());
                            // The empty string is the failure signal: InputPhoneFragment only
                            // switches to the validation page for a non-blank result.
                            mView.obtainCodeResult("");
                        }
                    });
        } else {
            // Before login the phone string is passed as is, including any "code-number" dash,
            // since no bean is built on this path.
            subscribe = loginModel.sendPhoneMessage(phone)
                    .subscribe(new ResultSubscriber<String>() {
                        @Override
                        public void _onSuccess(String s) {
                            if (mView == null) {
                                return;
                            }
                            mView.obtainCodeResult(s);

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (mView == null) {
                                return;
                            }
                            ToastUtil.showToast(e.getMessage());
                            mView.obtainCodeResult("");
                        }
                    });
        }
        // Both branches assign subscribe, so the request just started is always registered.
        addSubscription(subscribe);
    }

    @Override
    public void commitChangePhone(String code, String phone) {
        Subscription subscribe;
        if (ChangePhoneActivity.logined) {
            PhoneModifyRequestBean bean;
            // Same split as getValidateCode, with the SMS code appended to the bean.
            if (phone.contains("-")) {
                String[] split = phone.split("-");
                bean = new PhoneModifyRequestBean(UserInfo.getEmpCode(),
                        UserInfo.getEmpCode(), split[1], split[0], code);
            } else {
                bean = new PhoneModifyRequestBean(UserInfo.getEmpCode(),
                        UserInfo.getEmpCode(), phone, "86", code);
            }
            subscribe = managerModel.phoneModify(bean)
                    .subscribe(new ResultSubscriber<String>() {
                        @Override
                        public void _onSuccess(String s) {
                            if (mView == null) {
                                return;
                            }
                            mView.commitResult(s);

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (mView == null) {
                                return;
                            }
                            // Failure reports an empty string to the view before the toast, the
                            // reverse of the order in getValidateCode.
                            mView.commitResult("");
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
        } else {
            // The not-logged-in path hands the code and the unsplit phone to the CAS login model.
            subscribe = loginModel.modifyUserPhoneNo(code, phone)
                    .subscribe(new ResultSubscriber<String>() {
                        @Override
                        public void _onSuccess(String s) {
                            if (mView == null) {
                                return;
                            }
                            mView.commitResult(s);

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (mView == null) {
                                return;
                            }
                            mView.commitResult("");
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
        }
        addSubscription(subscribe);
    }
}
