/*
 * Maps one package lookup onto one callback. The presenter fetches build-package info for a number
 * passed as packageIno, and the View receives a BuildBagInfo with a BaseException, not the
 * CommonBuildBagInfo that HighValueBuildInitContract and SpecBuildUnitInitContract use for a
 * method with the same name.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface RFIDCheckPackageNoContract
{
	interface Presenter extends MvpIPresenter<RFIDCheckPackageNoContract.View>
	{
		void getBuildPackageInfo(String packageIno);
	}

	interface View extends MvpIView
	{
		void getBuildPackageInfoResult(BuildBagInfo buildBagInfo, BaseException e);
	}
}
