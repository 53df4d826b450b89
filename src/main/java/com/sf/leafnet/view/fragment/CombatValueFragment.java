/*
 * Shows one person's monthly combat score: a total split into an integer part and a one-digit
 * decimal part, a rank, service and administration scores, four component scores and
 * reward/punishment rule texts. All of it is recoloured for one of five tiers picked by the bean's
 * level checks. The first bean comes from the fragment arguments. Later beans come from the
 * presenter after the user picks a month in a bottom dialog, and each one passes through inflate,
 * which styles the tier first and then fills the text. initView must have bound every view before
 * onPrepareData runs, because the fill and month-list code write straight into those fields. The
 * picked month's tag is kept in requestMonth and the shown bean in combatValueBean, so the
 * rank-list and score-detail destinations receive them.
 */
package com.sf.leafnet.view.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.navigation.Navigation;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.CombatValueBean;
import com.sf.leafnet.load.SwitchManager;
import com.sf.leafnet.presenter.impl.CombatValuePresenter;
import com.sf.leafnet.presenter.intfc.CombatValueContract;
import com.sf.leafnet.utils.CombatCacheUtils;
import com.evrario.lib.common.wrapper.ExtensionWrapper;
import com.evrario.lib.navigation.FragmentExtensionsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Works as the view side of CombatValueContract: it starts requests through getPresenter() and
 * gets the outcome back in onGetCombatValueSuccess or onGetCombatValueFail. createPresenter
 * supplies the presenter instance, and rootView and the loading-dialog calls are inherited from
 * the base class.
 */
public class CombatValueFragment extends BaseFragment<CombatValueContract.View, CombatValueContract.Presenter> implements CombatValueContract.View {
    /**
     * llEmpty and svCombat are toggled as a pair: a successful fetch shows the scroll view and
     * hides the empty layout, and a failed one does the reverse.
     */
    private LinearLayout llEmpty;
    private NestedScrollView svCombat;
    private ImageView icBack;
    private ImageView imgTitle;
    private ImageView imgUpHalfBg;
    /**
     * Month selector label. It is hidden when the month switch is 0; otherwise it shows the first
     * month-list entry until the user picks another.
     */
    private TextView tvSelectMoth;
    private RelativeLayout rlService;
    private RelativeLayout rlAdministration;
    private RelativeLayout rlViewDetail;
    private ImageView imgDownHalfBg;
    private ImageView imgServiceBg;
    private ImageView imgAdministrationBg;
    private ImageView imgScoreTitle;
    private ImageView imgServiceScoreBg;
    private ImageView imgAdministrationScoreBg;
    private ImageView imgUpEquals;
    private ImageView imgDownPlus;
    private ImageView imgServicePlus1;
    private ImageView imgServicePlus2;
    private ImageView imgServicePlus3;
    private ImageView imgServiceArrow;
    private ImageView imgAdministrationArrow;
    private TextView tvValueInteger;
    private TextView tvValueDecimal;
    private TextView tvRankLabel;
    private TextView tvRankNumber;
    private TextView tvCombatServiceNumber;
    private TextView tvCombatAdministrationNumber;
    private TextView tvServiceValueLabel;
    private TextView tvAdministrationValueLabel;
    private TextView tvDataCycleLabel;
    private TextView tvDataCycleValue;
    private TextView tvHistoryLevelLabel;
    private TextView tvViewDetailLabel;
    private TextView tvServiceScoreTitle;
    private TextView tvServiceScoreNumber;
    private TextView tvAdministrationScoreTitle;
    private TextView tvAdministrationScoreNumber;
    private TextView tvOperateSkillNumber;
    private TextView tvOperateSkillLabel;
    private TextView tvWorkSpecificationNumber;
    private TextView tvWorkSpecificationLabel;
    private TextView tvLearnGrowthNumber;
    private TextView tvLearnGrowthLabel;
    private TextView tvValueContributionNumber;
    private TextView tvValueContributionLabel;
    private LinearLayout root;
    private TextView tvRewardPunishScore;
    private TextView tvAdminDescription1;
    private TextView tvAdminDescription2;
    private TextView tvAdminDescription3;
    /**
     * Bean currently on screen. It is replaced only by a successful fetch and is forwarded as is
     * to the score-detail screen.
     */
    private CombatValueBean combatValueBean;
    /**
     * Request tag of the month last picked in the dialog. It stays null until the first pick and
     * is passed to the rank list as it stands.
     */
    private String requestMonth;
    /**
     * Kept so that a tap while the dialog is already showing can be ignored; every other open
     * builds a new dialog.
     */
    private UEBottomPopDialog popDialog;
    /**
     * Filled by initMonthList and read by index in the dialog callback, so the positions the
     * callback receives are positions in this list. The field is final, so it is cleared and
     * refilled instead of being replaced.
     */
    private final List<DialogBottomPopBean> monthList = new ArrayList<>();

