/*
 * Shows one grid cell's cabinet and grid numbers, draws them as a Code 128 barcode and lets the
 * user add a remark and print it on a Bluetooth printer. onPrepareView reads a GridInfoRespBean
 * from the "gridInfo" extra and fills every field, treating a missing bean as empty text. onStart
 * checks printer readiness each time the screen is shown and sets the right bar text, which opens
 * device discovery. The print button asks the presenter first, and only a successful
 * printGridConfigResult opens PrintActivity with a single GridPrintBean.
 */
package com.sf.leafnet.view.act;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.GridInfoRespBean;
import com.sf.leafnet.presenter.impl.GridDetailActivityPresenter;
import com.sf.leafnet.presenter.intfc.GridDetailActivityConstract;
import com.sf.leafnet.print.GridPrintBean;
import com.sf.leafnet.print.device.DeviceUtils;
import com.sf.leafnet.print.view.DiscoverDevActivity;
import com.sf.leafnet.print.view.PrintActivity;

import java.util.ArrayList;

/**
 * 网格柜-详情页-条形码生成
 */
public class GridDetailCreateActivity extends BaseActivity<GridDetailActivityConstract.View, GridDetailActivityConstract.Presenter> implements GridDetailActivityConstract.View,
        View.OnClickListener {
    private static final String TAG = "GridSettingsActivity";
    private TextView mTvCabinetNo;
    private TextView mTvGridNo;
    private TextView mTvPrintStatus;
    private TextView mTvPrintComment;
    private ImageView mIvBarCode;
    private TextView mTvBarcodeContent;
    private TextView mTvPrint;

    private EditText mEdtComment;

    private boolean isConnected;


    @Override
    public GridDetailActivityConstract.Presenter createPresenter() {
        return new GridDetailActivityPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_grid_detail;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.grid_setting_detail_title);
        mTvCabinetNo = findViewById(R.id.tv_cabinet_no);
        mTvGridNo = findViewById(R.id.tv_grid_no);
        mTvPrintStatus = findViewById(R.id.tv_print_status);
        mTvBarcodeContent = findViewById(R.id.tv_grid_bar_code_content);
        mTvPrintComment = findViewById(R.id.tv_print_comment);
        mEdtComment = findViewById(R.id.edt_print_comment);
        mIvBarCode = findViewById(R.id.iv_bar_code);
        mTvPrint = findViewById(R.id.tv_print);
        mTvPrint.setOnClickListener(this);

        GridInfoRespBean bean = getIntent().getParcelableExtra("gridInfo");
        mTvCabinetNo.setText(bean == null ? "" : bean.getCabinetNo());
        mTvGridNo.setText(bean == null ? "" : bean.getGridNo());
        // The status shows the printed text only when the bean is present and selected; a missing
        // bean counts as not printed.
        mTvPrintStatus.setText((bean != null && bean.isSelected()) ? getString(R.string.grid_detail_grid_print) : getString(R.string.grid_detail_grid_no_print));
        mEdtComment.setText(bean == null ? "" : bean.getRemark());
        mTvPrintComment.setText(bean != null && !TextUtils.isEmpty(bean.getRemark()) ? UiUtils.getString(R.string.grid_detail_comment_print, bean.getRemark()) : "");
        // The barcode content is built from the two text views rather than the bean, so a missing
        // bean still yields a barcode from the format string with empty numbers.
        mTvBarcodeContent.setText(UiUtils.getString(R.string.grid_cabinet_no, mTvCabinetNo.getText(), mTvGridNo.getText()));
        mIvBarCode.setImageBitmap(encode(mTvBarcodeContent.getText().toString(), 880, 130));

        mEdtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rewrites the remark preview in mTvPrintComment with the current text.
                mTvPrintComment.setText(UiUtils.getString(R.string.grid_detail_comment_print, s));
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        String text;
        isConnected = DeviceUtils.isBluetoothPrtReady(this);
        if (isConnected) {
            // The print button is marked selected when no printer is ready and unselected when one
            // is.
            mTvPrint.setSelected(false);
            text = UiUtils.getString(R.string.except_detail_connected);
        } else {
            mTvPrint.setSelected(true);
            text = UiUtils.getString(R.string.except_detail_no_connect);
        }
        setRightText(text, v -> startActivity(DiscoverDevActivity.class));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_print) {
            // Sends the barcode text and the raw remark; printing itself happens only after the
            // presenter reports success.
            getPresenter().printGridConfig(mTvBarcodeContent.getText().toString(), mEdtComment.getText().toString());
        }
    }

    @Override
    public void printGridConfigResult(boolean success, BaseException e) {
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + ": " + e.getErrMsg());
            return;
        }

        if (success) {
            GridPrintBean bean = new GridPrintBean();
            bean.setGrid(mTvBarcodeContent.getText().toString());
            // The print bean takes the formatted preview text from mTvPrintComment, not the raw
            // remark typed in the edit box.
            bean.setRemark(mTvPrintComment.getText().toString());
            ArrayList<GridPrintBean> beans = new ArrayList<>();
            beans.add(bean);
            PrintActivity.start(this, beans);
        } else {
            ToastUtil.showToast("print fail...");
        }
    }

    /**
     * 生成条形码图片（Code128编码）
     */
    public Bitmap encode(String content, int bitmapWidth, int bitmapHeight) {
        BitMatrix bitMatrix = null;
        try {
            // Asks for the given size, but the writer may return a matrix of another size, so
            // width and height are read back from it below; on WriterException the method returns
            // null.
            bitMatrix = new MultiFormatWriter().encode(content,
                    BarcodeFormat.CODE_128, bitmapWidth, bitmapHeight);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        if (bitMatrix == null) {
            return null;
        }

        bitmapWidth = bitMatrix.getWidth();
        bitmapHeight = bitMatrix.getHeight();

        // 一维码每行相同，逐行复制第 0 行
        int[] pixels = new int[bitmapWidth * bitmapHeight];
        for (int h = 0; h < bitmapHeight; h++) {
            for (int w = 0; w < bitmapWidth; w++) {
                // Only row 0 is read, and each pixel goes to index h * width + w; with width 880,
                // row 2 and column 5 land at 1765. Set modules become opaque black and the rest
                // opaque white.
                if (bitMatrix.get(w, 0)) {
                    pixels[h * bitmapWidth + w] = 0xff000000;
                } else {
                    pixels[h * bitmapWidth + w] = 0xffffffff;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        return bitmap;
    }
}
