/*
 * Holds one month of an employee's combat score: the month, rank and level, and totals per scoring
 * area. It also holds paired counts and scores for each positive and negative item, days since
 * joining and a tip. All values are strings stored as received, with no arithmetic here. The only
 * logic maps the level text to a badge image or a yes/no test by comparing it with localized
 * string resources from a caller-supplied Context. Those results therefore depend on levelMon
 * holding the same text as the app's current resources.
 */
package com.sf.leafnet.bean;

import android.content.Context;
import android.text.TextUtils;

import com.sf.leafnet.R;

import java.io.Serializable;

/**
 * Implements Serializable with only String fields, so the whole object serializes with default
 * Java serialization.
 */
public class CombatValueBean implements Serializable {
    private String scoreMon;
    private String scoreRank;
    private String levelMon;
    private String adminScore;
    private String rewardPunishScore;
    private String serveQualityScore;
    private String opEfficiencyScore;
    private String opStandardsScore;
    private String learningGrowthScore;
    private String valueContributionScore;
    private String deliverMistakeCnt;
    private String deliverMistakeScore;
    private String rudeOperateCnt;
    private String rudeOperateScore;
    private String lossScore;
    private String lossCnt;
    private String serviceOvertimeCnt;
    private String serviceOvertimeScore;
    private String proOvertimeCnt;
    private String proOvertimeScore;
    private String mustLearnAndHasM;
    private String mustLearnAndHasScore;
    private String shouldLearnAndHasM;
    private String shouldLearnAndHasScore;
    private String mustLearnButNotM;
    private String mustLearnButNotScore;
    private String weakPushButNotM;
    private String weakPushButNotScore;
    private String wrongSaveCnt;
    private String wrongSaveScore;
    private String publicJudgeCnt;
    private String publicJudgeScore;
    private String publicPraiseCnt;
    private String publicPraiseScore;
    private String securityCheckCnt;
    private String securityCheckScore;
    /**
     * serveScore and opSkillScore are separate from the area scores and are not derived from them
     * here.
     */
    private String serveScore;
    private String opSkillScore;
    //入职天数
    private String startDays;
    private String tip;


    /**
     * scoreMon, scoreRank and levelMon are plain text, and levelMon is the only field the level
     * methods read.
     */
    public String getScoreMon() {
        return scoreMon;
    }

    public void setScoreMon(String scoreMon) {
        this.scoreMon = scoreMon;
    }

    public String getScoreRank() {
        return scoreRank;
    }

    public void setScoreRank(String scoreRank) {
        this.scoreRank = scoreRank;
    }

    public String getLevelMon() {
        return levelMon;
    }

    public void setLevelMon(String levelMon) {
        this.levelMon = levelMon;
    }

    /**
     * The area scores from admin through value contribution are separate strings. None is summed
     * or checked against the others here, so a total and its parts can disagree if set that way.
     */
    public String getAdminScore() {
        return adminScore;
    }

    public void setAdminScore(String adminScore) {
        this.adminScore = adminScore;
    }

    public String getRewardPunishScore() {
        return rewardPunishScore;
    }

    public void setRewardPunishScore(String rewardPunishScore) {
        this.rewardPunishScore = rewardPunishScore;
    }

    public String getServeQualityScore() {
        return serveQualityScore;
    }

    public void setServeQualityScore(String serveQualityScore) {
        this.serveQualityScore = serveQualityScore;
    }

    public String getOpEfficiencyScore() {
        return opEfficiencyScore;
    }

    public void setOpEfficiencyScore(String opEfficiencyScore) {
        this.opEfficiencyScore = opEfficiencyScore;
    }

    public String getOpStandardsScore() {
        return opStandardsScore;
    }

    public void setOpStandardsScore(String opStandardsScore) {
        this.opStandardsScore = opStandardsScore;
    }

    public String getLearningGrowthScore() {
        return learningGrowthScore;
    }

    public void setLearningGrowthScore(String learningGrowthScore) {
        this.learningGrowthScore = learningGrowthScore;
    }

    public String getValueContributionScore() {
        return valueContributionScore;
    }

    public void setValueContributionScore(String valueContributionScore) {
        this.valueContributionScore = valueContributionScore;
    }

    /**
     * Each counted item has a Cnt field and a Score field that are set independently. For example,
     * setting deliverMistakeCnt to 2 does not change deliverMistakeScore, which keeps whatever
     * value was set.
     */
    public String getDeliverMistakeCnt() {
        return deliverMistakeCnt;
    }

