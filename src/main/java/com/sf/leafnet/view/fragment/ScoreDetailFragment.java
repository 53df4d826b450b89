/*
 * Displays the breakdown of a combat value score from the CombatValueBean passed in the arguments
 * under "combat_value". inflate formats the summary and category totals through
 * CombatValueFragment.getFormedString. It builds three fixed item lists, operating standards,
 * learning growth and value contribution, and hands them to separate CombatScoreDetailAdapter
 * instances. It also colours parts of an admin title and three description strings at fixed
 * character offsets. inflate writes into views that initView assigns, so it relies on
 * onPrepareView having run before onPrepareData.
 */
package com.sf.leafnet.view.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseFragment;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.CombatScoreDetailAdapter;
import com.sf.leafnet.bean.CombatScoreDetailItemBean;
import com.sf.leafnet.bean.CombatValueBean;
import com.sf.leafnet.presenter.impl.ScoreDetailPresenter;
import com.sf.leafnet.presenter.intfc.ScoreDetailContract;

import java.util.ArrayList;
import java.util.List;

public class ScoreDetailFragment extends BaseFragment<ScoreDetailContract.View, ScoreDetailContract.Presenter> {
    private TextView tvOpEfficientScore;
    private TextView tvSerQualityScore;
    private TextView tvAllScore;
    /**
     * Each of the three sections pairs a RecyclerView with its own adapter; inflate fills each
     * adapter once with a freshly built list.
     */
    private RecyclerView rvOpStandard;
    private CombatScoreDetailAdapter adapterOpStandard;
    private RecyclerView rvLearnGrowth;
    private CombatScoreDetailAdapter adapterLearnGrowth;
    private RecyclerView rvValueContrib;
    private CombatScoreDetailAdapter adapterValueContrib;
    private TextView tvOpScoreAll;
    private TextView tvLearnScoreAll;
    private TextView tvValueScoreAll;
    private TextView tvValueAdminTitle;
    private TextView tvAdminDescription1;
    private TextView tvAdminDescription2;
    private TextView tvAdminDescription3;

    @Override
    protected int onGetContentView() {
        return R.layout.frag_combat_score_detail;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        // getSerializable returns null when the key is absent, and inflate then leaves every view
        // as the layout declares it.
        CombatValueBean combatValueBean = (CombatValueBean) getArguments().getSerializable("combat_value");
        inflate(combatValueBean);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
        initListener();
    }

