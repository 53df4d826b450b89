/*
 * Feedback screen wired through a presenter. The grid of types reports each choice, which is
 * stored and also becomes the text box hint. Submit requires a type and non-blank text, then locks
 * input and passes both to SuggestActPresenter. The view methods below let the presenter show or
 * hide a loading dialog, re-enable input and close the page.
 */
package com.sf.feedback.view;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.commui.utils.ToastUtil;
import com.sf.feedback.R;
import com.sf.feedback.adapter.SuggestionAdapter;
import com.sf.feedback.bean.SuggestionType;
import com.sf.feedback.presenter.impl.SuggestActPresenter;
import com.sf.feedback.presenter.intfc.SuggestActContract;

/** A suggestion or complaint from the mine page: its type, its text, then submit. */
public class SuggestionActivity extends BaseActivity<SuggestActContract.View, SuggestActContract.Presenter>
        implements SuggestActContract.View {

    private SuggestionAdapter mAdapter;
    private EditText mEdtContent;
    private Button mBtnSubmit;
    private SuggestionType mType;

    @Override
    public SuggestActContract.Presenter createPresenter() {
        return new SuggestActPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_suggestion;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.main_drawer_menu_suggestion_str);
        RecyclerView rvTypes = findViewById(R.id.rv_suggestion_type);
        mEdtContent = findViewById(R.id.edt_suggestion_content);
        mBtnSubmit = findViewById(R.id.btn_suggestion_submit);
        mAdapter = new SuggestionAdapter(this);
        // Each selection replaces mType, so submit always uses the latest choice, and its hint
        // replaces the earlier one.
        mAdapter.setOnSelectChangedListener(type -> {
            mType = type;
            mEdtContent.setHint(type.getHint());
        });
        // Three type cells per row.
        rvTypes.setLayoutManager(new GridLayoutManager(this, 3));
        rvTypes.setAdapter(mAdapter);
        mBtnSubmit.setOnClickListener(v -> {
            String content = mEdtContent.getText().toString().trim();
            // The type is checked before the text, so with neither set the user sees only the type
            // prompt.
            if (mType == null) {
                ToastUtil.showToast(R.string.suggestion_type_hint_suggest);
                return;
            }
            if (TextUtils.isEmpty(content)) {
                // Empty text reuses the chosen type's hint as the error message.
                ToastUtil.showToast(mType.getHint());
                return;
            }
            // Input is locked before the request to block a second submit, and only
            // enableOperation(true) unlocks it.
            enableOperation(false);
            getPresenter().reportAction(mType, content);
        });
    }

    /**
     * Nothing is fetched when the page opens.
     */
    @Override
    protected void onRequestData() {
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void showLoadingView(int msgId) {
        showLoadingDialog(getString(msgId));
    }

    @Override
    public void enableOperation(boolean enable) {
        mBtnSubmit.setEnabled(enable);
        mEdtContent.setEnabled(enable);
    }

    @Override
    public void hideLoadingView() {
        hideLoadingDialog();
    }
}