    /**
     * Reads the bean stored under "combat_value", paints it, and then builds the month list from
     * its start day. inflate and initMonthList both write into bound views, so initView must
     * already have run. A missing bean leaves the views unfilled and gives a start day of 10.
     */
    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        combatValueBean = (CombatValueBean) getArguments().getSerializable("combat_value");
        inflate(combatValueBean);
        int currentDay = getFormedDate(combatValueBean);
        initMonthList(currentDay);
    }

    /**
     * The superclass runs first, then views are bound before listeners are attached, because
     * initListener dereferences the fields that initView sets.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
        initListener();
    }

    /**
     * Picks exactly one tier styler by checking king, diamond, gold and silver in that order, with
     * bronze as the fallback when none match. The first true check wins, so a bean that passes two
     * checks gets the one listed first. Styling runs before fillInfo, and nothing is touched when
     * the bean or the context is null.
     */
    private void inflate(CombatValueBean combatValueBean) {
        if (null == combatValueBean) {
            return;
        }
        Context context = getContext();
        if (null == context) {
            return;
        }
        if (combatValueBean.isLevelKing(context)) {
            kingUI();
        } else if (combatValueBean.isLevelDiamond(context)) {
            diamondUI();
        } else if (combatValueBean.isLevelGold(context)) {
            goldUI();
        } else if (combatValueBean.isLevelSilver(context)) {
            silverUI();
        } else {
            bronzeUI();
        }
        fillInfo(combatValueBean);
    }

    private void fillInfo(CombatValueBean combatValueBean) {
        if (null == combatValueBean) {
            return;
        }
        // The total is shown as an integer part and a one-digit decimal part, truncated rather
        // than rounded. For example, "86.57" gives "86" and ".5", "86" gives "86" and ".0", and an
        // empty score gives "0" and ".0".
        if (!TextUtils.isEmpty(combatValueBean.getScoreMon())) {
            if (combatValueBean.getScoreMon().contains(".")) {
                // split drops trailing empty strings, so "86." yields a single element and the
                // decimal falls back to '0', showing ".0". A leading dot, as in ".5", yields an
                // empty integer part.
                String[] split = combatValueBean.getScoreMon().split("\\.");
                String valueInteger = split[0];
                char charValue = '0';
                if (split.length >= 2) {
                    charValue = split[1].charAt(0);
                }
                String valueDecimal = "." + charValue;
                tvValueInteger.setText(valueInteger);
                tvValueDecimal.setText(valueDecimal);
            } else {
                tvValueInteger.setText(combatValueBean.getScoreMon());
                tvValueDecimal.setText(".0");
            }
        } else {
            tvValueInteger.setText("0");
            tvValueDecimal.setText(".0");
        }
        // Every score below goes through getFormedString, so each one shows exactly one decimal
        // digit. The service and administration scores are written twice, once in the summary
        // cards and once in the detail section.
        tvRankNumber.setText(getRankString(combatValueBean));
        tvCombatServiceNumber.setText(getFormedString(combatValueBean.getServeScore()));
        tvCombatAdministrationNumber.setText(getFormedString(combatValueBean.getAdminScore()));
        tvServiceScoreNumber.setText(getFormedString(combatValueBean.getServeScore()));
        tvAdministrationScoreNumber.setText(getFormedString(combatValueBean.getAdminScore()));
        tvOperateSkillNumber.setText(getFormedString(combatValueBean.getOpSkillScore()));
        tvWorkSpecificationNumber.setText(getFormedString(combatValueBean.getOpStandardsScore()));
        tvLearnGrowthNumber.setText(getFormedString(combatValueBean.getLearningGrowthScore()));
        tvValueContributionNumber.setText(getFormedString(combatValueBean.getValueContributionScore()));
        // The tip text from the bean is shown as the data-cycle label without any formatting.
        tvDataCycleLabel.setText(combatValueBean.getTip());
        String rewardPunishScore = getFormedString(combatValueBean.getRewardPunishScore());
        String rewardPunishScoreStr = String.format(getString(R.string.combat_reward_punish_score_title2), rewardPunishScore);
        SpannableString spannableString = new SpannableString(rewardPunishScoreStr);
        // The span starts at length - score length - 2 and ends at length - 1, so it covers the
        // one character before the score plus the score, and leaves the final character
        // uncoloured. For example, a 20-character string with score "5.0" is coloured from 15 to
        // 19. The format string must therefore end with the score followed by exactly one
        // character.
        spannableString.setSpan(new ForegroundColorSpan(getTitleSpannableColor(combatValueBean)), spannableString.length() - rewardPunishScore.length() - 2, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRewardPunishScore.setText(spannableString);
        // The description spans colour literal substrings found with indexOf, which matches only
        // the first occurrence. Each of these string resources must contain the searched text:
        // "10" and "-15" here, "-10" and "<10" in the second, and "10" and "15" in the third. If
        // one is missing, indexOf returns -1 and setSpan gets a negative start, which
        // SpannableString rejects with an exception.
        String description1 = getString(R.string.combat_reward_punish_description1);
        SpannableString description1SpannableString = new SpannableString(description1);
        // Highlights use the tier's content colour, so they match the component score numbers
        // painted by the styler.
        description1SpannableString.setSpan(new ForegroundColorSpan(getContentSpannableColor(combatValueBean)), description1.indexOf("10"), description1.indexOf("10") + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        description1SpannableString.setSpan(new ForegroundColorSpan(getContentSpannableColor(combatValueBean)), description1.indexOf("-15"), description1.indexOf("-15") + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAdminDescription1.setText(description1SpannableString);
        String description2 = getString(R.string.combat_reward_punish_description2);
        SpannableString description2SpannableString = new SpannableString(description2);
        description2SpannableString.setSpan(new ForegroundColorSpan(getContentSpannableColor(combatValueBean)), description2.indexOf("-10"), description2.indexOf("-10") + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Adding 1 to the index of "<10" skips the '<', so only the "10" after it is coloured. The
        // next span colours only the last character of the string.
        description2SpannableString.setSpan(new ForegroundColorSpan(getContentSpannableColor(combatValueBean)), description2.indexOf("<10") + 1, description2.indexOf("<10") + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        description2SpannableString.setSpan(new ForegroundColorSpan(getContentSpannableColor(combatValueBean)), description2.length() - 1, description2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAdminDescription2.setText(description2SpannableString);
        String description3 = getString(R.string.combat_reward_punish_description3);
        SpannableString description3SpannableString = new SpannableString(description3);
        description3SpannableString.setSpan(new ForegroundColorSpan(getContentSpannableColor(combatValueBean)), description3.indexOf("10"), description3.indexOf("10") + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        description3SpannableString.setSpan(new ForegroundColorSpan(getContentSpannableColor(combatValueBean)), description3.indexOf("15"), description3.indexOf("15") + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAdminDescription3.setText(description3SpannableString);
    }

    /**
     * Builds the rank text by string handling only. A missing or empty rank shows "-", "12" stays
     * "12", and "12.0" is cut at the dot to "12", so any fraction is dropped without rounding.
     */
    private String getRankString(CombatValueBean combatValueBean) {
        if(null == combatValueBean || TextUtils.isEmpty(combatValueBean.getScoreRank())){
            return "-";
        }

        String rank = combatValueBean.getScoreRank();
        if(!rank.contains(".")){
            return rank;
        }

        return rank.substring(0, rank.indexOf("."));
    }

    /**
     * Normalises a numeric string to exactly one decimal digit by text handling, truncating
     * instead of rounding. For example, null or "" gives "0.0", "85" gives "85.0", "85." gives
     * "85.0", "85.678" gives "85.6" and "-3.25" gives "-3.2". Nothing is parsed, so any text goes
     * through the same rules.
     */
    public static String getFormedString(String originNumber){
        if(TextUtils.isEmpty(originNumber)){
            return "0.0";
        }

        if(!originNumber.contains(".")){
            return originNumber + ".0";
        }

        if(originNumber.indexOf(".") == originNumber.length() - 1){
            return originNumber + "0";
        }

        // indexOf(".") + 2 keeps the dot and one digit. The previous check guarantees that at
        // least one character follows the dot, so the substring is in range.
        return originNumber.substring(0, originNumber.indexOf(".") + 2);
    }

    /**
     * Start day used by initMonthList. It is 10 when the bean or its value is missing, and also
     * when parsing fails, because the assignment inside try never completes. For example, "15"
     * gives 15.
     */
    private int getFormedDate(CombatValueBean combatValueBean) {
        int date = 10;
        if (null == combatValueBean || TextUtils.isEmpty(combatValueBean.getStartDays())) {
            return date;
        }
        try {
            String startDays = combatValueBean.getStartDays();
            date = Integer.parseInt(startDays);
        } catch (NumberFormatException e) {
            // The parse failure is only logged; the method still returns the default 10.
            Log.e("CombatValueFragment", "getFormedDate error: " + e);
        }
        return date;
    }

    /**
     * Colour for the reward/punishment score span, using the same check order as inflate. Each
     * result equals the colour the tier's styler gives the service and administration detail
     * numbers. getContext() is not null-checked here, so this relies on being reached only through
     * inflate, after its context check.
     */
    private int getTitleSpannableColor(CombatValueBean combatValueBean) {
        if (combatValueBean.isLevelKing(getContext())) {
            return ContextCompat.getColor(getContext(), R.color.color_F05D5D);
        } else if (combatValueBean.isLevelDiamond(getContext())) {
            return ContextCompat.getColor(getContext(), R.color.color_7259FF);
        } else if (combatValueBean.isLevelGold(getContext())) {
            return ContextCompat.getColor(getContext(), R.color.color_F18446);
        } else if (combatValueBean.isLevelSilver(getContext())) {
            return ContextCompat.getColor(getContext(), R.color.color_84A1E4);
        } else {
            return ContextCompat.getColor(getContext(), R.color.color_DD7669);
        }
    }

    /**
     * Colour for the description highlights, using the same check order as inflate. Each result
     * equals the colour the tier's styler gives the component numbers and the view-detail label.
     * Like the title colour, this calls getContext() without a null check.
     */
    private int getContentSpannableColor(CombatValueBean combatValueBean) {
        if (combatValueBean.isLevelKing(getContext())) {
            return ContextCompat.getColor(getContext(), R.color.color_D8ADAB);
        } else if (combatValueBean.isLevelDiamond(getContext())) {
            return ContextCompat.getColor(getContext(), R.color.color_BFC4DA);
        } else if (combatValueBean.isLevelGold(getContext())) {
            return ContextCompat.getColor(getContext(), R.color.color_BBA88D);
        } else if (combatValueBean.isLevelSilver(getContext())) {
            return ContextCompat.getColor(getContext(), R.color.color_BEC8DA);
        } else {
            return ContextCompat.getColor(getContext(), R.color.color_D9BBAB);
        }
    }

    /**
     * Looks up every field from rootView. root must be assigned first, because the last three
     * lookups search inside it instead of rootView. An id that is missing from the layout leaves
     * its field null, and the later styling or fill call on it fails.
     */
    private void initView() {
        root = (LinearLayout) rootView.findViewById(R.id.root_view);
        llEmpty = (LinearLayout) rootView.findViewById(R.id.llEmpty);
        svCombat = (NestedScrollView) rootView.findViewById(R.id.svCombat);
        icBack = (ImageView) rootView.findViewById(R.id.ic_back);
        imgTitle = (ImageView) rootView.findViewById(R.id.img_title);
        tvSelectMoth = (TextView) rootView.findViewById(R.id.tvSelectMoth);
        rlService = (RelativeLayout) rootView.findViewById(R.id.rl_service);
        rlAdministration = (RelativeLayout) rootView.findViewById(R.id.rl_administration);
        rlViewDetail = (RelativeLayout) rootView.findViewById(R.id.rl_view_detail);
        imgUpHalfBg = (ImageView) rootView.findViewById(R.id.img_up_half_bg);
        imgDownHalfBg = (ImageView) rootView.findViewById(R.id.img_down_half_bg);
        imgServiceBg = (ImageView) rootView.findViewById(R.id.img_service_bg);
        imgAdministrationBg = (ImageView) rootView.findViewById(R.id.img_administration_bg);
        imgScoreTitle = (ImageView) rootView.findViewById(R.id.img_score_title);
        imgServiceScoreBg = (ImageView) rootView.findViewById(R.id.img_service_score_bg);
        imgAdministrationScoreBg = (ImageView) rootView.findViewById(R.id.img_administration_score_bg);
        imgUpEquals = (ImageView) rootView.findViewById(R.id.image_up_equals);
        imgDownPlus = (ImageView) rootView.findViewById(R.id.img_down_plus);
        imgServicePlus1 = (ImageView) rootView.findViewById(R.id.img_service_plus1);
        imgServicePlus2 = (ImageView) rootView.findViewById(R.id.img_service_plus2);
        imgServicePlus3 = (ImageView) rootView.findViewById(R.id.img_service_plus3);
        imgServiceArrow = (ImageView) rootView.findViewById(R.id.img_service_arrow);
        imgAdministrationArrow = (ImageView) rootView.findViewById(R.id.img_administration_arrow);
        tvValueInteger = (TextView) rootView.findViewById(R.id.text_value_integer);
        tvValueDecimal = (TextView) rootView.findViewById(R.id.text_value_decimal);
        tvRankLabel = (TextView) rootView.findViewById(R.id.text_rank_label);
        tvRankNumber = (TextView) rootView.findViewById(R.id.text_rank_number);
        tvCombatServiceNumber = (TextView) rootView.findViewById(R.id.text_combat_service_number);
        tvCombatAdministrationNumber = (TextView) rootView.findViewById(R.id.text_combat_administration_number);
        tvServiceValueLabel = (TextView) rootView.findViewById(R.id.text_service_value_label);
        tvAdministrationValueLabel = (TextView) rootView.findViewById(R.id.text_administration_value_label);
        tvDataCycleLabel = (TextView) rootView.findViewById(R.id.text_data_cycle_label);
        tvDataCycleValue = (TextView) rootView.findViewById(R.id.text_data_cycle_value);
        tvHistoryLevelLabel = (TextView) rootView.findViewById(R.id.text_history_level_label);
        tvViewDetailLabel = (TextView) rootView.findViewById(R.id.text_view_detail_label);
        tvServiceScoreTitle = (TextView) rootView.findViewById(R.id.text_service_score_title);
        tvServiceScoreNumber = (TextView) rootView.findViewById(R.id.text_service_score_number);
        tvOperateSkillNumber = (TextView) rootView.findViewById(R.id.text_operate_skill_number);
        tvOperateSkillLabel = (TextView) rootView.findViewById(R.id.text_operate_skill_label);
        tvWorkSpecificationNumber = (TextView) rootView.findViewById(R.id.text_work_specification_number);
        tvWorkSpecificationLabel = (TextView) rootView.findViewById(R.id.text_work_specification_label);
        tvLearnGrowthNumber = (TextView) rootView.findViewById(R.id.text_learn_growth_number);
        tvLearnGrowthLabel = (TextView) rootView.findViewById(R.id.text_learn_growth_label);
        tvValueContributionNumber = (TextView) rootView.findViewById(R.id.text_value_contribution_number);
        tvValueContributionLabel = (TextView) rootView.findViewById(R.id.text_value_contribution_label);
        tvAdministrationScoreTitle = (TextView) rootView.findViewById(R.id.text_administration_score_title);
        tvAdministrationScoreNumber = (TextView) rootView.findViewById(R.id.text_administration_score_number);
        tvRewardPunishScore = (TextView) rootView.findViewById(R.id.text_reward_punish_score);
        // These three views are looked up within root rather than rootView, so they must sit
        // inside root_view in the layout.
        tvAdminDescription1 = (TextView) root.findViewById(R.id.text_admin_description1);
        tvAdminDescription2 = (TextView) root.findViewById(R.id.text_admin_description2);
        tvAdminDescription3 = (TextView) root.findViewById(R.id.text_admin_description3);
    }

    private void initListener() {
        // Back clears the CombatCacheUtils cache and then finishes the whole hosting activity, not
        // just this fragment.
        icBack.setOnClickListener(view -> {
            CombatCacheUtils.INSTANCE.clearCache();
            getActivity().finish();
        });
        tvHistoryLevelLabel.setOnClickListener(view -> {
        });
        // The rank label and the rank number both open the rank list, passing the current
        // requestMonth.
        tvRankLabel.setOnClickListener(view -> jump2RankList());
        tvRankNumber.setOnClickListener(view -> jump2RankList());
        // The detail row opens the score-detail screen with whichever bean is currently stored.
        rlViewDetail.setOnClickListener(view -> jump2ScoreDetail());
        tvSelectMoth.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showSelectMonthDialog();
            }
        });

    }

    /**
     * Opens the month picker unless one is already showing. Picking a valid entry updates the
     * label, shows the loading dialog, stores the entry's tag in requestMonth and asks the
     * presenter for that month. The loading dialog is hidden again in onGetCombatValueSuccess or
     * onGetCombatValueFail.
     */
    private void showSelectMonthDialog() {
        if (null != popDialog) {
            if (popDialog.getDialog() != null && popDialog.getDialog().isShowing()) {
                return;
            }
        }
        String title = getString(R.string.combat_value_select_month);
        popDialog = new UEBottomPopDialog(getActivity(), title,
                null, monthList, (parent, view, position, id) -> {
            // The position is bounds-checked against monthList; an out-of-range pick is ignored
            // and the dialog stays open.
            if (position >= 0 && position < monthList.size()) {
                String selectedMonth = monthList.get(position).getDialogItem();
                tvSelectMoth.setText(selectedMonth);
                showLoadingDialog();
                // requestMonth is set when the month is picked, before the result arrives, so the
                // rank list uses the new month even if this fetch fails.
                requestMonth = monthList.get(position).getItemTag();
                getPresenter().getCombatValue(requestMonth);
                popDialog.dismiss();
            }
        });
        popDialog.show();
    }

    /**
     * Builds month entries counting back from today. A switch value N of 0 hides the selector and
     * leaves the list empty; otherwise the list holds N months, newest first. Example with N = 3
     * and start day 15: on the 20th the list is the current month, the previous month and two
     * months back; on the 10th it is one, two and three months back.
     */
    private void initMonthList(int currentDay) {
        monthList.clear();
        Calendar calendar = Calendar.getInstance();

        // The current-month entry is built before the loop because calendar.add below changes this
        // same Calendar.
        DialogBottomPopBean currentMonthBean = new DialogBottomPopBean();
        currentMonthBean.setDialogItem(DateUtil.getTime(calendar.getTimeInMillis(), DateUtil.getDateFormat25()));
        currentMonthBean.setItemTag(DateUtil.getTime(calendar.getTimeInMillis(), DateUtil.getDateFormat26()));
        // The day of the month is read now, before the loop moves the calendar back.
        int date = calendar.get(Calendar.DATE);

        // The switch value gives both the selector's visibility and the number of past months
        // offered; 0 is also the default when the switch is absent.
        int combatSelectMonthSwitch = SwitchManager.Companion.getInstance().getSwitchIntValue("combatSelectMonthSwitch", 0);
        if (combatSelectMonthSwitch == 0) {
            tvSelectMoth.setVisibility(View.GONE);
        } else {
            tvSelectMoth.setVisibility(View.VISIBLE);
            for (int i = 0; i < combatSelectMonthSwitch; i++) {
                // Calendar clamps the day when stepping back, so 31 March becomes the end of
                // February, and each step still lands in the previous month.
                calendar.add(Calendar.MONTH, -1);
                DialogBottomPopBean dialogBean = new DialogBottomPopBean();
                dialogBean.setDialogItem(DateUtil.getTime(calendar.getTimeInMillis(), DateUtil.getDateFormat25()));
                // The dialog item is the text shown to the user and the item tag is the value sent
                // to the presenter; both come from the same instant through different DateUtil
                // formats.
                dialogBean.setItemTag(DateUtil.getTime(calendar.getTimeInMillis(), DateUtil.getDateFormat26()));
                monthList.add(dialogBean);
            }
            // Past the start day the current month becomes selectable, replacing the oldest one
            if (date > currentDay) {
                // The comparison is strict, so on the start day itself the list keeps only past
                // months. With N = 1 after the start day, the list becomes just the current month.
                monthList.remove(monthList.size() - 1);
                monthList.add(0, currentMonthBean);
            }
            // The label shows entry 0, but requestMonth is not set here, so it stays null until
            // the user picks a month.
            String defaultMonth = monthList.get(0).getDialogItem();
            tvSelectMoth.setText(defaultMonth);
        }

    }

    /**
     * Stores the new bean and runs inflate again, which restyles for the bean's tier and refills
     * every text. The month list is not rebuilt.
     */
    @Override
    public void onGetCombatValueSuccess(CombatValueBean combatValueBean) {
        hideLoadingDialog();
        llEmpty.setVisibility(View.GONE);
        svCombat.setVisibility(View.VISIBLE);
        this.combatValueBean = combatValueBean;
        inflate(combatValueBean);
    }

    /**
     * Shows the message and the empty layout. combatValueBean keeps the previous bean, which the
     * detail jump would still send.
     */
    @Override
    public void onGetCombatValueFail(String errorMsg) {
        hideLoadingDialog();
        ToastUtil.showToast(errorMsg);
        llEmpty.setVisibility(View.VISIBLE);
        svCombat.setVisibility(View.GONE);
    }

    /**
     * Navigates to combat_rank through safeNavigate on a wrapper around this fragment, passing
     * requestMonth under "combat_rank_month".
     */
    private void jump2RankList() {
        ExtensionWrapper<CombatValueFragment> wrapper = new ExtensionWrapper<>(this);
        Bundle bundle = new Bundle();
        bundle.putString("combat_rank_month", requestMonth);
        FragmentExtensionsKt.safeNavigate(wrapper, R.id.combat_rank, bundle, false);
    }

    /**
     * Sends the shown bean under the same "combat_value" key this fragment reads from its own
     * arguments. findNavController walks up from rlService to the controller that hosts this
     * fragment.
     */
    private void jump2ScoreDetail() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("combat_value", combatValueBean);
        Navigation.findNavController(rlService).navigate(R.id.action_to_score_detail, bundle);
    }

    /**
     * King styler. All five stylers set the same views, so a view added to one must be set in all
     * of them. inflate runs again after each month change, and a view left out would keep the
     * previous tier's resources.
     */
    private void kingUI() {
        root.setBackgroundResource(R.drawable.combat_root_bg_king);
        imgTitle.setImageResource(R.drawable.combat_title_king);
        imgUpHalfBg.setImageResource(R.drawable.combat_vision_up_half_king);
        imgDownHalfBg.setImageResource(R.drawable.combat_vision_down_half_king);
        imgServiceBg.setImageResource(R.drawable.combat_score_bg_king);
        imgAdministrationBg.setImageResource(R.drawable.combat_score_bg_king);
        imgScoreTitle.setImageResource(R.drawable.combat_score_detail_title_king);
        imgServiceScoreBg.setImageResource(R.drawable.combat_score_detail_bg_king);
        imgAdministrationScoreBg.setImageResource(R.drawable.combat_score_detail_bg_king);
        imgUpEquals.setImageResource(R.drawable.combat_equals_icon_king);
        imgDownPlus.setImageResource(R.drawable.combat_plus_icon_king);
        imgServicePlus1.setImageResource(R.drawable.combat_plus_icon_king);
        imgServicePlus2.setImageResource(R.drawable.combat_plus_icon_king);
        imgServicePlus3.setImageResource(R.drawable.combat_plus_icon_king);
        imgServiceArrow.setImageResource(R.drawable.combat_right_arrow_king);
        imgAdministrationArrow.setImageResource(R.drawable.combat_right_arrow_king);

        // Rank label, rank number and the integer and decimal totals share one colour in this
        // tier.
        tvRankLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFC2C2));
        tvRankNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFC2C2));
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are first
        // set from its minimum size. The same instance is then reused on the view-detail label.
        Drawable rankRightDrawable = UiUtils.getDrawable(R.drawable.combat_right_arrow_king);
        rankRightDrawable.setBounds(new Rect(0, 0, rankRightDrawable.getMinimumWidth(), rankRightDrawable.getMinimumHeight()));
        tvRankNumber.setCompoundDrawables(null, null, rankRightDrawable, null);
        tvValueInteger.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFC2C2));
        tvValueDecimal.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFC2C2));
        tvCombatServiceNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFADAD));
        tvServiceValueLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_B06666));
        tvCombatAdministrationNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFADAD));
        tvAdministrationValueLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_B06666));
        tvDataCycleLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_B06666));
        tvDataCycleValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_B06666));
        tvHistoryLevelLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_B06666));
        tvViewDetailLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D8ADAB));
        tvViewDetailLabel.setCompoundDrawables(null, null, rankRightDrawable, null);
        tvServiceScoreTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_99FFD5D5));
        tvServiceScoreNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F05D5D));
        tvAdministrationScoreTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_99FFD5D5));
        tvAdministrationScoreNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F05D5D));
        tvOperateSkillNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D8ADAB));
        tvOperateSkillLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFD5D5));
        tvWorkSpecificationNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D8ADAB));
        tvWorkSpecificationLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFD5D5));
        tvLearnGrowthNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D8ADAB));
        tvLearnGrowthLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFD5D5));
        tvValueContributionNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D8ADAB));
        tvValueContributionLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFD5D5));
        tvRewardPunishScore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFD5D5));
        tvAdminDescription1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFD5D5));
        tvAdminDescription2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFD5D5));
        tvAdminDescription3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFD5D5));
    }

    /**
     * Diamond styler: same view set as kingUI with diamond resources. Its detail-number colour
     * 7259FF and component colour BFC4DA match what the two span-colour helpers return for
     * diamond.
     */
    private void diamondUI() {
        root.setBackgroundResource(R.drawable.combat_root_bg_diamond);
        imgTitle.setImageResource(R.drawable.combat_title_diamond);
        imgUpHalfBg.setImageResource(R.drawable.combat_vision_up_half_diamond);
        imgDownHalfBg.setImageResource(R.drawable.combat_vision_down_half_diamond);
        imgServiceBg.setImageResource(R.drawable.combat_score_bg_diamond);
        imgAdministrationBg.setImageResource(R.drawable.combat_score_bg_diamond);
        imgScoreTitle.setImageResource(R.drawable.combat_score_detail_title_diamond);
        imgServiceScoreBg.setImageResource(R.drawable.combat_score_detail_bg_diamond);
        imgAdministrationScoreBg.setImageResource(R.drawable.combat_score_detail_bg_diamond);
        imgUpEquals.setImageResource(R.drawable.combat_equals_icon_diamond);
        imgDownPlus.setImageResource(R.drawable.combat_plus_icon_diamond);
        imgServicePlus1.setImageResource(R.drawable.combat_plus_icon_diamond);
        imgServicePlus2.setImageResource(R.drawable.combat_plus_icon_diamond);
        imgServicePlus3.setImageResource(R.drawable.combat_plus_icon_diamond);
        imgServiceArrow.setImageResource(R.drawable.combat_right_arrow_diamond);
        imgAdministrationArrow.setImageResource(R.drawable.combat_right_arrow_diamond);

        // In this tier the rank uses a different colour from the integer and decimal totals set
        // just below.
        tvRankLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_320FC0));
        tvRankNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_320FC0));
        Drawable rankRightDrawable = UiUtils.getDrawable(R.drawable.combat_right_arrow_diamond);
        rankRightDrawable.setBounds(new Rect(0, 0, rankRightDrawable.getMinimumWidth(), rankRightDrawable.getMinimumHeight()));
        tvRankNumber.setCompoundDrawables(null, null, rankRightDrawable, null);
        tvValueInteger.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1A0863));
        tvValueDecimal.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1A0863));
        tvCombatServiceNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5540A8));
        tvServiceValueLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7078D0));
        tvCombatAdministrationNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5540A8));
        tvAdministrationValueLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7078D0));
        tvDataCycleLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7078D0));
        tvDataCycleValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7078D0));
        tvHistoryLevelLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7078D0));
        tvViewDetailLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BFC4DA));
        tvViewDetailLabel.setCompoundDrawables(null, null, rankRightDrawable, null);
        tvServiceScoreTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_99E8E6FD));
        tvServiceScoreNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7259FF));
        tvAdministrationScoreTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_99E8E6FD));
        tvAdministrationScoreNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7259FF));
        tvOperateSkillNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BFC4DA));
        tvOperateSkillLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E8E6FD));
        tvWorkSpecificationNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BFC4DA));
        tvWorkSpecificationLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E8E6FD));
        tvLearnGrowthNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BFC4DA));
        tvLearnGrowthLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E8E6FD));
        tvValueContributionNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BFC4DA));
        tvValueContributionLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E8E6FD));
        tvRewardPunishScore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E8E6FD));
        tvAdminDescription1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E8E6FD));
        tvAdminDescription2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E8E6FD));
        tvAdminDescription3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E8E6FD));
    }

    /**
     * Gold styler: same view set as kingUI with gold resources. The service and administration
     * summary numbers reuse the rank colour A0520E.
     */
    private void goldUI() {
        root.setBackgroundResource(R.drawable.combat_root_bg_gold);
        imgTitle.setImageResource(R.drawable.combat_title_gold);
        imgUpHalfBg.setImageResource(R.drawable.combat_vision_up_half_gold);
        imgDownHalfBg.setImageResource(R.drawable.combat_vision_down_half_gold);
        imgServiceBg.setImageResource(R.drawable.combat_score_bg_gold);
        imgAdministrationBg.setImageResource(R.drawable.combat_score_bg_gold);
        imgScoreTitle.setImageResource(R.drawable.combat_score_detail_title_gold);
        imgServiceScoreBg.setImageResource(R.drawable.combat_score_detail_bg_gold);
        imgAdministrationScoreBg.setImageResource(R.drawable.combat_score_detail_bg_gold);
        imgUpEquals.setImageResource(R.drawable.combat_equals_icon_gold);
        imgDownPlus.setImageResource(R.drawable.combat_plus_icon_gold);
        imgServicePlus1.setImageResource(R.drawable.combat_plus_icon_gold);
        imgServicePlus2.setImageResource(R.drawable.combat_plus_icon_gold);
        imgServicePlus3.setImageResource(R.drawable.combat_plus_icon_gold);
        imgServiceArrow.setImageResource(R.drawable.combat_right_arrow_gold);
        imgAdministrationArrow.setImageResource(R.drawable.combat_right_arrow_gold);

        tvRankLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_A0520E));
        tvRankNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_A0520E));
        Drawable rankRightDrawable = UiUtils.getDrawable(R.drawable.combat_right_arrow_gold);
        rankRightDrawable.setBounds(new Rect(0, 0, rankRightDrawable.getMinimumWidth(), rankRightDrawable.getMinimumHeight()));
        tvRankNumber.setCompoundDrawables(null, null, rankRightDrawable, null);
        tvValueInteger.setTextColor(ContextCompat.getColor(getContext(), R.color.color_722D0C));
        tvValueDecimal.setTextColor(ContextCompat.getColor(getContext(), R.color.color_722D0C));
        tvCombatServiceNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_A0520E));
        tvServiceValueLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_C47149));
        tvCombatAdministrationNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_A0520E));
        tvAdministrationValueLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_C47149));
        tvDataCycleLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_C47149));
        tvDataCycleValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_C47149));
        tvHistoryLevelLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_C47149));
        tvViewDetailLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BBA88D));
        tvViewDetailLabel.setCompoundDrawables(null, null, rankRightDrawable, null);
        tvServiceScoreTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_99FFE6D5));
        tvServiceScoreNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F18446));
        tvAdministrationScoreTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_99FFE6D5));
        tvAdministrationScoreNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F18446));
        tvOperateSkillNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BBA88D));
        tvOperateSkillLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvWorkSpecificationNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BBA88D));
        tvWorkSpecificationLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvLearnGrowthNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BBA88D));
        tvLearnGrowthLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvValueContributionNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BBA88D));
        tvValueContributionLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvRewardPunishScore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvAdminDescription1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvAdminDescription2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvAdminDescription3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
    }

    /**
     * Silver styler: same view set as kingUI with silver resources. The rank and both total parts
     * share 2D4159.
     */
    private void silverUI() {
        root.setBackgroundResource(R.drawable.combat_root_bg_silver);
        imgTitle.setImageResource(R.drawable.combat_title_silver);
        imgUpHalfBg.setImageResource(R.drawable.combat_vision_up_half_silver);
        imgDownHalfBg.setImageResource(R.drawable.combat_vision_down_half_silver);
        imgServiceBg.setImageResource(R.drawable.combat_score_bg_silver);
        imgAdministrationBg.setImageResource(R.drawable.combat_score_bg_silver);
        imgScoreTitle.setImageResource(R.drawable.combat_score_detail_title_silver);
        imgServiceScoreBg.setImageResource(R.drawable.combat_score_detail_bg_silver);
        imgAdministrationScoreBg.setImageResource(R.drawable.combat_score_detail_bg_silver);
        imgUpEquals.setImageResource(R.drawable.combat_equals_icon_silver);
        imgDownPlus.setImageResource(R.drawable.combat_plus_icon_silver);
        imgServicePlus1.setImageResource(R.drawable.combat_plus_icon_silver);
        imgServicePlus2.setImageResource(R.drawable.combat_plus_icon_silver);
        imgServicePlus3.setImageResource(R.drawable.combat_plus_icon_silver);
        imgServiceArrow.setImageResource(R.drawable.combat_right_arrow_silver);
        imgAdministrationArrow.setImageResource(R.drawable.combat_right_arrow_silver);

        tvRankLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2D4159));
        tvRankNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2D4159));
        Drawable rankRightDrawable = UiUtils.getDrawable(R.drawable.combat_right_arrow_silver);
        rankRightDrawable.setBounds(new Rect(0, 0, rankRightDrawable.getMinimumWidth(), rankRightDrawable.getMinimumHeight()));
        tvRankNumber.setCompoundDrawables(null, null, rankRightDrawable, null);
        tvValueInteger.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2D4159));
        tvValueDecimal.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2D4159));
        tvCombatServiceNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_56667A));
        tvServiceValueLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_657FA1));
        tvCombatAdministrationNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_56667A));
        tvAdministrationValueLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_657FA1));
        tvDataCycleLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_657FA1));
        tvDataCycleValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_657FA1));
        tvHistoryLevelLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_657FA1));
        tvViewDetailLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BEC8DA));
        tvViewDetailLabel.setCompoundDrawables(null, null, rankRightDrawable, null);
        tvServiceScoreTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_99E6EDFD));
        tvServiceScoreNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_84A1E4));
        tvAdministrationScoreTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_99E6EDFD));
        tvAdministrationScoreNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_84A1E4));
        tvOperateSkillNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BEC8DA));
        tvOperateSkillLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E6EDFD));
        tvWorkSpecificationNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BEC8DA));
        tvWorkSpecificationLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E6EDFD));
        tvLearnGrowthNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BEC8DA));
        tvLearnGrowthLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E6EDFD));
        tvValueContributionNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BEC8DA));
        tvValueContributionLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E6EDFD));
        tvRewardPunishScore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E6EDFD));
        tvAdminDescription1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E6EDFD));
        tvAdminDescription2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E6EDFD));
        tvAdminDescription3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66E6EDFD));
    }

    /**
     * Bronze styler, also applied to any bean that fails all four level checks in inflate. It
     * shares its total and rank colour 722D0C with gold's total colour.
     */
    private void bronzeUI() {
        root.setBackgroundResource(R.drawable.combat_root_bg_bronze);
        imgTitle.setImageResource(R.drawable.combat_title_bronze);
        imgUpHalfBg.setImageResource(R.drawable.combat_vision_up_half_bronze);
        imgDownHalfBg.setImageResource(R.drawable.combat_vision_down_half_bronze);
        imgServiceBg.setImageResource(R.drawable.combat_score_bg_bronze);
        imgAdministrationBg.setImageResource(R.drawable.combat_score_bg_bronze);
        imgScoreTitle.setImageResource(R.drawable.combat_score_detail_title_bronze);
        imgServiceScoreBg.setImageResource(R.drawable.combat_score_detail_bg_bronze);
        imgAdministrationScoreBg.setImageResource(R.drawable.combat_score_detail_bg_bronze);
        imgUpEquals.setImageResource(R.drawable.combat_equals_icon_bronze);
        imgDownPlus.setImageResource(R.drawable.combat_plus_icon_bronze);
        imgServicePlus1.setImageResource(R.drawable.combat_plus_icon_bronze);
        imgServicePlus2.setImageResource(R.drawable.combat_plus_icon_bronze);
        imgServicePlus3.setImageResource(R.drawable.combat_plus_icon_bronze);
        imgServiceArrow.setImageResource(R.drawable.combat_right_arrow_bronze);
        imgAdministrationArrow.setImageResource(R.drawable.combat_right_arrow_bronze);

        tvRankLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_722D0C));
        tvRankNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_722D0C));
        // As in the other stylers, one bounded arrow drawable is shared by the rank number and the
        // view-detail label.
        Drawable rankRightDrawable = UiUtils.getDrawable(R.drawable.combat_right_arrow_bronze);
        rankRightDrawable.setBounds(new Rect(0, 0, rankRightDrawable.getMinimumWidth(), rankRightDrawable.getMinimumHeight()));
        tvRankNumber.setCompoundDrawables(null, null, rankRightDrawable, null);
        tvValueInteger.setTextColor(ContextCompat.getColor(getContext(), R.color.color_722D0C));
        tvValueDecimal.setTextColor(ContextCompat.getColor(getContext(), R.color.color_722D0C));
        tvCombatServiceNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_B04730));
        tvServiceValueLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D17452));
        tvCombatAdministrationNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_B04730));
        tvAdministrationValueLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D17452));
        tvDataCycleLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D17452));
        tvDataCycleValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D17452));
        tvHistoryLevelLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D17452));
        tvViewDetailLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D9BBAB));
        tvViewDetailLabel.setCompoundDrawables(null, null, rankRightDrawable, null);
        tvServiceScoreTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_99FFE6D5));
        tvServiceScoreNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_DD7669));
        tvAdministrationScoreTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_99FFE6D5));
        tvAdministrationScoreNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_DD7669));
        tvOperateSkillNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D9BBAB));
        tvOperateSkillLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvWorkSpecificationNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D9BBAB));
        tvWorkSpecificationLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvLearnGrowthNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D9BBAB));
        tvLearnGrowthLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvValueContributionNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D9BBAB));
        tvValueContributionLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvRewardPunishScore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvAdminDescription1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvAdminDescription2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
        tvAdminDescription3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66FFE6D5));
    }

    /**
     * The presenter built here is the one reached through getPresenter() when a month is
     * requested.
     */
    @Override
    public CombatValueContract.Presenter createPresenter() {
        return new CombatValuePresenter();
    }

    /**
     * Only the message is shown; the code argument is not used.
     */
    @Override
    public void showErrorMsg(String code, String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Layout whose ids initView looks up; it must contain root_view and every id bound there.
     */
    @Override
    protected int onGetContentView() {
        return R.layout.frag_combat_value;
    }

}
