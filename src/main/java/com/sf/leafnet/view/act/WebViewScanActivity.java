/*
 * Scanning screen that hands one code back to the screen that started it for a result. A camera
 * scan and text confirmed on the custom keyboard both go through discernSuccess. That method puts
 * the code under KEY_SCAN_CODE, sets RESULT_OK and closes the screen.
 */
package com.sf.leafnet.view.act;

import android.content.Intent;
import android.widget.EditText;

import com.sf.basebiz.mvp.CommonMvpContract;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.R;
import com.sf.scan.view.BaseScanActivity;

/**
 * H5页面的扫码页：扫到（或手输）的条码以 key-scan-code 返回给打开它的页面（请求码 10001）
 */
public class WebViewScanActivity extends BaseScanActivity<CommonMvpContract.View, CommonMvpContract.Presenter> {

    /**
     * The extra name that the caller must use to read the code from the result intent.
     */
    public static final String KEY_SCAN_CODE = "key-scan-code";

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        SFScannedEditText input = findViewById(R.id.edtCInputUnit);
        // The keyboard's confirm key sends the typed text down the same path as a camera scan.
        input.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText etv, String content) {
                discernSuccess(content);
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_webview_scan;
    }

    @Override
    protected void discernSuccess(String result) {
        // A fresh intent carries only the scanned code back.
        Intent data = new Intent();
        data.putExtra(KEY_SCAN_CODE, result);
        setResult(RESULT_OK, data);
        // The screen closes right after one code, so each launch returns at most one result.
        finish();
    }

    @Override
    protected void discernFailure(int msg) {
    }
}