    @Override
    public ScoreDetailContract.Presenter createPresenter() {
        return new ScoreDetailPresenter();
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    private void initView() {
        // The back icon pops this fragment off the navigation back stack instead of finishing the
        // activity.
        rootView.findViewById(R.id.ic_back).setOnClickListener(v -> Navigation.findNavController(rootView).popBackStack());
        tvOpEfficientScore = rootView.findViewById(R.id.text_operate_efficient_score);
        tvSerQualityScore = rootView.findViewById(R.id.text_service_quality_score);
        tvAllScore = rootView.findViewById(R.id.text_all_score);
        tvOpScoreAll = rootView.findViewById(R.id.text_op_standard_score_all);
        tvLearnScoreAll = rootView.findViewById(R.id.text_learn_growth_score_all);
        tvValueScoreAll = rootView.findViewById(R.id.text_value_contrib_score_all);
        tvValueAdminTitle = rootView.findViewById(R.id.tv_value_admin_title);
        tvAdminDescription1 = rootView.findViewById(R.id.text_admin_description1);
        tvAdminDescription2 = rootView.findViewById(R.id.text_admin_description2);
        tvAdminDescription3 = rootView.findViewById(R.id.text_admin_description3);

        // Each list gets its own LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView at a time.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvOpStandard = rootView.findViewById(R.id.recycler_op_standard);
        adapterOpStandard = new CombatScoreDetailAdapter(getActivity());
        rvOpStandard.setLayoutManager(layoutManager1);
        rvOpStandard.setAdapter(adapterOpStandard);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvLearnGrowth = rootView.findViewById(R.id.recycler_learn_growth);
        adapterLearnGrowth = new CombatScoreDetailAdapter(getActivity());
        rvLearnGrowth.setLayoutManager(layoutManager2);
        rvLearnGrowth.setAdapter(adapterLearnGrowth);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvValueContrib = rootView.findViewById(R.id.recycler_value_contrib);
        adapterValueContrib = new CombatScoreDetailAdapter(getActivity());
        rvValueContrib.setLayoutManager(layoutManager3);
        rvValueContrib.setAdapter(adapterValueContrib);

    }

    private void initListener() {

    }

    private void inflate(CombatValueBean combatValueBean) {
        // With no bean, no text, list or span is set.
        if (combatValueBean == null) {
            return;
        }
        tvOpEfficientScore.setText(CombatValueFragment.getFormedString(combatValueBean.getOpEfficiencyScore()));
        tvSerQualityScore.setText(CombatValueFragment.getFormedString(combatValueBean.getServeQualityScore()));
        // The view named for the overall score is filled from getOpSkillScore; getAllScore below
        // plays no part here.
        tvAllScore.setText(CombatValueFragment.getFormedString(combatValueBean.getOpSkillScore()));
        tvOpScoreAll.setText(CombatValueFragment.getFormedString(combatValueBean.getOpStandardsScore()));
        tvLearnScoreAll.setText(CombatValueFragment.getFormedString(combatValueBean.getLearningGrowthScore()));
        tvValueScoreAll.setText(CombatValueFragment.getFormedString(combatValueBean.getValueContributionScore()));

        // Lists are rebuilt from the bean on every call, so an adapter never keeps items from a
        // previous bean.
        adapterOpStandard.setData(getOpStandardData(combatValueBean));
        adapterLearnGrowth.setData(getLearnGrowthData(combatValueBean));
        adapterValueContrib.setData(getValueContribData(combatValueBean));

        // These two formatted strings are what the title template receives, and their lengths set
        // how far the two coloured spans below reach.
        String rewardPunishScore = CombatValueFragment.getFormedString(combatValueBean.getRewardPunishScore());
        String adminScore = CombatValueFragment.getFormedString(combatValueBean.getAdminScore());
        // The span offsets below are fixed to this template's wording. The first starts at char 5
        // and is as long as rewardPunishScore; the second ends one char before the end and is as
        // long as adminScore. For both "12.5" in a 20-char title, chars 5–9 and 15–19 are
        // coloured. Editing the string resource means editing these offsets.
        String valueAdminTitle = String.format(getString(R.string.combat_admin_value_title), rewardPunishScore, adminScore);
        SpannableString spannableStringValueAdmin = new SpannableString(valueAdminTitle);
        spannableStringValueAdmin.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_1DAC41)), 5, 5 + rewardPunishScore.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second span counts back from the end, so if adminScore is "3" in a 20-char title it
        // covers chars 18 to 19. SPAN_INCLUSIVE_EXCLUSIVE lets text typed at a span's start take
        // the colour while text at its end does not.
        spannableStringValueAdmin.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_1DAC41)), spannableStringValueAdmin.length() - 1 - adminScore.length(), spannableStringValueAdmin.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvValueAdminTitle.setText(spannableStringValueAdmin);

        String description1 = getString(R.string.combat_reward_punish_description1);
        SpannableString ss1 = new SpannableString(description1);
        // Description 1 colours chars 5–9 and from 16 to the end; setSpan throws
        // IndexOutOfBoundsException if the resource is shorter than 16 chars.
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_FF232323)), 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_FF232323)), 16, ss1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAdminDescription1.setText(ss1);

        String description2 = getString(R.string.combat_reward_punish_description2);
        SpannableString ss2 = new SpannableString(description2);
        // Description 2 uses its own three ranges, 1–5, 9–12 and 19 to the end, so its resource
        // must be at least 19 chars long.
        ss2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_FF232323)), 1, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_FF232323)), 9, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_FF232323)), 19, ss2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAdminDescription2.setText(ss2);

        String description3 = getString(R.string.combat_reward_punish_description3);
        SpannableString ss3 = new SpannableString(description3);
        // Description 3 reuses description 1's offsets, so both resources must keep the same
        // layout of coloured words.
        ss3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_FF232323)), 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_FF232323)), 16, ss3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAdminDescription3.setText(ss3);
    }

    /**
     * Builds the five operating-standard deductions in display order: delivery mistakes, rude
     * operation, loss, service overtime and task overtime. Each item has positive false. Its title
     * is a count passed through getFormedString, and its score is copied unformatted from the
     * bean. Items 1 and 3 share one per-occurrence subtitle, and items 4 and 5 share another.
     */
    private List<CombatScoreDetailItemBean> getOpStandardData(CombatValueBean combatValueBean) {
        List<CombatScoreDetailItemBean> list = new ArrayList<>();
        CombatScoreDetailItemBean item1 = new CombatScoreDetailItemBean();
        item1.positive = false;
        item1.title = String.format(getString(R.string.combat_deliver_mistake_format), CombatValueFragment.getFormedString(combatValueBean.getDeliverMistakeCnt()));
        item1.subTitle = getString(R.string.combat_every_loss_score1);
        item1.score = combatValueBean.getDeliverMistakeScore();
        list.add(item1);

        CombatScoreDetailItemBean item2 = new CombatScoreDetailItemBean();
        item2.positive = false;
        item2.title = String.format(getString(R.string.combat_rude_operate_format), CombatValueFragment.getFormedString(combatValueBean.getRudeOperateCnt()));
        item2.subTitle = getString(R.string.combat_every_loss_score2);
        item2.score = combatValueBean.getRudeOperateScore();
        list.add(item2);

        CombatScoreDetailItemBean item3 = new CombatScoreDetailItemBean();
        item3.positive = false;
        item3.title = String.format(getString(R.string.combat_loss_format), CombatValueFragment.getFormedString(combatValueBean.getLossCnt()));
        item3.subTitle = getString(R.string.combat_every_loss_score1);
        item3.score = combatValueBean.getLossScore();
        list.add(item3);

        CombatScoreDetailItemBean item4 = new CombatScoreDetailItemBean();
        item4.positive = false;
        item4.title = String.format(getString(R.string.combat_service_overtime_format), CombatValueFragment.getFormedString(combatValueBean.getServiceOvertimeCnt()));
        item4.subTitle = getString(R.string.combat_every_loss_score3);
        item4.score = combatValueBean.getServiceOvertimeScore();
        list.add(item4);

        CombatScoreDetailItemBean item5 = new CombatScoreDetailItemBean();
        item5.positive = false;
        item5.title = String.format(getString(R.string.combat_task_overtime_format), CombatValueFragment.getFormedString(combatValueBean.getProOvertimeCnt()));
        item5.subTitle = getString(R.string.combat_every_loss_score3);
        item5.score = combatValueBean.getProOvertimeScore();
        list.add(item5);
        return list;
    }

    /**
     * Builds the four learning-growth items: the two learned-course items add points (positive
     * true), the two not-learned items deduct (positive false). Counts go through
     * getIntegerString, so "3.0" is shown as "3". Both deduction items share the same subtitle.
     */
    private List<CombatScoreDetailItemBean> getLearnGrowthData(CombatValueBean combatValueBean) {
        List<CombatScoreDetailItemBean> list = new ArrayList<>();
        CombatScoreDetailItemBean item1 = new CombatScoreDetailItemBean();
        item1.positive = true;
        item1.title = String.format(getString(R.string.combat_must_learn_format), getIntegerString(combatValueBean.getMustLearnAndHasM()));
        item1.subTitle = getString(R.string.combat_every_add_score1);
        item1.score = combatValueBean.getMustLearnAndHasScore();
        list.add(item1);

        CombatScoreDetailItemBean item2 = new CombatScoreDetailItemBean();
        item2.positive = true;
        item2.title = String.format(getString(R.string.combat_should_learn_format), getIntegerString(combatValueBean.getShouldLearnAndHasM()));
        item2.subTitle = getString(R.string.combat_every_add_score2);
        item2.score = combatValueBean.getShouldLearnAndHasScore();
        list.add(item2);

        CombatScoreDetailItemBean item3 = new CombatScoreDetailItemBean();
        item3.positive = false;
        item3.title = String.format(getString(R.string.combat_not_learn_must_format), getIntegerString(combatValueBean.getMustLearnButNotM()));
        item3.subTitle = getString(R.string.combat_every_loss_score4);
        item3.score = combatValueBean.getMustLearnButNotScore();
        list.add(item3);

        CombatScoreDetailItemBean item4 = new CombatScoreDetailItemBean();
        item4.positive = false;
        item4.title = String.format(getString(R.string.combat_not_learn_should_format), getIntegerString(combatValueBean.getWeakPushButNotM()));
        item4.subTitle = getString(R.string.combat_every_loss_score4);
        item4.score = combatValueBean.getWeakPushButNotScore();
        list.add(item4);
        return list;
    }

    /**
     * Builds the four value-contribution items, all additions (positive true). Items 1 and 3 share
     * the every-five subtitle, while items 2 and 4 use two different every-fifty subtitles; scores
     * come straight from the bean.
     */
    private List<CombatScoreDetailItemBean> getValueContribData(CombatValueBean combatValueBean) {
        List<CombatScoreDetailItemBean> list = new ArrayList<>();
        CombatScoreDetailItemBean item1 = new CombatScoreDetailItemBean();
        item1.positive = true;
        item1.title = String.format(getString(R.string.combat_wrong_save_format), CombatValueFragment.getFormedString(combatValueBean.getWrongSaveCnt()));
        item1.subTitle = getString(R.string.combat_every_five_add_score);
        item1.score = combatValueBean.getWrongSaveScore();
        list.add(item1);

        CombatScoreDetailItemBean item2 = new CombatScoreDetailItemBean();
        item2.positive = true;
        item2.title = String.format(getString(R.string.combat_public_judge_format), CombatValueFragment.getFormedString(combatValueBean.getPublicJudgeCnt()));
        item2.subTitle = getString(R.string.combat_every_fifty_add_score1);
        item2.score = combatValueBean.getPublicJudgeScore();
        list.add(item2);

        CombatScoreDetailItemBean item3 = new CombatScoreDetailItemBean();
        item3.positive = true;
        item3.title = String.format(getString(R.string.combat_public_praise_format), CombatValueFragment.getFormedString(combatValueBean.getPublicPraiseCnt()));
        item3.subTitle = getString(R.string.combat_every_five_add_score);
        item3.score = combatValueBean.getPublicPraiseScore();
        list.add(item3);

        CombatScoreDetailItemBean item4 = new CombatScoreDetailItemBean();
        item4.positive = true;
        item4.title = String.format(getString(R.string.combat_security_check_format), CombatValueFragment.getFormedString(combatValueBean.getSecurityCheckCnt()));
        item4.subTitle = getString(R.string.combat_every_fifty_add_score2);
        item4.score = combatValueBean.getSecurityCheckScore();
        list.add(item4);
        return list;
    }

    /**
     * Adds the operating-efficiency and service-quality scores, counting an empty or null string
     * as 0, so "80.5" and "" give 80.5. Text that is not a number makes parseDouble throw
     * NumberFormatException.
     */
    private Double getAllScore(CombatValueBean combatValueBean) {
        Double opEfficiency = TextUtils.isEmpty(combatValueBean.getOpEfficiencyScore()) ? 0 : Double.parseDouble(combatValueBean.getOpEfficiencyScore());
        Double serveQuality = TextUtils.isEmpty(combatValueBean.getServeQualityScore()) ? 0 : Double.parseDouble(combatValueBean.getServeQualityScore());
        return opEfficiency + serveQuality;
    }

    /**
     * Keeps the text before the first dot and returns "0" for empty or null input. "12.75" gives
     * "12", "7" stays "7", and ".5" gives an empty string because split's first element is then
     * empty.
     */
    private String getIntegerString(String source) {
        if (TextUtils.isEmpty(source)) {
            return "0";
        }
        return source.split("\\.")[0];
    }
}
