package com.sf.leafnet.view.act;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.DeviceUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.SortedList;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.EditMenuRecyclerAdapter;
import com.sf.leafnet.bean.MenuListBean;
import com.sf.leafnet.bean.QuestionnaireResultBean;
import com.sf.leafnet.presenter.impl.MainActivityPresenter;
import com.sf.leafnet.presenter.intfc.NewMainActivityConstract;
import com.sf.leafnet.utils.BasicUtils;
import com.sf.leafnet.utils.EntranceIconUtils;
import com.sf.leafnet.utils.MainMenuTitleFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * "More functions": every work entry the user may use, searchable by title. A tap opens the entry;
 * "add" puts an entry the user hid back on the work grid, stores the grid and uploads it, and the
 * work page refreshes its grid when this page returns.
 */
public class EditMainMenuActivity extends BaseActivity<NewMainActivityConstract.View, NewMainActivityConstract.Presenter>
        implements NewMainActivityConstract.View, EditMenuRecyclerAdapter.OnRecyclerItemClickListener {

    private static final String KEY_ICON_SEQ = "sp_main_icon_seq";
    private static final String KEY_HIDDEN_ICON_SEQ = "sp_main_hidden_icon_seq";

    private final List<MenuListBean> mAllMenus = new ArrayList<>();
    private SortedList<MenuListBean> mShownMenus;
    private EditMenuRecyclerAdapter mAdapter;
    private boolean mOutMachine;

    @Override
    public NewMainActivityConstract.Presenter createPresenter() {
        return new MainActivityPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_edit_main_menu;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.main_menu_more_funs);
        mOutMachine = !DeviceUtils.isWholeFuncVer();
        RecyclerView rvMenus = findViewById(R.id.rv_all_menus);
        rvMenus.setLayoutManager(new GridLayoutManager(this, 4));
        mShownMenus = new SortedList<>(MenuListBean.class, new SortedListAdapterCallback<MenuListBean>(null) {
            @Override
            public int compare(MenuListBean o1, MenuListBean o2) {
                return Integer.compare(mAllMenus.indexOf(o1), mAllMenus.indexOf(o2));
            }

            @Override
            public boolean areContentsTheSame(MenuListBean oldItem, MenuListBean newItem) {
                return oldItem.isShowing() == newItem.isShowing();
            }

            @Override
            public boolean areItemsTheSame(MenuListBean item1, MenuListBean item2) {
                return item1 == item2;
            }

            @Override
            public void onInserted(int position, int count) {
                if (mAdapter != null) {
                    mAdapter.notifyItemRangeInserted(position, count);
                }
            }

            @Override
            public void onRemoved(int position, int count) {
                if (mAdapter != null) {
                    mAdapter.notifyItemRangeRemoved(position, count);
                }
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                if (mAdapter != null) {
                    mAdapter.notifyItemMoved(fromPosition, toPosition);
                }
            }

            @Override
            public void onChanged(int position, int count) {
                if (mAdapter != null) {
                    mAdapter.notifyItemRangeChanged(position, count);
                }
            }
        });
        mAdapter = new EditMenuRecyclerAdapter(mShownMenus);
        mAdapter.setFilter(new MainMenuTitleFilter(mAllMenus, mShownMenus));
        mAdapter.setOnRecyclerItemClickListener(this);
        rvMenus.setAdapter(mAdapter);
        EditText edtSearch = findViewById(R.id.edt_search_menu);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mAdapter.getFilter().filter(s);
            }
        });
    }

    @Override
    protected void onRequestData() {
        mAllMenus.clear();
        mAllMenus.addAll(EntranceIconUtils.INSTANCE.generateAllFunsIcons(hiddenTags()));
        mShownMenus.replaceAll(mAllMenus);
    }

    private static List<String> hiddenTags() {
        List<String> tags = new ArrayList<>();
        for (String tag : PreferenceUtils.getString(KEY_HIDDEN_ICON_SEQ, "").split(",")) {
            if (!tag.isEmpty()) {
                tags.add(tag);
            }
        }
        return tags;
    }

    @Override
    public void onItemClick(String menuName, int position) {
        BasicUtils.INSTANCE.onMainEditMenuItemClick(mOutMachine, mShownMenus, position, this);
    }

    /** Puts the entry back on the work grid. */
    @Override
    public void onItemClick(int position) {
        if (position < 0 || position >= mShownMenus.size()) {
            return;
        }
        MenuListBean menu = mShownMenus.get(position);
        List<String> hidden = hiddenTags();
        hidden.removeAll(Arrays.asList(menu.getTag()));
        String hiddenSeq = EntranceIconUtils.INSTANCE.transListToStr(hidden);
        PreferenceUtils.putString(KEY_HIDDEN_ICON_SEQ, hiddenSeq);
        menu.setShowing(true);
        mAdapter.notifyItemChanged(position);
        // A stored order gets the entry at its end, so the work page sees the change and rebuilds its grid.
        String iconSeq = PreferenceUtils.getString(KEY_ICON_SEQ, "");
        if (!iconSeq.isEmpty()) {
            iconSeq = iconSeq + menu.getTag() + ",";
            PreferenceUtils.putString(KEY_ICON_SEQ, iconSeq);
        }
        getPresenter().uploadIconSeqs(iconSeq, hiddenSeq);
        setResult(Activity.RESULT_OK);
        ToastUtil.showToast(R.string.main_menu_had_add);
    }

    @Override
    public void showProgress(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void cancelProress() {
        hideLoadingDialog();
    }

    @Override
    public void showToast(int msgResId) {
        ToastUtil.showToast(msgResId);
    }

    @Override
    public void resetIconSeqs(String iconSeq, String hiddenSeq) {
    }

    @Override
    public void showRedPoint() {
    }

    @Override
    public void downloadDBSuccess(boolean skip) {
    }

    @Override
    public void onDownloadQuestionnaireSuccess(List<QuestionnaireResultBean> questionnaireResultBeans) {
    }
}
