/*
 * Shows one kanban detail screen for either the "not loaded" or the "not leaved" task list. It
 * hosts a list fragment chosen by the referer extra and lets the user filter it by date range or
 * single day, by batch code, and by a vehicle code or area code typed into a search box.
 * onPrepareView reads the launch extras and builds the fragment, then wires the date picker, batch
 * dropdown and search box unless a single batch was passed in. Each filter handler edits the one
 * shared KanbanCommonReqBean and passes it to the fragment's onRefreshData. The fragment calls
 * back through onFragmentProcess to validate the search text or update the title count, and the
 * date and batch panels slide in and out with only one open at a time.
 */
package com.sf.leafnet.kanban.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.internal.LinkedTreeMap;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.TimeUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.kanban.R;
import com.sf.leafnet.kanban.adapter.BatchChooseAdapter;
import com.sf.leafnet.kanban.bean.KanbanCommonReqBean;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Title: CommonDetailKanbanActivity
 * Description: 待装车，未离场通用页
 */
public class CommonDetailKanbanActivity extends BaseScanActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, BaseInteractionFragment.FragmentInteraction {

    /**
     * title:待装车:_单，上部详细标题，不固定值，纯数字
     */
    public static final int INIT_TITLE = -1;

    /**
     * 待出场：已到达的未装车任务通用页标识
     */
    public static final int RECEIVE_NOT_LOAD = 1;

    /**
     * 待扫描入仓：已离场未到达的未扫描入仓任务通用页
     */
    public static final int RECEIVE_NOT_IN_WAREHOUSE = 2;

    /**
     * 派件看板: 货未离仓待任务通用页
     */
    public static final int SEND_NOT_LEAVE = 3;


    /**
     * 未扫描出库看板:货未出仓待任务通用页
     */
    public static final int SEND_STOCK_DETAIN = 4;


    /**
     * 动画执行时间
     */
    private final int ANIMATION_DURATION = 300;
    /**
     * Intent extra keys; the public ones are reused as fragment argument keys in
     * refreshContainerView, so the fragments read the same names.
     */
    private static final String REFERER = "referer";
    private static final String TITLE_TOTLE_NUM = "title_totle_num";
    private static final String BATCH_LIST = "batch_list";
    public static final String END_TIME = "end_time";
    public static final String START_TIME = "start_time";
    public static final String SINGLE_BATCH_TAG = "single_batch_tag";
    public static final String BATCH_CODE = "batch_code";


    /**
     * Selects the list shown: RECEIVE_NOT_LOAD and SEND_NOT_LEAVE get a fragment and a title,
     * while any other value, including the default -1, leaves the container and title empty.
     */
    private int mCurrentReferer;
    /**
     * Start and end of the initial query range in epoch millis; they also bound the date picker
     * and are restored by the recent-days button.
     */
    private long mStartTime;
    private long mEndTime;
    private String mBatchCode;
    private int mTotalNum;
    /**
     * Batch codes keyed by day of month as an unpadded string ("7" for the 7th), as looked up in
     * updateBatchListByDay; replaced by the intent's map when one was passed.
     */
    private Map<String, List<String>> mBatchList = new HashMap<>();
    private LinearLayout mLlOrderClass;
    private TextView mOrderClassChooseTv;
    private TextView mTimeChooseTv;
    private TextView mRecentDayTv;
    private LinearLayout mLlCalendar;
    private LinearLayout mOrderClassTop;
    private LinearLayout mCalendarTop;
    private DatePicker mDatePicker;
    /**
     * Open flags for the two panels; they change when a slide animation ends, except that opening
     * one panel clears the other's flag at once.
     */
    private boolean isShowCalendarView;
    private boolean isShowOrderClassView;
    private View mViewOrderClassMask;
    private View mViewCalendarMask;
    private ListView mBatchListView;
    private BatchChooseAdapter mBatchChooseAdapter;
    /**
     * Dropdown items; this same list instance is handed to the adapter and indexed by onItemClick,
     * so its order must match the rows on screen.
     */
    private List<DialogBottomPopBean> mSecelectBatchList = new ArrayList<>();
    private TextView mOrderClassAllTv;
    /**
     * Batch last chosen from the dropdown; an empty string means all batches.
     */
    private String mCurrentBatchCode;
    private EditText mEditText;
    /**
     * Longest text accepted as an area code.
     */
    private static final int ZONE_CODE_LENGTH = 10;
    private LinearLayout mLlSearch;
    /**
     * Attached to the search box only while it holds text, so a tap on the right-hand icon starts
     * a search.
     */
    private View.OnTouchListener mTouchListener;
    /**
     * The one filter request shared by every handler here and by the fragment through
     * getCommonReqBean; handlers change it in place and pass this same instance to onRefreshData.
     */
    private KanbanCommonReqBean mCurrentReq = new KanbanCommonReqBean();
    /**
     * Stays null for referers without a fragment, and every refresh call here is then skipped.
     */
    private BaseInteractionFragment mCurrentFrag;
    /**
     * 是否单批次任务
     */
    private boolean mIsSingleBatch = false;

