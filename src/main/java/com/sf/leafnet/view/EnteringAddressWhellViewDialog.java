/*
 * Shows a full-width dialog at the bottom of the screen with three linked wheels of province, city
 * and area names from the district address table. initData fills all three wheels and selects
 * province 18 and city 2. Once the dialog is shown, picking a province reloads the city wheel and
 * picking a city reloads the area wheel. Each name list keeps the order of an entity cache, so a
 * wheel position also finds the entity whose district code loads the next level. Confirm hands the
 * chosen names to OnSelectListener. initView must run before initListener and initData, because
 * they use the views it looks up.
 */
package com.sf.leafnet.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.translationWheelView.DistrictWheelAdapter;
import com.sf.commui.view.translationWheelView.WheelView;
import com.sf.leafnet.dbres.entity.DistrictAddressEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.oldnet.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EnteringAddressWhellViewDialog extends WhellViewBaseDialog {
    private WheelView<String> wvProvince;
    private WheelView<String> wvCity;
    private WheelView<String> wvArea;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvArea;

    private OnSelectListener onSelectListener;

    private String mProvince;
    private String mCity;
    private String mArea;

    /**
     * Set only in onShow. Until then every wheel listener returns at once, so selection events
     * before the dialog appears change no field or text.
     */
    private boolean isInited = false;

    /**
     * False hides the area wheel and skips its loop and default selection, but areas are still
     * loaded and mArea is still passed on confirm.
     */
    private boolean showArea = true;

    public EnteringAddressWhellViewDialog(Context context) {
        super(context);
    }

    public EnteringAddressWhellViewDialog(Context context, boolean showArea ) {
        super(context );
        this.showArea = showArea;
    }

    @Override
    protected void initContentView() {
        setContentView( R.layout.oldnet_dialog_entering_address );
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog width is set to the full screen width in pixels.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes( params );
        window.setGravity( Gravity.BOTTOM );
        window.setWindowAnimations( R.style.DropDownUp );
    }

    @Override
    protected void initView() {
        tvCancel = (TextView) findViewById( R.id.tvCancel );
        tvConfirm = (TextView) findViewById( R.id.tvConfirm );

        tvProvince = (TextView) findViewById( R.id.tvProvince );
        tvCity = (TextView) findViewById( R.id.tvCity );
        tvArea = (TextView) findViewById( R.id.tvArea );

        wvProvince = (WheelView<String>) findViewById( R.id.wvProvince );
        wvCity = (WheelView<String>) findViewById( R.id.wvCity );
        wvArea = (WheelView<String>) findViewById( R.id.wvArea );

        if (!showArea){
            wvArea.setVisibility(View.GONE);
        } else{
            wvArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mProvinceList and provinceCache share positions, as do mCityList and curCityCache. The
     * listeners turn a wheel position into a district code through the cache, so both lists of a
     * pair must be built together by genListFromAddressEntities.
     */
    private List<String> mProvinceList;
    private List<DistrictAddressEntity> provinceCache;

    private List<DistrictAddressEntity> curCityCache;
    private List<String> mCityList;

    private List<String> mAreaList;

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener( this );
        tvConfirm.setOnClickListener( this );
        wvProvince.setOnWheelItemSelectedListener( new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String entity) {
                if (!isInited || provinceCache==null) {
                    return;
                }
                Log.i( "OldNetLog", "wvProvince onItemSelected pos:" + position + " entity:"+entity );
                mProvince = entity;
                tvProvince.setText( mProvince );
                // A position past the end of the cache keeps the previous city list and cache.
                if (position < provinceCache.size()) {
                    List<DistrictAddressEntity> cityCache =  DaoUtils.getDistrictAddressManager().getProvinceList( provinceCache.get( position ).getDistCode(), true );
                    curCityCache = cityCache;
                    mCityList = genListFromAddressEntities(cityCache);
                }

                // A province with no cities falls back to a one-entry city wheel holding the
                // province name. When a cache exists, the province entity becomes its only cached
                // city, so choosing it loads areas by the province's own code and later makes
                // onClick blank the province.
                if(mCityList == null||(mCityList != null && mCityList.isEmpty())){

                    if (curCityCache != null) {
                        curCityCache.clear();
                        curCityCache.add(provinceCache.get(position));
                    }

                    List<String> cityList = new ArrayList<>();
                    cityList.add(mProvince);

                    wvCity.resetData( cityList );
                }else {
                    wvCity.resetData( mCityList );
                }
            }
        } );
        wvCity.setOnWheelItemSelectedListener( new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String entity) {
                if(!isInited||curCityCache==null){
                    return;
                }
                Log.i( "OldNetLog", "wvCity onItemSelected pos:" + position + " entity:"+entity );
                mCity = entity;
                tvCity.setText( mCity );
                // This uses the same position lookup as the province wheel. An out-of-range
                // position leaves the previous area list in place.
                if (position < curCityCache.size()) {
                    List<DistrictAddressEntity> cityCache = DaoUtils.getDistrictAddressManager().getProvinceList( curCityCache.get( position ).getDistCode(), false );
                    mAreaList = genListFromAddressEntities(cityCache);
                }
                // An empty area list empties the area wheel and the area.
                if (mAreaList == null || mAreaList.isEmpty()) {
                    mArea = "";
                    tvArea.setText( mArea );
                }
                wvArea.setWheelData( mAreaList );
            }
        } );
        wvArea.setOnWheelItemSelectedListener( new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String entity) {
                if(!isInited){
                    return;
                }
                Log.i( "OldNetLog", "wvArea onItemSelected pos:" + position + " entity:" + entity );
                // Unlike the other two listeners, this one needs no cache, since nothing below
                // area is loaded.
                mArea = entity;
                tvArea.setText( mArea );
            }
        } );
        setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                isInited=true;
            }
        } );
    }

    /**
     * Null entries and entries with a blank name are dropped from both the input and the result,
     * so their positions stay aligned. A null input gives an empty result.
     */
    private List<String> genListFromAddressEntities(List<DistrictAddressEntity> cityCache) {
        ArrayList<String> cityStringList = new ArrayList<>();
        if (cityCache == null) {
            return cityStringList;
        }
        Iterator<DistrictAddressEntity> iterator = cityCache.iterator();
        while (iterator.hasNext()) {
            DistrictAddressEntity cityEntity = iterator.next();
            if (cityEntity != null && !TextUtils.isEmpty(cityEntity.getDistCnName())) {
                cityStringList.add(cityEntity.getDistCnName());
            } else {
                // Removal goes through the iterator, so the input list must support remove. An
                // unmodifiable list holding a bad entry would throw UnsupportedOperationException
                // here.
                iterator.remove();
            }
        }
        return cityStringList;
    }

    @Override
    protected void initData() {
        DistrictWheelAdapter provinceAdapter = new DistrictWheelAdapter( getContext() );

        DistrictWheelAdapter cityAdapter = new DistrictWheelAdapter( getContext() );
        DistrictWheelAdapter areaAdapter = new DistrictWheelAdapter( getContext() );
        List<DistrictAddressEntity> provinceCache = DaoUtils.getDistrictAddressManager().getProvinceList( false );
        this.provinceCache = provinceCache;
        // The name list is built before the size check, so bad entries are already removed from
        // the cache that the check counts.
        mProvinceList = genListFromAddressEntities(provinceCache);

        // Default index 18 needs at least 19 provinces. With 18 or fewer, or none, the error path
        // returns before any adapter or data is set on the wheels.
        if (provinceCache == null||provinceCache.size()<=18) {
            showDataError();
            return;
        }
        List<DistrictAddressEntity> cityCache = DaoUtils.getDistrictAddressManager().getProvinceList( provinceCache.get(18).getDistCode(), true );
        this.curCityCache = cityCache;
        mCityList = genListFromAddressEntities(cityCache);
        // City index 2 needs at least three cities. The area list for that city has no size check
        // and may be empty.
        if (cityCache == null||cityCache.size()<=2) {
            showDataError();
            return;
        }
        List<DistrictAddressEntity> areaCache = DaoUtils.getDistrictAddressManager().getProvinceList( cityCache.get(2).getDistCode(), false );
        mAreaList = genListFromAddressEntities(areaCache);

        wvProvince.setWheelSize( 5 );
        wvCity.setWheelSize( 5 );
        wvArea.setWheelSize( 5 );
        wvProvince.setWheelAdapter( provinceAdapter );
        wvCity.setWheelAdapter( cityAdapter );
        wvArea.setWheelAdapter( areaAdapter );
        wvProvince.setWheelData( mProvinceList );
        wvCity.setWheelData( mCityList );
        wvArea.setWheelData( mAreaList );
        // The province and city wheels always loop. The area wheel loops only when it is shown.
        wvProvince.setLoop( true );
        wvCity.setLoop( true );
        if (showArea) {
            wvArea.setLoop(true);
        }
        // default province and city positions
        wvProvince.setSelection( 18 );
        wvCity.setSelection( 2 );
        if (showArea) {
            wvArea.setSelection(0);
        }
        wvProvince.setSkin( WheelView.Skin.HOLO );
        wvCity.setSkin( WheelView.Skin.HOLO );
        wvArea.setSkin( WheelView.Skin.HOLO );

        // One style object is shared by all three wheels.
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.setSelectedTextSize(  (int)getContext().getResources().getDimension(R.dimen.x42));
        wheelViewStyle.setTextSize(  (int)getContext().getResources().getDimension(R.dimen.x40));
        wheelViewStyle.setSelectedTextColor( getContext().getResources().getColor( R.color.Color_A ) );
        wheelViewStyle.setTextColor( getContext().getResources().getColor( R.color.color7A888B ) );
        wheelViewStyle.setHoloBorderColor( getContext().getResources().getColor( R.color.Color_M ) );
        wvProvince.setStyle( wheelViewStyle );
        wvCity.setStyle( wheelViewStyle );
        wvArea.setStyle( wheelViewStyle );
    }

    private void showDataError() {
        ToastUtil.showToast(R.string.city_data_error);
        // Each failed load shows the toast and resets this stored version string to empty.
        PreferenceUtils.putString( "handsend_district_table_version", "" );//清空数据库版本
    }


    @Override
    public void onClick(View v) {
        // Every click dismisses the dialog first, and Cancel does nothing else.
        dismiss();
        if (v.getId() == R.id.tvConfirm && onSelectListener != null) {
            // Confirm with no province or no city chosen only closes the dialog.
            if (!TextUtils.isEmpty( mProvince ) && !TextUtils.isEmpty( mCity )) {
                // Equal names, as the no-city fallback produces, send an empty province, for
                // example ("", name, area). mArea is still null if neither the city wheel nor the
                // area wheel has reported a selection.
                if(TextUtils.equals( mProvince,mCity )){
                    mProvince = "";
                }
                onSelectListener.onSelectData( mProvince,mCity,mArea );
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Called at most once per confirm, after the dialog is dismissed, and only when both province
     * and city are set.
     */
    public interface OnSelectListener {
        void onSelectData(String province, String city,String area);
    }
}
