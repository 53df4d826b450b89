/*
 * Declares the MVP contract for a morning handover scan. The Presenter parses a QR code, flagged
 * by whether it came from a PDA. The View shows progress, gets the task query response with its
 * scan code, or is sent to the handover screen with a handover number.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.leafnet.handover.bean.MorningDispatchQueryTaskByScanRes;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface MorningHandoverScanConstract {
    interface View extends MvpIView {
        void showProgress(String message);

        void cancelProgress();

        /**
         * The scan code is passed back with the response, so the View knows which scan it answers.
         */
        void onQueryMorningDispatchResult(final String scanCode,
                                          final MorningDispatchQueryTaskByScanRes res);

        void gotoHandoverAct(String handoverNo);
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * fromPda marks the input source.
         */
        void parseQrCode(final String qrCode, final boolean fromPda);
    }
}