    /**
     * 跳转通用页
     *
     * @param context
     * @param referer  页面标识
     * @param startTime 开始统计时间
     * @param endTime  结束查询时间
     * @param totle    列表总数（非选择器类数据）
     * @param batchList 批次数据
     */
    public static void startCommonDetailKanbanActivity(Context context, int referer, long startTime, long endTime, int totle, Map<String, List<String>> batchList, String batchCode) {
        // The batch map is cast to Gson's LinkedTreeMap so it can be put as a Serializable extra;
        // a non-empty map of any other class makes this throw ClassCastException. A null or empty
        // map is not put, and onPrepareView then keeps its own empty map. A non-empty batchCode
        // opens the screen in single-batch mode.
        Intent intent = new Intent(context, CommonDetailKanbanActivity.class);
        intent.putExtra(REFERER, referer);
        intent.putExtra(START_TIME, startTime);
        intent.putExtra(END_TIME, endTime);
        intent.putExtra(TITLE_TOTLE_NUM, totle);
        if (batchList != null && !batchList.isEmpty()) {
            intent.putExtra(BATCH_LIST, (LinkedTreeMap) batchList);
        }
        intent.putExtra(BATCH_CODE, batchCode);
        context.startActivity(intent);
    }


    @Override
    protected int onContentView() {
        return R.layout.activity_kanban_detail_common;
    }

    /**
     * Scan results are not used on this screen.
     */
    @Override
    protected void discernSuccess(String code) {

    }

    @Override
    protected void discernFailure(int type) {

    }

