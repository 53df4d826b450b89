/*
 * Shows the result screen after a unit code is corrected, choosing which hint texts to show based
 * on the extras it was launched with. When a grid string is passed, one hint shows it with the
 * grid part colored. Otherwise two fixed hints are shown. A collector name and code appear only
 * when a serializable "match" extra carries a non-blank name. The start helper never adds that
 * extra. The complete button opens the sort screen by intent action, and the scan callbacks do
 * nothing here.
 */
package com.sf.sort.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.scan.view.BaseScanActivity;
import com.sf.sort.R;
import com.sf.sort.bean.CollectorMatchBean;
import com.sf.sort.presenter.contract.CorrectUnitSuccessContract;
import com.sf.sort.presenter.presenterImpl.CorrectUnitSuccessPresenter;

public class CorrectUnitSuccessActivity extends BaseScanActivity<CorrectUnitSuccessContract.View, CorrectUnitSuccessContract.Presenter> implements CorrectUnitSuccessContract.View {

    private TextView mTvHint1;
    private TextView mTvHint2;
    private TextView mTvHint3;


    private Button mBtnComplete;


    private String mCorrectGrid;
    private CollectorMatchBean collectorMatchBean;

    /**
     * The "correct_grid" key must match the one initValue reads. A null or blank grid selects the
     * two-hint layout.
     */
    public static void start(Context mContext, String correctGrid) {

        Intent mIntent = new Intent(mContext, CorrectUnitSuccessActivity.class);
        mIntent.putExtra("correct_grid", correctGrid);

        mContext.startActivity(mIntent);


    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        setBarTitle(R.string.intellisort_unit_code_correct_title);
        setLeftVisibility(View.GONE);

        // Views must be looked up before initValue runs, because initValue writes into them
        // straight away.
        initView();
        initValue();


    }

    private void initView() {

        mTvHint1 = findViewById(R.id.tv_correct_hint1);
        mTvHint2 = findViewById(R.id.tv_correct_hint2);
        mTvHint3 = findViewById(R.id.tv_correct_hint3);

        mBtnComplete = findViewById(R.id.btn_correct_complete);

    }

    private void initValue() {

        mCorrectGrid = getIntent().getStringExtra("correct_grid");

        collectorMatchBean = (CollectorMatchBean) getIntent().getSerializableExtra("match");

        // A null, empty or all-whitespace grid takes the else branch, where hint2 is made visible
        // and holds the second line of text.
        if (StringUtil.isNotBlank(mCorrectGrid)) {

            mTvHint2.setVisibility(View.GONE);
            // The grid is formatted into the hint template first. The span offsets in
            // setGridNoBlue are then counted on that finished string.
            mTvHint1.setText(setGridNoBlue(String.format(getString(R.string.intellisort_unit_correct_success_hint1), mCorrectGrid)));
        } else {

            mTvHint2.setVisibility(View.VISIBLE);
            mTvHint1.setText(getString(R.string.intellisort_unit_correct_success_hint2));

            mTvHint2.setText(getString(R.string.intellisort_unit_correct_success_hint3));

        }

        if (collectorMatchBean != null) {
            // A collector code that is null would print as "null", since String.format renders
            // null as that text. Without a name, hint3 keeps its layout visibility.
            if (StringUtil.isNotBlank(collectorMatchBean.getCollectorName())) {
                mTvHint3.setText(String.format("%s  %s", collectorMatchBean.getCollectorName(), collectorMatchBean.getCollectorCode()));
                mTvHint3.setVisibility(View.VISIBLE);
            }
        }

        // The target is resolved by the action string, not by class. This screen is not finished,
        // so it stays on the back stack.
        mBtnComplete.setOnClickListener(view -> startActivity(new Intent("com.sf.sort.refactorview.SortActivity")));

    }


    // Colors the grid number, which starts at index 11 of the hint text.
    private CharSequence setGridNoBlue(String gridNo) {

        SpannableString style = new SpannableString(gridNo);
        // The formatted text must be at least 11 plus the grid length long, or setSpan throws. For
        // grid "05" the span covers indexes 11 to 13.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Color_P)), 11, 11 + mCorrectGrid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;

    }


    /**
     * Scan results and scan failures are ignored on this screen.
     */
    @Override
    protected void discernSuccess(String result) {

    }

    @Override
    protected void discernFailure(int errorResult) {

    }


    @Override
    public CorrectUnitSuccessContract.Presenter createPresenter() {
        return new CorrectUnitSuccessPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_correct_unit_success;
    }


    @Override
    public void showProgress(String txt) {
        // Posting to the UI thread lets the presenter call this from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showLoadingDialog(txt);
            }
        });
    }

    @Override
    public void cancelProress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                hideLoadingDialog();
            }
        });
    }

}
