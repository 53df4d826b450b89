/*
 * Shows a cabinet cell's number as text and as a CODE_128 barcode, and prints that text on a
 * Bluetooth printer. The cell data is read from CellDetailCache; if it holds no bean, the activity
 * logs and closes. The title bar's right text opens a paper-type chooser, whose choice is stored
 * in preferences and mirrored in mPaperType. Printing reuses the cached printer address when the
 * last connection succeeded; otherwise a scan dialog picks a device. BtSPP reports connection
 * state through BtHandler, and the connected state triggers printCabinetCellCode.
 */
package com.sf.leafnet.view.act;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.PaperChooseAdapter;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.sf.leafnet.utils.CellDetailCache;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class CellCabinetPrintActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private static final String TAG = "CellCabinetPrintA";
    private TextView tvCabinetNo,tvCellNo,tvGridNo;
    private ImageView mIvBarCode;
    private Dialog mDialog;
    private View mDialogView;
    private ListView mLvChoose;
    private TextView mTvCancel;
    /**
     * Paper type passed to printCabinetCellCode: 0 when the stored preference is "1" and 1
     * otherwise. It holds -1 only until setSelectRightText runs in onPrepareView.
     */
    private int mPaperType = -1;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mBluetoothDevice = null;
    /**
     * Created once in onPrepareView with a BtHandler that holds this activity only through a weak
     * reference.
     */
    private BtSPP mBtSpp;
    /**
     * Created only when the cached connection is not reused; onStop stops its scan if it exists.
     */
    private IScalesScanner mScanner;

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.cabinet_grid_print);
        tvCabinetNo = findViewById(R.id.tv_cabinet_no);
        tvCellNo = findViewById(R.id.tv_grid_no);
        // The status and comment rows of the shared detail layout are hidden, leaving the numbers
        // and the barcode.
        findViewById(R.id.layout_grid_status).setVisibility(View.GONE);
        findViewById(R.id.layout_grid_comment).setVisibility(View.GONE);
        tvGridNo = findViewById(R.id.tv_grid_bar_code_content);
        mIvBarCode = findViewById(R.id.iv_bar_code);
        findViewById(R.id.tv_print).setOnClickListener(this);
        mBtSpp = new BtSPP(this, new BtHandler(this));
        setSelectRightText();
    }

    @Override
    protected void onRequestData() {
        CellCabinetBean bean = CellDetailCache.getCabinetBean();
        if (bean == null) {
            Log.e(TAG, "CellDetailCache CellCabinetBean is null object");
            finish();
            return;
        }
        tvCabinetNo.setText(String.valueOf(bean.getCabinetNo()));
        tvCellNo.setText(String.valueOf(bean.getCellNo()));
        // The shown and printed text is built from the cabinet and cell numbers through the
        // grid_cabinet_no string, then drawn as an 880 by 130 barcode.
        tvGridNo.setText(UiUtils.getString(R.string.grid_cabinet_no, tvCabinetNo.getText(), tvCellNo.getText()));
        mIvBarCode.setImageBitmap(encode(tvGridNo.getText().toString(), 880, 130));
    }


    /**
     * Returns null when ZXing cannot encode the content, which leaves the ImageView empty;
     * otherwise each pixel becomes opaque black or opaque white.
     */
    public Bitmap encode(String content, int width, int heidth) {
        BitMatrix result = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            result = multiFormatWriter.encode(content, BarcodeFormat.CODE_128, width, heidth);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (null == result) {
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each column's colour is taken from the matrix's top row, so every row repeats
                // that row and forms the vertical bars of a one-dimensional code.
                if (result.get(x, 0)) {
                    pixels[y * w + x] = 0xFF000000;
                } else {
                    pixels[y * w + x] = 0xFFFFFFFF;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_print) {
            showBluetoothDialog();
        }
    }


    public void setSelectRightText() {
        String context;
        // Preference "1" selects the route paper label and type 0; any other value, including the
        // default "0", selects the waybill label and type 1.
        if ("1".equals(PreferenceUtils.getString("key_cell_print_type", "0"))) {
            context = String.format(UiUtils.getString(R.string.cabinet_grid_paper_right_title), getString(R.string.cabinet_grid_paper_route));
            mPaperType = 0;
        } else {
            context = String.format(UiUtils.getString(R.string.cabinet_grid_paper_right_title), getString(R.string.cabinet_grid_paper_waybill));
            mPaperType = 1;
        }
        // The right text is styled from index 4 to its end, and tapping it opens the paper
        // chooser.
        setRightTextWithSizeColor(context, 4, context.length(),
                UiUtils.getColor(R.color.color_2095f2),
                getResources().getDimensionPixelSize(R.dimen.x50), view -> {
                    showDialog();
                });
        setRightIcon(R.mipmap.ic_pull_print);
        setRightIconPadding(0, 20, 0, 0);
    }


    private void showDialog() {

        // The dialog and its inflated view are created once and reused; the adapter, listeners and
        // window layout are reapplied on every call.
        if (mDialog == null) {
            mDialog = new Dialog(CellCabinetPrintActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mDialogView == null) {
            mDialogView = View.inflate(this, R.layout.paper_choose_layout, null);
            mDialog.setContentView(mDialogView);
            mLvChoose = mDialogView.findViewById(R.id.lv_dialog_choose);
            mTvCancel = mDialogView.findViewById(R.id.tv_dialog_cancel);
        }

        PaperChooseAdapter adapter = new PaperChooseAdapter(this, Arrays.asList(UiUtils.getResources().getStringArray(R.array.print_paper_type_grid)));
        mLvChoose.setAdapter(adapter);
        mLvChoose.setOnItemClickListener(this);
        mTvCancel.setOnClickListener(v -> mDialog.dismiss());
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_pop_animation);// 添加动画
        window.setGravity(Gravity.BOTTOM);

        mDialog.setCancelable(false);
        // The success beep plays only when the dialog was not already showing.
        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }
        // Any dismissal rereads the preference, so the title text is refreshed from the stored
        // paper type.
        mDialog.setOnDismissListener(dialog -> {
            setSelectRightText();
        });

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 stores "0" (waybill paper, type 1) and position 2 stores "1" (route paper,
        // type 0). Any other position leaves both the choice and the dialog as they are.
        if ((1 ==position)) {
            PreferenceUtils.putString("key_cell_print_type", "0");
            setSelectRightText();
            mPaperType = 1;
            mDialog.dismiss();
        } else if (2 == position) {
            PreferenceUtils.putString("key_cell_print_type", "1");
            setSelectRightText();
            mPaperType = 0;
            mDialog.dismiss();
        }
    }


    private void showBluetoothDialog() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // 手机不支持蓝牙
            Toast.makeText(this, R.string.cabinet_grid_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }
        // After a successful last connection, the cached address is used directly with no device
        // scan; otherwise the chosen device's address is cached before connecting.
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
            return;
        }
        mScanner = new ScalesScanner();
        SingleScannerDialog dialog = new SingleScannerDialog(this, mScanner);
        dialog.show();
        dialog.setSelectDeviceListener(address -> {
            PrinterCacheUtils.setPrinterAddress(address);
            connectPrinter(address);
        });
        dialog.setDialogTitle(getString(R.string.cabinet_grid_bt_print_title));
        mScanner.startScan(this);
    }

    private void connectPrinter(String address) {
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device != null) {
            // The loading dialog stays up until BtHandler reports the connected state or a failure
            // value.
            showLoadingDialog(getString(R.string.cabinet_grid_bag_print));
            mBtSpp.connect(device);
        } else {
            // If no device is returned, the cached address is reset to empty and no connection is
            // made.
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * Prints the same text shown under the barcode, using the paper type current at connect time.
     */
    public void onConnected() {
        hideLoadingDialog();
        String tobPrintContent = tvGridNo.getText().toString();
        Log.i("MainAppTag",TAG+":print String is "+ tobPrintContent);
        mBtSpp.printCabinetCellCode(tobPrintContent, mPaperType);
    }

    public void cancelLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The Bluetooth link and any device scan are stopped whenever the screen leaves the
        // foreground, so the next print starts a new connection.
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
        if (mScanner != null) {
            mScanner.stopScan(this);
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_grid_detail;
    }

    private static class BtHandler extends Handler {
        private final WeakReference<CellCabinetPrintActivity> mActivity;

        BtHandler(CellCabinetPrintActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what 1 are handled: arg1 3 prints, values 0 to 2 are ignored and
            // keep the loading dialog, and any other value hides it. The weak reference is checked
            // each time because the activity may already be gone.
            if (msg.what == 1) {
                switch (msg.arg1) {
                    case 0:
                    case 1:
                    case 2:
                        break;
                    case 3:
                        if (mActivity.get() != null) {
                            mActivity.get().onConnected();
                        }
                        break;
                    default:
                        if (mActivity.get() != null) {
                            mActivity.get().cancelLoading();
                        }
                        break;
                }
            }

        }
    }

}
