/*
 * Shows a vertical list of countries built from two string-array resources and handed to
 * CountrySelectAdapter, and is started for a result with request code 101.
 */
package com.sf.basebiz.loginauthentic.view;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.loginauthentic.adapter.CountrySelectAdapter;
import com.sf.basebiz.loginauthentic.bean.CountryBean;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryActivity extends BaseActivity {
    public static final String SELECT_COUNTRY_AREA = "SelectCountryArea";
    private RecyclerView mRyCountry;
    private List<CountryBean> countryBeans;

    public static void startForResult(Activity activity) {
        // The caller's onActivityResult has to match request code 101 to pick up this screen's
        // result.
        activity.startActivityForResult(new Intent(activity, SelectCountryActivity.class), 101);
    }

    @Override
    protected void onPrepareView() {
        mRyCountry = findViewById(R.id.ry_country);

    }

    @Override
    protected void onRequestData() {
        countryBeans = new ArrayList<>();
        // The arrays are parallel: index i of array_country pairs with index i of
        // array_country_code, so the code array must be at least as long or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] substring = getResources().getStringArray(R.array.array_country);
        String[] substringCode = getResources().getStringArray(R.array.array_country_code);

        for (int i = 0; i < substring.length; i++) {
            CountryBean countryBean = new CountryBean();
            // Adding the bean before setting its fields still works because the list holds the
            // same object.
            countryBeans.add(countryBean);
            countryBean.setCountry(substring[i]);
            countryBean.setCountryCode(substringCode[i]);
        }

        CountrySelectAdapter countrySelectAdapter = new CountrySelectAdapter(this, countryBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRyCountry.setLayoutManager(linearLayoutManager);
        mRyCountry.setAdapter(countrySelectAdapter);

        setBarTitle(getString(R.string.login_country_select));
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_select_country;
    }

}
