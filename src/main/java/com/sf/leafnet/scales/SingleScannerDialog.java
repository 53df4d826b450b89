/*
 * Shows a picker of Bluetooth devices in two sections. The first holds devices already bonded to
 * the default adapter, built once in initView; the second holds devices reported while the dialog
 * is open through the onDiscoverDevice hook. When mBeaconFilter is set, both sections keep only
 * devices whose name starts with "WJ". A row whose address matches the cached printer address from
 * PrinterCacheUtils goes to the top of its section and shows a status label. Tapping a row passes
 * its MAC to mListener and dismisses; the close icon notifies closeListener, if any, and
 * dismisses.
 */
package com.sf.leafnet.scales;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.view.SingleBtnDialog;
import com.sf.leafnet.electroniclock.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class SingleScannerDialog extends BaseScalesDialog implements View.OnClickListener {


    /**
     * Each discovered device that passes the filter is appended with no duplicate check, so an
     * address reported twice gets two rows; its emptiness decides when the discovered-section
     * divider appears.
     */
    private List<BluetoothDevice> mDiscoveredDevices = new ArrayList<>();

    private ViewGroup mHisDevicesContainer;
    private final static String TAG = "SingleScannerDialog";
    private ViewGroup mDiscoverContainer;
    private ImageView mCurSelectImageView;

    private TextView mTvTitle;
    private String mCurSelectMAC;
    /**
     * Read by showHisDev and onDiscoverDevice; initView overwrites it with its beaconFilter
     * argument.
     */
    private boolean mBeaconFilter;
    /**
     * Only the constructor taking a listener sets this; with the others the close icon just
     * dismisses.
     */
    private SingleBtnDialog.OnCloseListener closeListener;


    public SingleScannerDialog(Context context, IScalesScanner scanner) {
        super(context, scanner);
    }

    public SingleScannerDialog(Context context, IScalesScanner scales, boolean btFilterSwitch) {
        super(context, scales, btFilterSwitch);
    }

    public SingleScannerDialog(Context context, IScalesScanner scales, SingleBtnDialog.OnCloseListener listener) {
        super(context, scales);
        closeListener = listener;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.bt_scales_discover_dev;
    }

    @Override
    protected void initView(View root, boolean beaconFilter) {
        // Stored before showHisDev runs, since that method filters the bonded list with it.
        mBeaconFilter = beaconFilter;
        mHisDevicesContainer = root.findViewById(R.id.bht_prt_his_dev_container);
        mDiscoverContainer = root.findViewById(R.id.bht_prt_dis_dev_container);
        mTvTitle = root.findViewById(R.id.tv_bt_scales_title);
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        showHisDev(root);
    }


    /**
     * Builds the bonded section once, so bonding changes while the dialog is open are not shown.
     * If no device survives the null checks and the filter, the section title and its line are
     * hidden and no row is inflated.
     */
    private void showHisDev(View root) {
        List<BluetoothDevice> bondedDevices = new ArrayList<>();
        if (BluetoothAdapter.getDefaultAdapter().getBondedDevices() != null) {
            for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                if (device == null || device.getAddress() == null) {
                    continue;
                }
                if (mBeaconFilter) {
                    if (!TextUtils.isEmpty(device.getName()) && device.getName().startsWith("WJ")) {
                        bondedDevices.add(device);
                    }
                } else {
                    bondedDevices.add(device);
                }
            }
        }
        View title = root.findViewById(R.id.bht_prt_his_dev_title);
        View line = root.findViewById(R.id.bht_prt_his_title_line);
        if (bondedDevices != null && !bondedDevices.isEmpty()) {
            title.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < bondedDevices.size(); i++) {
            BluetoothDevice device = bondedDevices.get(i);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.bt_scales_discover_device_item, mHisDevicesContainer, false);
            boolean isCurPrt = false;
            TextView preConnect = item.findViewById(R.id.bt_connect_status);
            // Status text follows the cached connection flag: connect_last when not connected,
            // bt_discover_connect_tips when connected.
            if (TextUtils.equals(device.getAddress(), PrinterCacheUtils.getPrinterAddress())) {
                isCurPrt = true;
                preConnect.setVisibility(View.VISIBLE);
                if (!PrinterCacheUtils.isIsConnect()) {
                    preConnect.setText(UiUtils.getString(R.string.connect_last));
                } else {
                    preConnect.setText(UiUtils.getString(R.string.bt_discover_connect_tips));
                }
            } else {
                preConnect.setVisibility(View.GONE);
            }
            item.findViewById(R.id.bt_iv_selector).setVisibility(View.GONE);
            // the currently cached printer is listed first
            if (isCurPrt) {
                mHisDevicesContainer.addView(item, 0);
            } else {
                mHisDevicesContainer.addView(item);
            }
            // The separator and end line go by list index, not container position: with bonded A,
            // B, C and B cached, the rows read B, A, C, and C (index 2) is the row without a
            // separator.
            refreshItemView(item, device, i == bondedDevices.size() - 1);
            if (i == bondedDevices.size() - 1) {
                findViewById(R.id.bht_prt_his_end_line).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Because initView replaces this value, a call before it has no lasting effect; a call after
     * it changes only later discoveries, not bonded rows already built.
     */
    public void setBeaconFilter(boolean beaconFilter) {
        mBeaconFilter = beaconFilter;
    }

    @Override
    protected void onDiscoverDevice(final BluetoothDevice device) {
        if (mDiscoveredDevices == null || device == null) {
            return;
        }
        Log.i("BtLockerTag", "find device , name: " + device.getName() + " address: " + device.getAddress());
        if (getContext() == null) {
            return;
        }

        // Checked before the filter, so the divider appears on the first reported device even when
        // the filter then drops it.
        if (mDiscoveredDevices.isEmpty()) {
            findViewById(R.id.bht_prt_dis_title_line).setVisibility(View.VISIBLE);
        }

        if (mBeaconFilter) {
            if (!TextUtils.isEmpty(device.getName()) && device.getName().startsWith("WJ")) {
                mDiscoveredDevices.add(device);
                addNewDiscovered(device);
            }
        } else {
            mDiscoveredDevices.add(device);
            addNewDiscovered(device);
        }
    }


    /**
     * Unlike bonded rows, the status label keeps the item layout's own text, and every row keeps
     * its separator.
     */
    private void addNewDiscovered(BluetoothDevice device) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.bt_scales_discover_device_item, mDiscoverContainer, false);
        boolean isCurPrt = false;
        if (TextUtils.equals(device.getAddress(), PrinterCacheUtils.getPrinterAddress())) {
            isCurPrt = true;
            item.findViewById(R.id.bt_connect_status).setVisibility(View.VISIBLE);
        } else {
            item.findViewById(R.id.bt_connect_status).setVisibility(View.GONE);
        }
        item.findViewById(R.id.bt_iv_selector).setVisibility(View.GONE);
        if (isCurPrt) {
            mDiscoverContainer.addView(item, 0);
        } else {
            mDiscoverContainer.addView(item);
        }
        refreshItemView(item, device, false);
    }

    /**
     * Resets both labels to normal style, shows the name, or the MAC address when the name is
     * empty, and wires the tap. A null device leaves the row unfilled and without a tap handler.
     */
    private void refreshItemView(View item, final BluetoothDevice device, boolean hideLine) {
        if (device == null) {
            return;
        }
        View line = item.findViewById(R.id.bht_prt_line);
        if (hideLine) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        ImageView selector = item.findViewById(R.id.bt_iv_selector);
        TextView name = item.findViewById(R.id.bt_device_name);
        TextView address = item.findViewById(R.id.bt_device_mac_addr);
        name.setTypeface(null, Typeface.NORMAL);
        address.setTypeface(null, Typeface.NORMAL);
        name.setText(TextUtils.isEmpty(device.getName()) ? device.getAddress() : device.getName());
        address.setText(device.getAddress());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MAC is kept in mCurSelectMAC before mListener is told; dismiss runs whether
                // or not a listener is set.
                mCurSelectMAC = device.getAddress();
                if (mListener != null) {
                    mListener.onSelectDevice(mCurSelectMAC);
                }
                dismiss();
            }
        });
    }


    public void setDialogTitle(String title) {
        // Before initView has found the title view this does nothing, and a null title keeps the
        // current text.
        if (mTvTitle != null && title != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (closeListener != null) {
            closeListener.onClick(this);
        }
        dismiss();
    }
}
