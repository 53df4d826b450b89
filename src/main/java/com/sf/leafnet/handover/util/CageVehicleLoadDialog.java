/*
 * Dialog that collects cage IDs into two lists, one per tab, and hands both to a listener on
 * confirm. The constructor seeds one list with an initial code, and onCreate binds the views and
 * adapter. checkCageType selects which list the tabs, typed input, duplicate check and row delete
 * buttons act on. Input is uppercased, capped at 32 characters and submitted on an editor action
 * or Enter. setListViewData is the single refresh point: it optionally removes a row, points the
 * adapter at the active list and rewrites both tab counts.
 */
package com.sf.leafnet.handover.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CageVehicleLoadDialog extends Dialog {

    private Button btnConfirm;
    private Button btnCancel;
    private EditText editInput;

    private TextView tvEmptyCage;
    private ImageView vEmptyCage;

    private TextView tvCageLoad;
    private ImageView vCageLoad;

    private CageVehicleAdapter vehicleAdapter;

    private final List<String> emptyCageList = new ArrayList<>();
    private final List<String> loadCageList = new ArrayList<>();

    private final Context mContext;
    private OnExhibitionListener mListener;
    /**
     * 1 selects the emptyCageList tab; any other value selects the loadCageList tab, in every
     * branch that reads this field.
     */
    private int checkCageType;

    /**
     * The initial code is added without the isCageID and duplicate checks that checkInput applies
     * to typed input.
     */
    public CageVehicleLoadDialog(Context context,int cageType,String code) {
        super(context, R.style.CustomDialog);
        mContext = context;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        checkCageType = cageType;
        if(cageType == 1){
            emptyCageList.add(code);
        }else {
            loadCageList.add(code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cage_vehicle);
        tvEmptyCage = findViewById(R.id.tvEmptyCage);
        vEmptyCage = findViewById(R.id.vEmptyCage);
        tvCageLoad = findViewById(R.id.tvCageLoad);
        vCageLoad = findViewById(R.id.vCageLoad);
        tvEmptyCage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCageType = 1;
                updateUI();
            }
        });
        tvEmptyCage.setTypeface(null, Typeface.NORMAL);
        tvCageLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCageType = 2;
                updateUI();
            }
        });
        editInput = findViewById(R.id.editInput);
        ListView lvCage = findViewById(R.id.lvCage);
        vehicleAdapter = new CageVehicleAdapter(mContext);
        lvCage.setAdapter(vehicleAdapter);
        btnCancel = findViewById(R.id.btnCancel);
        btnConfirm = findViewById(R.id.btnConfirm);
        initEditTextListener();
        setListener();
        // updateUI runs last because it touches editInput, both tab views and vehicleAdapter, all
        // of which are only assigned above.
        updateUI();
    }

    private void updateUI(){
        // Switching tabs discards any half-typed input, which would otherwise be checked against
        // the other list.
        editInput.setText("");
        if(checkCageType == 1){
            tvEmptyCage.setTextColor(UiUtils.getColor(R.color.Color_000000));
            vEmptyCage.setVisibility(View.VISIBLE);
            tvCageLoad.setTextColor(UiUtils.getColor(R.color.Color_999999));
            vCageLoad.setVisibility(View.GONE);
        }else {
            tvEmptyCage.setTextColor(UiUtils.getColor(R.color.Color_999999));
            vEmptyCage.setVisibility(View.GONE);
            tvCageLoad.setTextColor(UiUtils.getColor(R.color.Color_000000));
            vCageLoad.setVisibility(View.VISIBLE);
        }
        // -1 is the no-removal value for setListViewData, so this call only refreshes the rows and
        // counts.
        setListViewData(-1);
    }

    private void initEditTextListener() {
        editInput.clearFocus();
        editInput.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI);
        editInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Uppercases each insertion before the 32-character LengthFilter runs, since
                // filters apply in array order; e.g. typing "ab" stores "AB".
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }, new InputFilter.LengthFilter(32)});
        editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String txt = v.getText().toString().trim();
                // A soft-keyboard SEND, DONE or NEXT, or a hardware Enter key-down, submits; an
                // Enter key-up is ignored, so one press is not handled twice.
                boolean isEnterKey = actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN);
                if (isEnterKey) {
                    checkInput(txt);
                }
                // Returning true for every action consumes it, so NEXT does not move focus away
                // from the field.
                return true;
            }
        });
    }


    public void checkInput(String text){
        // Checks run in order: format first, then duplicates. The duplicate check looks only at
        // the active tab's list, so one ID can sit in both lists. On either failure the typed text
        // stays in editInput.
        if(!WayBillUtils.isCageID(text) ){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(UiUtils.getString(R.string.cage_vehicle_error));
        }else if(repeatScan(text)){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            ToastUtil.showToast(UiUtils.getString(R.string.seal_task_scan_duplicate));
        }else{
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS,true,true);
            if(checkCageType == 1){
                // Prepended so the newest ID shows at the top of the list.
                emptyCageList.add(0,text);
            }else {
                loadCageList.add(0,text);
            }
            editInput.setText("");
            setListViewData(-1);
        }
    }

    private void setListViewData(int position){
        if(checkCageType == 1){
            // Only an index inside the active list is removed; -1 or an out-of-range position just
            // refreshes.
            if(position > -1 && position < emptyCageList.size()){
                emptyCageList.remove(position);
            }
            // The adapter keeps a reference to the live list, not a copy, so later adds and
            // removes show up once notifyDataSetChanged runs.
            vehicleAdapter.setCageIDList(emptyCageList);
        }else {
            if(position > -1 && position < loadCageList.size()){
                loadCageList.remove(position);
            }
            vehicleAdapter.setCageIDList(loadCageList);
        }
        // Both tab titles are rebuilt on every refresh, so the inactive tab's count stays current
        // too; e.g. 2 empty and 5 load IDs give titles with counts 2 and 5.
        String emptyCage = mContext.getString(R.string.cage_vehicle_empty) + String.format(Locale.getDefault(),
                mContext.getString(R.string.cage_vehicle_count), emptyCageList.size());
        tvEmptyCage.setText(emptyCage);
        String loadCage = mContext.getString(R.string.cage_vehicle_load) + String.format(Locale.getDefault(),
                mContext.getString(R.string.cage_vehicle_count), loadCageList.size());
        tvCageLoad.setText(loadCage);
        vehicleAdapter.notifyDataSetChanged();
    }

    private boolean repeatScan(String orderNo){
        if(checkCageType == 1){
            return emptyCageList.contains(orderNo);
        }else {
            return loadCageList.contains(orderNo);
        }
    }


    private void setListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the dialog's own lists, not copies, and does not dismiss the dialog;
                    // closing is left to the listener.
                    mListener.onSelectPosition(false, emptyCageList, loadCageList);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Cancel passes null for both lists, so a listener must check isCancel before
                    // using them.
                    mListener.onSelectPosition(true, null, null);
                }
            }
        });
    }


    public void setOnExhibitionListener(OnExhibitionListener l) {
        mListener = l;
    }

    public interface OnExhibitionListener {
        void onSelectPosition(boolean isCancel, List<String> emptyCageList, List<String> loadCageList);
    }


    /**
     * Shows whichever list setListViewData last handed it; it holds no data beyond that reference.
     */
    class CageVehicleAdapter extends BaseAdapter {

        private final Context context;
        public List<String> cageIDList = new ArrayList<>();


        private CageVehicleAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return cageIDList.size();
        }

        @Override
        public Object getItem(int position) {
            return cageIDList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_cage_vehicle, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvCageVehicle.setText(SplitNumberUtil.splitNumber(cageIDList.get(position),3));
            // The click listener is set again on each bind because recycled rows get new
            // positions. A click removes that index from the active list, which is the list being
            // shown.
            viewHolder.tvCageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setListViewData(position);
                }
            });
            return convertView;
        }

        public List<String> getCageIDList() {
            return cageIDList;
        }

        public void setCageIDList(List<String> stackCodes) {
            this.cageIDList = stackCodes;
        }

        class ViewHolder {
            TextView tvCageVehicle;
            TextView tvCageDelete;

            private ViewHolder(View View) {
                tvCageVehicle = (TextView) View.findViewById(R.id.item_tv_waybill);
                tvCageDelete = (TextView) View.findViewById(R.id.item_tv_right);
            }
        }

    }
}