    public void setDeliverMistakeCnt(String deliverMistakeCnt) {
        this.deliverMistakeCnt = deliverMistakeCnt;
    }

    public String getDeliverMistakeScore() {
        return deliverMistakeScore;
    }

    public void setDeliverMistakeScore(String deliverMistakeScore) {
        this.deliverMistakeScore = deliverMistakeScore;
    }

    /**
     * The accessors are not in field order: the Score accessors come first and the Cnt ones later.
     * All are plain field access, so this order has no effect.
     */
    public String getRudeOperateScore() {
        return rudeOperateScore;
    }

    public void setRudeOperateScore(String rudeOperateScore) {
        this.rudeOperateScore = rudeOperateScore;
    }

    public String getLossScore() {
        return lossScore;
    }

    public void setLossScore(String lossScore) {
        this.lossScore = lossScore;
    }

    public String getServiceOvertimeScore() {
        return serviceOvertimeScore;
    }

    public void setServiceOvertimeScore(String serviceOvertimeScore) {
        this.serviceOvertimeScore = serviceOvertimeScore;
    }

    public String getProOvertimeScore() {
        return proOvertimeScore;
    }

    public void setProOvertimeScore(String proOvertimeScore) {
        this.proOvertimeScore = proOvertimeScore;
    }

    public String getMustLearnAndHasScore() {
        return mustLearnAndHasScore;
    }

    public void setMustLearnAndHasScore(String mustLearnAndHasScore) {
        this.mustLearnAndHasScore = mustLearnAndHasScore;
    }

    public String getShouldLearnAndHasScore() {
        return shouldLearnAndHasScore;
    }

    public void setShouldLearnAndHasScore(String shouldLearnAndHasScore) {
        this.shouldLearnAndHasScore = shouldLearnAndHasScore;
    }

    public String getMustLearnButNotScore() {
        return mustLearnButNotScore;
    }

    public void setMustLearnButNotScore(String mustLearnButNotScore) {
        this.mustLearnButNotScore = mustLearnButNotScore;
    }

    public String getWeakPushButNotScore() {
        return weakPushButNotScore;
    }

    public void setWeakPushButNotScore(String weakPushButNotScore) {
        this.weakPushButNotScore = weakPushButNotScore;
    }

    public String getWrongSaveScore() {
        return wrongSaveScore;
    }

    public void setWrongSaveScore(String wrongSaveScore) {
        this.wrongSaveScore = wrongSaveScore;
    }

    public String getPublicJudgeScore() {
        return publicJudgeScore;
    }

    public void setPublicJudgeScore(String publicJudgeScore) {
        this.publicJudgeScore = publicJudgeScore;
    }

    public String getPublicPraiseScore() {
        return publicPraiseScore;
    }

    public void setPublicPraiseScore(String publicPraiseScore) {
        this.publicPraiseScore = publicPraiseScore;
    }

    public String getSecurityCheckScore() {
        return securityCheckScore;
    }

    public void setSecurityCheckScore(String securityCheckScore) {
        this.securityCheckScore = securityCheckScore;
    }

    public String getLossCnt() {
        return lossCnt;
    }

    public void setLossCnt(String lossCnt) {
        this.lossCnt = lossCnt;
    }

    /**
     * The learning items use an M suffix in place of Cnt and pair with their Score fields in the
     * same independent way.
     */
    public String getMustLearnAndHasM() {
        return mustLearnAndHasM;
    }

    public void setMustLearnAndHasM(String mustLearnAndHasM) {
        this.mustLearnAndHasM = mustLearnAndHasM;
    }

    public String getMustLearnButNotM() {
        return mustLearnButNotM;
    }

    public void setMustLearnButNotM(String mustLearnButNotM) {
        this.mustLearnButNotM = mustLearnButNotM;
    }

    public String getShouldLearnAndHasM() {
        return shouldLearnAndHasM;
    }

    public void setShouldLearnAndHasM(String shouldLearnAndHasM) {
        this.shouldLearnAndHasM = shouldLearnAndHasM;
    }

    public String getWeakPushButNotM() {
        return weakPushButNotM;
    }

    public void setWeakPushButNotM(String weakPushButNotM) {
        this.weakPushButNotM = weakPushButNotM;
    }

    public String getWrongSaveCnt() {
        return wrongSaveCnt;
    }

    public void setWrongSaveCnt(String wrongSaveCnt) {
        this.wrongSaveCnt = wrongSaveCnt;
    }