    /**
     * Extras are read before anything else because refreshContainerView, setDetailBarTitle and the
     * listener setup all branch on mCurrentReferer and mIsSingleBatch. In single-batch mode no
     * listeners are wired and no batch adapter is created, so the date and batch selectors are
     * disabled, the search box has no action or icon handler, and the request is fixed to the
     * passed batch code.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        if (null != getIntent()) {
            mCurrentReferer = getIntent().getIntExtra(REFERER, -1);
            // Missing times default to the current moment, which gives a zero-length range.
            mStartTime = getIntent().getLongExtra(START_TIME, System.currentTimeMillis());
            mEndTime = getIntent().getLongExtra(END_TIME, System.currentTimeMillis());
            mTotalNum = getIntent().getIntExtra(TITLE_TOTLE_NUM, 0);
            if (getIntent().hasExtra(BATCH_LIST)) {
                // Takes the LinkedTreeMap put by the launcher; the unchecked cast keeps its
                // day-to-batches shape.
                mBatchList = (Map<String, List<String>>) getIntent().getSerializableExtra(BATCH_LIST);
            }
            mBatchCode = getIntent().getStringExtra(BATCH_CODE);
        }

        // Any non-empty batch code from the launcher switches to single-batch mode.
        mIsSingleBatch = !TextUtils.isEmpty(mBatchCode);
        mEditText = findViewById(R.id.etSearch);
        mRecentDayTv = findViewById(R.id.tv_recent_day);
        mOrderClassChooseTv = findViewById(R.id.tv_order_classes_choose);
        mTimeChooseTv = findViewById(R.id.tv_time_choose);
        mLlSearch = findViewById(R.id.ll_search);
        mLlOrderClass = findViewById(R.id.ll_order_classes);
        mOrderClassTop = findViewById(R.id.ll_order_classes_top);
        mLlCalendar = findViewById(R.id.ll_time);
        mCalendarTop = findViewById(R.id.ll_time_top);
        mViewOrderClassMask = findViewById(R.id.view_mask);
        mViewCalendarMask = findViewById(R.id.view_mask_calendar);
        mDatePicker = findViewById(R.id.dp_picker);
        mBatchListView = findViewById(R.id.lv_dialog_pop);
        mOrderClassAllTv = findViewById(R.id.tv_dialog_pop_title);
        //单批次logo任务无弹窗功能，不可点击和执行点击事件
        mTimeChooseTv.setEnabled(!mIsSingleBatch);
        mOrderClassChooseTv.setEnabled(!mIsSingleBatch);
        hideDatePickerHeader(mDatePicker);
        refreshContainerView();

        setCalendarTextView();
        // INIT_TITLE (-1) selects the title without a count; the fragment later sends the real
        // count through onFragmentProcess.
        setDetailBarTitle(INIT_TITLE);
        if (!mIsSingleBatch) {
            // Must run before the date callback set in initListener can fire, since that
            // callback's updateBatchListByDay uses the adapter created here.
            initOrderClassData();
            initListener();
            mCurrentReq.setRangeStartTime(mStartTime);
            mCurrentReq.setRangeEndTime(mEndTime);
        } else {
            mOrderClassChooseTv.setText(mBatchCode);
            mCurrentReq.setBatchCode(mBatchCode);
            mCurrentReq.setRangeStartTime(mStartTime);
            mCurrentReq.setRangeEndTime(mStartTime);
        }

    }

    /**
     * Single-batch mode shows only the start day; otherwise both ends are formatted as yyyy-MM-dd
     * into the range string resource.
     */
    private void setCalendarTextView() {
        String startDateStr = TimeUtils.millis2String(mStartTime, "yyyy-MM-dd");
        if (mIsSingleBatch) {
            mTimeChooseTv.setText(startDateStr);
        } else {
            String endDateStr = TimeUtils.millis2String(mEndTime, "yyyy-MM-dd");
            mTimeChooseTv.setText(String.format(getString(R.string.kanban_date_range_choose_str), startDateStr, endDateStr));
        }
    }

