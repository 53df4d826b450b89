/*
 * Loads material classifications and paginated detail lists through the model, registering each
 * request with addSubscription. A success hands the result straight to the view. A failure first
 * runs the base error handling, then passes the error message to the view's fail callback, or an
 * empty string when the error is null.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.MaterialClassifyBean;
import com.sf.leafnet.bean.MaterialDetailHttpBean;
import com.sf.leafnet.model.modelIntfc.IMaterialListModel;
import com.sf.leafnet.model.modleImpl.IMaterialListImpl;
import com.sf.leafnet.presenter.intfc.MaterialListConstract;

import java.util.List;

public class MaterialListPresenter extends BasePresenter<MaterialListConstract.View> implements MaterialListConstract.Presenter {

    private IMaterialListModel model;

    public MaterialListPresenter(){
        model = new IMaterialListImpl();
    }

    @Override
    public void queryClassifyList() {
        addSubscription(model.getClassifyList()
                .subscribe(new ResultSubscriber<List<MaterialClassifyBean>>() {
                    @Override
                    public void _onSuccess(List<MaterialClassifyBean> item) {
                        mView.onQueryClassifyListSuccess(item);
                    }

                    @Override
                    public void _onError(BaseException error) {
                        super._onError(error);
                        mView.onQueryClassifyListFail(error!=null?error.getErrMsg():"");
                    }

                }));
    }

    @Override
    public void queryClassifyDetailList(int levelId, int pageIndex, int pageSize) {
        // levelId, pageIndex and pageSize are passed to the model unchanged, with no range checks
        // here.
        addSubscription(model.queryClassifyDetailList(levelId,pageIndex,pageSize)
        .subscribe(new ResultSubscriber<MaterialDetailHttpBean>() {
            @Override
            public void _onSuccess(MaterialDetailHttpBean item) {
                mView.onQueryClassifyDetailListSuccess(item);
            }

            @Override
            public void _onError(BaseException error) {
                super._onError(error);
                mView.onQueryClassifyDetailListFail(error!=null?error.getErrMsg():"");
            }

        }));

    }

}