    public String getPublicJudgeCnt() {
        return publicJudgeCnt;
    }

    public void setPublicJudgeCnt(String publicJudgeCnt) {
        this.publicJudgeCnt = publicJudgeCnt;
    }

    public String getPublicPraiseCnt() {
        return publicPraiseCnt;
    }

    public void setPublicPraiseCnt(String publicPraiseCnt) {
        this.publicPraiseCnt = publicPraiseCnt;
    }

    public String getServeScore() {
        return serveScore;
    }

    public void setServeScore(String serveScore) {
        this.serveScore = serveScore;
    }

    public String getOpSkillScore() {
        return opSkillScore;
    }

    public void setOpSkillScore(String opSkillScore) {
        this.opSkillScore = opSkillScore;
    }

    /**
     * The Cnt accessors for rude operation, service overtime, product overtime and security check
     * sit here, apart from their Score partners, but behave the same way.
     */
    public String getRudeOperateCnt() {
        return rudeOperateCnt;
    }

    public void setRudeOperateCnt(String rudeOperateCnt) {
        this.rudeOperateCnt = rudeOperateCnt;
    }

    public String getServiceOvertimeCnt() {
        return serviceOvertimeCnt;
    }

    public void setServiceOvertimeCnt(String serviceOvertimeCnt) {
        this.serviceOvertimeCnt = serviceOvertimeCnt;
    }

    public String getProOvertimeCnt() {
        return proOvertimeCnt;
    }

    public void setProOvertimeCnt(String proOvertimeCnt) {
        this.proOvertimeCnt = proOvertimeCnt;
    }

    public String getSecurityCheckCnt() {
        return securityCheckCnt;
    }

    public void setSecurityCheckCnt(String securityCheckCnt) {
        this.securityCheckCnt = securityCheckCnt;
    }

    /**
     * Picks the level badge by testing levelMon against the king, diamond, gold and silver strings
     * in that order and taking the first match. Anything else, including null or text in another
     * language, falls through to the bronze image. TextUtils.equals treats a null against a
     * non-null as unequal, so a null levelMon never matches a resource string. Example: if
     * levelMon equals the text of combat_level_gold, the first two tests fail and the gold
     * drawable id is returned.
     */
    public int getScoreMonImageSrc(Context context) {
        int imageSrc;
        // Each branch calls getString again, so the context's current configuration decides which
        // text counts as a match.
        if (TextUtils.equals(levelMon, context.getString(R.string.combat_level_king))) {
            imageSrc = R.drawable.combat_level_king;
        } else if (TextUtils.equals(levelMon, context.getString(R.string.combat_level_diamond))) {
            imageSrc = R.drawable.combat_level_diamond;
        } else if (TextUtils.equals(levelMon, context.getString(R.string.combat_level_gold))) {
            imageSrc = R.drawable.combat_level_gold;
        } else if (TextUtils.equals(levelMon, context.getString(R.string.combat_level_silver))) {
            imageSrc = R.drawable.combat_level_silver;
        } else {
            imageSrc = R.drawable.combat_level_bronze;
        }
        return imageSrc;
    }

    /**
     * The isLevel checks use the same exact text comparison as the image lookup but have no
     * fallback. For a null or unmatched levelMon all five return false, while getScoreMonImageSrc
     * still returns the bronze image.
     */
    public boolean isLevelKing(Context context) {
        return TextUtils.equals(levelMon, context.getString(R.string.combat_level_king));
    }

    public boolean isLevelDiamond(Context context) {
        return TextUtils.equals(levelMon, context.getString(R.string.combat_level_diamond));
    }

    public boolean isLevelGold(Context context) {
        return TextUtils.equals(levelMon, context.getString(R.string.combat_level_gold));
    }

    public boolean isLevelSilver(Context context) {
        return TextUtils.equals(levelMon, context.getString(R.string.combat_level_silver));
    }

    /**
     * For example, with levelMon null, getScoreMonImageSrc returns combat_level_bronze but this
     * method returns false.
     */
    public boolean isLevelBronze(Context context) {
        return TextUtils.equals(levelMon, context.getString(R.string.combat_level_bronze));
    }

    /**
     * startDays is text like the scores and is not parsed into a number here.
     */
    public String getStartDays() {
        return startDays;
    }

    public void setStartDays(String startDays) {
        this.startDays = startDays;
    }

    /**
     * tip is stored and returned unchanged, and nothing in this class fills it.
     */
    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