    /**
     * Wires the time selector, the "all" row and the recent-days button, but not the batch
     * selector, which gets its click listener only after a single day is picked.
     */
    private void initListener() {
        mTimeChooseTv.setOnClickListener(this);
        mOrderClassAllTv.setOnClickListener(this);
        mRecentDayTv.setOnClickListener(this);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        //日
        int day = c.get(Calendar.DATE);
        // The picker is bounded to the initial range and opened on today's date.
        mDatePicker.setMinDate(mStartTime);
        mDatePicker.setMaxDate(mEndTime);
        // DatePicker months are zero-based, so m=0 becomes month 1 in selectMonth.
        mDatePicker.init(year, month, day, (v, y, m, monthDay) -> {
            //时间不能超过当前时间
            int selectMonth = m + 1;
            // A day that TimeUtils.isAheadTime reports as ahead is rejected with a toast, and the
            // calendar panel stays open.
            if (TimeUtils.isAheadTime(y, selectMonth, monthDay)) {
                ToastUtil.showToast(R.string.sing_in_schedule_select_time_error);
                return;
            }
            if (m == Calendar.DECEMBER) {
                //12月特殊处理
                selectMonth = Calendar.DECEMBER + 1;
            }
            // The panel closes before validation, so bad search text still closes it and then
            // stops here, keeping the earlier day and batch.
            hideCalendarView();
            //选中日期后获取当前页车牌号或区域码，查询当日的批次集合
            if (!checkVehicleNoOrZoneCode()) {
                return;
            }
            // Picking a day re-enables the batch dropdown that the recent-days button greys out
            // and detaches.
            mOrderClassChooseTv.setTextColor(ContextCompat.getColor(this, R.color.color333333));
            mOrderClassChooseTv.setOnClickListener(this);
            // Only the unpadded day of month is the key, so day 5 looks up "5".
            updateBatchListByDay(String.valueOf(monthDay));
            // Builds an unpadded text such as y-1-5 for the 5th of the first month, parses it as
            // yyyy-MM-dd, and queries that single day by setting start and end to the same millis.
            long time = TimeUtils.string2Millis(y + "-" + selectMonth + "-" + monthDay, "yyyy-MM-dd");
            mTimeChooseTv.setText(y + "-" + selectMonth + "-" + monthDay);
            mCurrentReq.setRangeStartTime(time);
            mCurrentReq.setRangeEndTime(time);
            if (null != mCurrentFrag) {
                mCurrentFrag.onRefreshData(mCurrentReq);
            }
        });
        // Any of these IME actions starts a search; returning false lets the keyboard's default
        // handling continue.
        mEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_NEXT) {
                onSearch();
            }
            return false;
        });

        //搜索图标的触摸事件
        mTouchListener = (v, event) -> {
            // Searches when a finger lifts over the right compound drawable widened by the touch
            // slop: with a 600 px box, a 48 px icon and a 16 px slop, x at or beyond 536 counts.
            // That event is consumed; all others pass on. The drawable at index 2 must be set,
            // which afterTextChanged does before attaching this listener.
            float eventX = event.getX();
            int touchSlop = ViewConfiguration.get(CommonDetailKanbanActivity.this).getScaledTouchSlop();
            if (event.getAction() == MotionEvent.ACTION_UP &&
                    eventX >= (mEditText.getWidth() - mEditText.getCompoundDrawables()[2].getBounds().width() - touchSlop)) {
                onSearch();
                return true;
            }
            return false;
        };

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Swaps the right-hand icon by whether there is text and attaches the tap-to-search
            // listener only then, so an empty box cannot be searched through the icon.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s == null ? "" : s.toString())) {
                    Drawable drawable = ContextCompat.getDrawable(CommonDetailKanbanActivity.this, R.drawable.ic_search_select);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mEditText.setCompoundDrawables(null, null, drawable, null);
                    mEditText.setOnTouchListener(mTouchListener);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(CommonDetailKanbanActivity.this, R.drawable.ic_search_kanban);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mEditText.setCompoundDrawables(null, null, drawable, null);
                    mEditText.setOnTouchListener(null);
                }
            }
        });
    }

    /**
     * A vehicle code is tried first, then an area code that passes StringUtil.judgeLetterAndNumber
     * and is at most ZONE_CODE_LENGTH chars; setting one clears the other, so the request carries
     * at most one. Date and batch filters are left unchanged, and empty or unmatched text only
     * shows the error toast without a refresh.
     */
    private void onSearch() {
        //处理搜索事件
        InputMethodUtils.hideSoftInput(this);
        String trim = mEditText.getText() == null ? "" : mEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            //按车牌号或区域码搜索
            if (HandoverStringUtil.isVehicleLogoCode(trim)) {
                mCurrentReq.setVehicleCode(trim);
                mCurrentReq.setAreaCode(null);
                if (null != mCurrentFrag) {
                    mCurrentFrag.onRefreshData(mCurrentReq);
                }
            } else if (StringUtil.judgeLetterAndNumber(trim) && trim.length() <= ZONE_CODE_LENGTH) {
                mCurrentReq.setAreaCode(trim);
                mCurrentReq.setVehicleCode(null);
                if (null != mCurrentFrag) {
                    mCurrentFrag.onRefreshData(mCurrentReq);
                }
            } else {
                ToastUtil.showToast(R.string.edit_not_leave_error_str);
            }
        } else {
            ToastUtil.showToast(R.string.edit_not_leave_error_str);
        }
    }

    /**
     * 根据日期更新批次列表数据
     *
     * @param monthDay 日期
     */
    private void updateBatchListByDay(String monthDay) {
        // Rebuilds the dropdown for the picked day; a day with no entry in the map yields an empty
        // list.
        mSecelectBatchList.clear();

        if (null != mBatchList && !mBatchList.isEmpty() && null != mBatchList.get(monthDay)) {
            //切换日期，获取到当前日期的数据
            for (String batch : mBatchList.get(monthDay)) {
                DialogBottomPopBean item = new DialogBottomPopBean();
                item.setDialogItem(batch);
                mSecelectBatchList.add(item);
            }
        }
        // If the current batch code is not among that day's batches, the filter falls back to all
        // batches with an empty code; an empty day list therefore always resets.
        DialogBottomPopBean item = new DialogBottomPopBean();//如果列表不包含当前批次，则切换批次为全部任务
        item.setDialogItem(mCurrentReq.getBatchCode());
        if (!mSecelectBatchList.contains(item)) {
            mOrderClassChooseTv.setText(R.string.all_order_classes_str);
            mCurrentReq.setBatchCode("");
        }

        // Hands the new contents to the adapter created in initOrderClassData.
        mBatchChooseAdapter.replaceList(mSecelectBatchList);
    }

    /**
     * 标题栏设置
     */
    private void setDetailBarTitle(int totle) {
        // Only RECEIVE_NOT_LOAD and SEND_NOT_LEAVE get a title: -1 gives the plain title, and any
        // other number is formatted into the counted title, so 12 yields the counted string with
        // "12". Other referers set an empty title.
        String title = "";
        switch (mCurrentReferer) {
            case RECEIVE_NOT_LOAD:
                //待出场
                if (totle == -1) {
                    title = getString(R.string.not_load_title);
                } else {
                    title = String.format(getString(R.string.not_load_title_total), String.valueOf(totle));
                }
                break;
            case SEND_NOT_LEAVE:
                //派件，未离场
                if (totle == -1) {
                    title = getString(R.string.not_leave_title);
                } else {
                    title = String.format(getString(R.string.not_leave_title_total), String.valueOf(totle));
                }
                break;
            default:
                break;
        }

        setBarTitle(title);
    }

    /**
     * 判断是否是车牌号或区域码
     *
     * @return
     */
    private boolean isVehicleNoOrZoneCode() {
        // Applies the same rule as onSearch but changes nothing: vehicle code first, then area
        // code; empty text returns false.
        String trim = mEditText.getText() == null ? "" : mEditText.getText().toString().trim();
        boolean bool = false;//是否是车牌号或区域码
        if (!TextUtils.isEmpty(trim)) {
            if (HandoverStringUtil.isVehicleLogoCode(trim)) {
                bool = true;
            } else if (StringUtil.judgeLetterAndNumber(trim) && trim.length() <= ZONE_CODE_LENGTH) {
                bool = true;
            }
        }
        return bool;
    }

    /**
     * 校验车牌号或区域码
     * 1.非空并校验通过，赋值变量并返回true
     * 2.非空且校验不通过，提示错误并返回false
     * 3.为空不提示，赋值置null，返回true
     *
     * @return 通用查询类是否可进行
     */
    private boolean checkVehicleNoOrZoneCode() {
        // Called by every filter handler and by fragments through onFragmentProcess before a
        // refresh; false means the caller must abort, and the error toast has already been shown.
        String trim = mEditText.getText() == null ? "" : mEditText.getText().toString().trim();
        boolean bool = false;//是否是车牌号或区域码
        if (!TextUtils.isEmpty(trim)) {
            if (isVehicleNoOrZoneCode()) {
                bool = true;
                // The vehicle code wins when text fits both forms, matching onSearch.
                if (HandoverStringUtil.isVehicleLogoCode(trim)) {
                    mCurrentReq.setVehicleCode(trim);
                    mCurrentReq.setAreaCode(null);
                } else if (StringUtil.judgeLetterAndNumber(trim) && trim.length() <= ZONE_CODE_LENGTH) {
                    mCurrentReq.setAreaCode(trim);
                    mCurrentReq.setVehicleCode(null);
                }
            } else {
                ToastUtil.showToast(R.string.edit_not_leave_error_str);
                return false;
            }
        } else {
            mCurrentReq.setAreaCode(null);
            mCurrentReq.setVehicleCode(null);
            bool = true;//空时可进行其他查询相关操作，且不需要提示
        }
        return bool;
    }

    /**
     * Returns the live request, not a copy, so the caller's changes are seen by later refreshes
     * here.
     */
    public KanbanCommonReqBean getCommonReqBean() {
        return mCurrentReq;
    }

    /**
     * Uses replace, so the container holds one fragment; both lists get the same arguments under
     * the public keys. The not-loaded list also hides the search bar, so its text stays empty and
     * each check clears both codes.
     */
    private void refreshContainerView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (mCurrentReferer) {
            case RECEIVE_NOT_LOAD:
                //待出场列表
                mCurrentFrag = new NotLoadVehicleFragment();
                Bundle bundle = new Bundle();
                bundle.putLong(START_TIME, mStartTime);
                bundle.putLong(END_TIME, mEndTime);
                bundle.putBoolean(SINGLE_BATCH_TAG, mIsSingleBatch);
                bundle.putString(BATCH_CODE, mBatchCode);
                mCurrentFrag.setArguments(bundle);
                mLlSearch.setVisibility(View.GONE);
                fragmentTransaction.replace(R.id.ll_container, mCurrentFrag).commit();
                break;
            case SEND_NOT_LEAVE:
                //派件，未离场
                mCurrentFrag = new NotLeavedDetailFragment();
                Bundle notLeavebundle = new Bundle();
                notLeavebundle.putLong(START_TIME, mStartTime);
                notLeavebundle.putLong(END_TIME, mEndTime);
                notLeavebundle.putBoolean(SINGLE_BATCH_TAG, mIsSingleBatch);
                notLeavebundle.putString(BATCH_CODE, mBatchCode);
                mCurrentFrag.setArguments(notLeavebundle);
                fragmentTransaction.replace(R.id.ll_container, mCurrentFrag).commit();
                break;
            default:
                break;
        }
    }

    /**
     * The two selectors toggle their panels and close the keyboard; the recent-days button and the
     * "all" row apply filters and refresh the fragment.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_order_classes_choose) {
            if (isShowOrderClassView) {
                hideOrderClassView();
            } else {
                showOrderClassView();
            }
            InputMethodUtils.hideSoftInput(CommonDetailKanbanActivity.this);
        } else if (id == R.id.tv_time_choose) {
            if (isShowCalendarView) {
                hideCalendarView();
            } else {
                showCalendarView();
            }
            InputMethodUtils.hideSoftInput(CommonDetailKanbanActivity.this);
        } else if (id == R.id.tv_recent_day) {
            //点击近三日，恢复初始查询时间
            hideCalendarView();
            //近三日查询，车牌号和区域码条件保留
            if (!checkVehicleNoOrZoneCode()) {
                return;
            }
            // Reached only when the search text is valid or empty. Restores the initial range and
            // all batches, then greys the batch selector and removes its click listener, so
            // batches can be chosen again only after a single day is picked.
            setCalendarTextView();
            mCurrentReq.setRangeStartTime(mStartTime);//近三日赋值
            mCurrentReq.setRangeEndTime(mEndTime);
            mCurrentReq.setBatchCode("");//全部任务，批次置空
            mOrderClassChooseTv.setText(R.string.all_order_classes_str);
            mOrderClassChooseTv.setTextColor(ContextCompat.getColor(this, R.color.color999999));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_kanban_arrow_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mOrderClassChooseTv.setCompoundDrawables(null, null, drawable, null);
            mOrderClassChooseTv.setOnClickListener(null);
            if (null != mCurrentFrag) {
                mCurrentFrag.onRefreshData(mCurrentReq);
            }

        } else if (id == R.id.tv_dialog_pop_title) {
            //点击全部，弹窗隐藏，赋值批次code，刷选展示数据置为全部
            hideOrderClassView();
            //校验车牌号或区域码
            if (!checkVehicleNoOrZoneCode()) {
                return;
            }
            // An empty code means all batches; the adapter marks the same selection.
            mCurrentBatchCode = "";
            mCurrentReq.setBatchCode(mCurrentBatchCode);
            ((BatchChooseAdapter) mBatchListView.getAdapter()).setSelectItem(mCurrentBatchCode);
            mOrderClassChooseTv.setText(R.string.all_order_classes_str);
            if (null != mCurrentFrag) {
                mCurrentFrag.onRefreshData(mCurrentReq);
            }
        }
    }

    /**
     * 展示日历view
     */
    private void showCalendarView() {
        //箭头变色
        changeCalendarChooseTv(true);
        //当前为显示的批次状态将其隐藏
        if (isShowOrderClassView) {
            // Opening the calendar closes the batch panel at once, without its slide, so the two
            // never overlap.
            changeOrderClassChooseTv(false);
            mLlOrderClass.setVisibility(View.GONE);
            isShowOrderClassView = false;
        }
        //日历显示
        mLlCalendar.clearAnimation();
        // Slides down from one header height above its place over ANIMATION_DURATION ms; the mask
        // stays hidden until the slide ends.
        mLlCalendar.setVisibility(View.VISIBLE);
        mViewCalendarMask.setVisibility(View.GONE);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.ABSOLUTE, -mCalendarTop.getHeight(), Animation.RELATIVE_TO_SELF, 0.0f);

        translateAnimation.setDuration(ANIMATION_DURATION);
        translateAnimation.setInterpolator(new DecelerateInterpolator());

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mViewCalendarMask.setVisibility(View.VISIBLE);
                // The open flag is set only here, so a tap during the 300 ms slide still sees the
                // panel as closed and starts it opening again.
                isShowCalendarView = true;
            }
        });

        mLlCalendar.startAnimation(translateAnimation);
    }

    /**
     * 隐藏日历View
     */
    private void hideCalendarView() {
        //箭头变色
        changeCalendarChooseTv(false);
        //日历隐藏
        mLlCalendar.clearAnimation();
        // The mask hides at once, but the panel slides up by its header height and turns GONE only
        // when the animation ends, so it stays visible during the slide.
        mViewCalendarMask.setVisibility(View.GONE);
        TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, -mCalendarTop.getHeight());

        translateAnim.setDuration(ANIMATION_DURATION);
        translateAnim.setInterpolator(new AccelerateInterpolator());
        translateAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlCalendar.setVisibility(View.GONE);
                isShowCalendarView = false;
            }
        });

        mLlCalendar.startAnimation(translateAnim);
    }

    /**
     * 批次列表初始化展示
     */
    private void initOrderClassData() {
        // Flattens every day's batches into one list without duplicates, in map iteration order,
        // for the initial whole-range dropdown; a null day list in the map throws here.
        Iterator<Map.Entry<String, List<String>>> iterator = mBatchList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();
            List<String> batchList = entry.getValue();
            for (String batch : batchList) {
                DialogBottomPopBean item = new DialogBottomPopBean();
                item.setDialogItem(batch);
                if (!mSecelectBatchList.contains(item)) {
                    mSecelectBatchList.add(item);
                }
            }
        }

        // The adapter and item listener exist only in multi-batch mode, as this is called only
        // there.
        mBatchChooseAdapter = new BatchChooseAdapter(CommonDetailKanbanActivity.this, mSecelectBatchList);
        mBatchListView.setAdapter(mBatchChooseAdapter);
        mBatchListView.setOnItemClickListener(CommonDetailKanbanActivity.this);
    }

    /**
     * 日期选择框状态变更
     *
     * @param isOpen
     */
    private void changeCalendarChooseTv(boolean isOpen) {
        // Open state uses the highlight color and the open arrow; closed state restores
        // color333333 and the close arrow.
        if (isOpen) {
            mTimeChooseTv.setTextColor(ContextCompat.getColor(this, R.color.Color_P));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_kanban_arrow_open);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTimeChooseTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            mTimeChooseTv.setTextColor(ContextCompat.getColor(this, R.color.color333333));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_kanban_arrow_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTimeChooseTv.setCompoundDrawables(null, null, drawable, null);
        }

    }

    /**
     * 批次选择框状态变更
     *
     * @param isOpen
     */
    private void changeOrderClassChooseTv(boolean isOpen) {
        if (isOpen) {
            mOrderClassChooseTv.setTextColor(ContextCompat.getColor(this, R.color.Color_P));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_kanban_arrow_open);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mOrderClassChooseTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            mOrderClassChooseTv.setTextColor(ContextCompat.getColor(this, R.color.color333333));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_kanban_arrow_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mOrderClassChooseTv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 展示班次View
     */
    private void showOrderClassView() {
        //箭头变色
        changeOrderClassChooseTv(true);
        //当前为显示的日历状态将其隐藏
        if (isShowCalendarView) {
            // Mirror of showCalendarView: the calendar closes immediately so the panels never
            // overlap.
            changeCalendarChooseTv(false);
            mLlCalendar.setVisibility(View.GONE);
            isShowCalendarView = false;
        }
        //班次显示
        mLlOrderClass.clearAnimation();
        mLlOrderClass.setVisibility(View.VISIBLE);
        mViewOrderClassMask.setVisibility(View.GONE);
        // The start offset is the batch header's height read at call time; before layout it is 0
        // and the panel appears without a visible slide.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.ABSOLUTE, -mOrderClassTop.getHeight(), Animation.RELATIVE_TO_SELF, 0.0f);

        translateAnimation.setDuration(ANIMATION_DURATION);
        translateAnimation.setInterpolator(new DecelerateInterpolator());

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mViewOrderClassMask.setVisibility(View.VISIBLE);
                isShowOrderClassView = true;
            }
        });

        mLlOrderClass.startAnimation(translateAnimation);
    }

    /**
     * 隐藏批次View
     */
    private void hideOrderClassView() {
        //班次隐藏
        changeOrderClassChooseTv(false);
        mLlOrderClass.clearAnimation();
        // As in hideCalendarView, the flag and visibility change only when the slide ends.
        mViewOrderClassMask.setVisibility(View.GONE);
        TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, -mOrderClassTop.getHeight());

        translateAnim.setDuration(ANIMATION_DURATION);
        translateAnim.setInterpolator(new AccelerateInterpolator());
        translateAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlOrderClass.setVisibility(View.GONE);
                isShowOrderClassView = false;
            }
        });

        mLlOrderClass.startAnimation(translateAnim);
    }

    /**
     * 隐藏日历的头部
     *
     * @param root
     */
    private void hideDatePickerHeader(DatePicker root) {
        // Reaches into the DatePicker's internal layout: the first child's first child is taken as
        // the header and compared with the framework id date_picker_header, looked up by name. On
        // a match the header is hidden and the widths of the root, its second child and that
        // child's first child become WRAP_CONTENT. A missing child returns early, and a
        // non-matching header leaves the layout as it is.
        ViewGroup rootView = (ViewGroup) root.getChildAt(0);
        if (rootView == null) return;

        // hide header.
        View headerView = rootView.getChildAt(0);
        if (headerView == null) return;

        int headerId = getResources().getIdentifier("android:id/date_picker_header", null, "com.sf.leafnet.plugin");
        if (headerId == headerView.getId()) {
            headerView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            rootView.setLayoutParams(layoutParams);

            // Assumes the second child is a ViewGroup with at least one child; otherwise the cast
            // or the next call throws.
            ViewGroup animatorView = (ViewGroup) rootView.getChildAt(1);
            layoutParams = animatorView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            animatorView.setLayoutParams(layoutParams);

            View child = animatorView.getChildAt(0);
            layoutParams = child.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            child.setLayoutParams(layoutParams);

        } else {
            if (headerId == headerView.getId()) {
                headerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //点击批次弹窗，弹窗隐藏，赋值批次code并展示数据
        hideOrderClassView();
        if (!checkVehicleNoOrZoneCode()) {
            return;
        }
        // Position i indexes mSecelectBatchList and is read only after validation passes, although
        // the panel was already hidden.
        mCurrentBatchCode = mSecelectBatchList.get(i).getDialogItem();
        mCurrentReq.setBatchCode(mCurrentBatchCode);
        ((BatchChooseAdapter) mBatchListView.getAdapter()).setSelectItem(mCurrentBatchCode);
        mOrderClassChooseTv.setText(mCurrentBatchCode);
        if (null != mCurrentFrag) {
            mCurrentFrag.onRefreshData(mCurrentReq);
        }
    }

    /**
     * A String payload requests search text validation and returns its result; any other payload
     * is unboxed as the title count, so it must be an Integer or the cast throws. Non-String
     * payloads always return true.
     */
    @Override
    public boolean onFragmentProcess(Object data) {
        if (data instanceof String) {
            return checkVehicleNoOrZoneCode();
        } else {
            setDetailBarTitle((int) data);
        }
        return true;
    }

    /**
     * Lets the fragment show or hide this activity's loading dialog.
     */
    @Override
    public void onShowOrMissDialog(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

}
