package com.sf.except.utils.exception;

import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.basebiz.utils.DeviceUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.except.bean.ExceptConstant;
import com.sf.except.bean.ExceptionBean;
import com.sf.except.bean.InterceptType;
import com.sf.except.bean.exceptinfo.BackWarehouseBean;
import com.sf.except.utils.MMKVUtils;
import com.sf.except.utils.TimeUtils;
import com.sf.leafnet.indexui.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 回退原因工具类
 */
public class BackReasonUtil {
    /**
     * Log tag for the error log in isContainHandoverCode; the other catch blocks log under the
     * literal "ExceptReportTag" instead.
     */
    private static String TAG = "BackReasonUtil";
    /**
     * Default back-reason choices, code to display text. initMap clears and refills it, and
     * conventExceptions calls initMap on its default path, so a modifyReason edit or an added 97
     * entry lasts only until that rebuild. Outside the TaiWan region, getCheckBackCode checks this
     * table first.
     */
    private static Map<Integer, String> map = new HashMap<Integer, String>();
    /**
     * Codes offered for batch marking. Both getBatchExceptionBeanList overloads call initBatchMap
     * before reading it, so it reflects the switches as they are at that call.
     */
    private static Map<Integer, String> batchMap = new HashMap<>();
    /**
     * Back-reason code to exception-type code, filled by initExceptTypeMap. Each value in the
     * shown entries is distinct, so the reverse scan in backCodeByExceptionCode finds at most one
     * match.
     */
    private static Map<Integer, String> exceptTypeCodeMap = new HashMap<>();
    //港澳标记过件 code list
    private static Map<Integer, String> xianggangCodeMap = new HashMap<>();
    //港澳回退返始发 list
    private static Map<Integer, String> xianggangCodeListMap = new HashMap<>();
    //台湾标记过件list
    private static Map<Integer, String> taiwanCodeListMap = new HashMap<>();
    //台湾回退返始发
    private static Map<Integer, String> taiwanCodeMap = new HashMap<>();
    /**
     * Read only by isContainCode, which checks this map's values rather than its keys.
     */
    private static Map<Integer, String> exceptHandoverMap = new HashMap<>();
    /**
     * Codes that need a background task. needCommunicationTask fills this list the first time it
     * is called while the list is empty.
     */
    private static List<Integer> needCommunicatoinCode = new ArrayList<>();
    // 所有回退原因
    private static Map<Integer, String> allMap = new HashMap<Integer, String>();
    //回退返首分拨
    private static Map<Integer, String> majorPre = new HashMap<>();
    /**
     * Backing map for getBack8Code, cleared and refilled with the single code 8 on each call.
     */
    private static Map<Integer, String> back8Code = new HashMap<Integer, String>();
    // 拦截类型集合
    private static Map<String, String> interceptTypeCode = new HashMap<>();

    /**
     * Codes that conventExceptions drops from the default list when it is called with contain
     * true; isExceptContain scans this array.
     */
    private static final int[] exceptContains = new int[]{
            0, 23, 24, 30, 84
    };

    /**
     * getReportZeroChangeToast checks exceptToast1, then exceptToast2, then exceptToast3, and
     * returns the text of the first group that holds the code. No code sits in two of the groups;
     * if one were added to two groups, the earlier group would win.
     */
    private static final int[] exceptToast1 = new int[]{
            82, 11, 4, 90, 3, 67
    };
    private static final int[] exceptToast2 = new int[]{
            5, 7, 65, 16, 17, 18, 21, 77, 14
    };
    private static final int[] exceptToast3 = new int[]{
            55, 12, 0, 74, 15, 35, 79
    };
    /**
     * Back codes that isContainHandoverCode counts as handover codes, compared as strings after
     * the exception-type code has been mapped back.
     */
    private static final int[] exceptHandoverCode = new int[]{
            14, 15, 16, 17, 18, 21, 74
    };

    /**
     * Keys that getInterceptType emits. These are public, non-final statics read on each
     * getInterceptType call, so reassigning one changes the key in later results.
     */
    public static String intercept_109 = "109";
    public static String intercept_157 = "157";
    public static String intercept_158 = "158";
    public static String intercept_178 = "178";
    public static String intercept_32 = "32";
    public static String intercept_147 = "147";
    public static String intercept_timedDispatch = "timedDispatch";
    public static String intercept_timedDispatchApple = "timedDispatchApple";

    private BackReasonUtil() {}

    /**
     * Order matters here. isBackMoveSwitch is stored first because initMap reads it to decide
     * whether 72 joins the default list; initBatchMap and getMajorPreList also read it later.
     * Calling this again rebuilds all three tables from the current switches, discarding
     * modifyReason edits to map and allMap.
     */
    public static void initExceptSwitch() {
        ExceptConstant.isBackMoveSwitch = CheckOpenUtils.getInstance().getBackWarehouseMoveSwitch();
		initAllMap();
        initMap();
		initExceptTypeMap();
    }

    /**
     * 所有原因代码集合，用于原因代码与原因内容的对应转化
     */
    private static void initAllMap() {
        // The null guard and the clear let this run repeatedly. Each call starts from an empty
        // table, so a code removed by modifyReason comes back and any text it set is replaced.
        if (allMap == null) {
            allMap = new HashMap<Integer, String>();
        }
        allMap.clear();

        // queryForCodeAll and isExceptionCode read only this table. getCheckBackCode falls back to
        // it when a code is not in the region's own list.
        allMap.put(0, UiUtils.getString(R.string.back_reason_code_0));
        allMap.put(5, UiUtils.getString(R.string.back_reason_code_5));
        allMap.put(17, UiUtils.getString(R.string.back_reason_code_17));
        allMap.put(18, UiUtils.getString(R.string.back_reason_code_18));
        allMap.put(65, UiUtils.getString(R.string.back_reason_code_65));
        allMap.put(3, UiUtils.getString(R.string.back_reason_code_3));
        allMap.put(4, UiUtils.getString(R.string.back_reason_code_4));
        allMap.put(7, UiUtils.getString(R.string.back_reason_code_7));
        allMap.put(8, UiUtils.getString(R.string.back_reason_code_8));
        allMap.put(11, UiUtils.getString(R.string.back_reason_code_11));
        allMap.put(12, UiUtils.getString(R.string.back_reason_code_12));
        allMap.put(14, UiUtils.getString(R.string.back_reason_code_14));
        allMap.put(15, UiUtils.getString(R.string.back_reason_code_15));
        allMap.put(16, UiUtils.getString(R.string.back_reason_code_16));
        allMap.put(21, UiUtils.getString(R.string.back_reason_code_21));
        allMap.put(23, UiUtils.getString(R.string.back_reason_code_23));
        allMap.put(24, UiUtils.getString(R.string.back_reason_code_24));
        allMap.put(35, UiUtils.getString(R.string.back_reason_code_35));
        allMap.put(55, UiUtils.getString(R.string.back_reason_code_55));
        allMap.put(67, UiUtils.getString(R.string.back_reason_code_67));
        allMap.put(71, UiUtils.getString(R.string.back_reason_code_71));
        allMap.put(72, UiUtils.getString(R.string.back_reason_code_72));
        allMap.put(74, UiUtils.getString(R.string.back_reason_code_74));
        allMap.put(77, UiUtils.getString(R.string.back_reason_code_77));
        allMap.put(79, UiUtils.getString(R.string.back_reason_code_79));
        allMap.put(82, UiUtils.getString(R.string.back_reason_code_82));
        allMap.put(83, UiUtils.getString(R.string.back_reason_code_83));
        allMap.put(84, UiUtils.getString(R.string.back_reason_code_84));
        allMap.put(90, UiUtils.getString(R.string.back_reason_code_90));
        allMap.put(95, UiUtils.getString(R.string.back_reason_code_95));
        allMap.put(105, UiUtils.getString(R.string.back_reason_code_105));
        allMap.put(106, UiUtils.getString(R.string.back_reason_code_106));
        allMap.put(22, UiUtils.getString(R.string.back_reason_code_22));
        allMap.put(25, UiUtils.getString(R.string.back_reason_code_25));
        allMap.put(29, UiUtils.getString(R.string.back_reason_code_29));
        allMap.put(31, UiUtils.getString(R.string.back_reason_code_31));
        allMap.put(32, UiUtils.getString(R.string.back_reason_code_32));
        allMap.put(58, UiUtils.getString(R.string.back_reason_code_58));
        allMap.put(116, UiUtils.getString(R.string.back_reason_code_116));
        allMap.put(46, UiUtils.getString(R.string.back_reason_code_46));
        allMap.put(1, UiUtils.getString(R.string.back_reason_code_1));
        allMap.put(6, UiUtils.getString(R.string.back_reason_code_6));
        allMap.put(9, UiUtils.getString(R.string.back_reason_code_9));
        // Code 19 takes its text from the TaiWan-specific resource in this shared table, whatever
        // the region.
        allMap.put(19, UiUtils.getString(R.string.back_reason_code_19_taiwan));
        allMap.put(20, UiUtils.getString(R.string.back_reason_code_20));
        allMap.put(44, UiUtils.getString(R.string.back_reason_code_44));
        allMap.put(63, UiUtils.getString(R.string.back_reason_code_63));
        allMap.put(64, UiUtils.getString(R.string.back_reason_code_64));
        allMap.put(66, UiUtils.getString(R.string.back_reason_code_66));
        allMap.put(88, UiUtils.getString(R.string.back_reason_code_88));
        allMap.put(100, UiUtils.getString(R.string.back_reason_code_100));
        allMap.put(109, UiUtils.getString(R.string.back_reason_code_109));
        allMap.put(117, UiUtils.getString(R.string.back_reason_code_117));
        allMap.put(131, UiUtils.getString(R.string.back_reason_code_131));
        allMap.put(132, UiUtils.getString(R.string.back_reason_code_132));
        allMap.put(133, UiUtils.getString(R.string.back_reason_code_133));
        allMap.put(155, UiUtils.getString(R.string.back_reason_code_155));
        allMap.put(400, UiUtils.getString(R.string.back_reason_code_400));
        allMap.put(401, UiUtils.getString(R.string.back_reason_code_401));
        allMap.put(402, UiUtils.getString(R.string.back_reason_code_402));
        allMap.put(92, UiUtils.getString(R.string.back_reason_code_92));
        // 97 aoi 区域异常，文案由开关决定
        if (CheckOpenUtils.getInstance().getExceptBack97HGSwitch()) {
            // 97's text depends on the 97 switch at build time. initBatchMap later copies
            // whichever text was stored here into batchMap.
            allMap.put(97, UiUtils.getString(R.string.back_reason_code_97_HG));
        } else {
            //默认
            allMap.put(97, UiUtils.getString(R.string.back_reason_97_default_cn));
        }
        allMap.put(211, UiUtils.getString(R.string.back_reason_code_211));

        allMap.put(661, UiUtils.getString(R.string.back_reason_code_661));

        // In the XiangGang/Macao regions, 30 uses the XiangGang/Macao text; elsewhere it uses the
        // plain text. map, getXiangGangMarkList and the TaiWan back list put the plain text under
        // 30 in their own tables.
        if (CountryUtils.isXiangGang() || CountryUtils.isMacao()) {
            allMap.put(30, UiUtils.getString(R.string.back_reason_code_30_HK_Macau));
        } else {
            allMap.put(30, UiUtils.getString(R.string.back_reason_code_30));
        }

        allMap.put(73, UiUtils.getString(R.string.back_reason_code_73));
        allMap.put(75, UiUtils.getString(R.string.back_reason_code_75));
        allMap.put(138, UiUtils.getString(R.string.back_reason_code_138));
    }

    // 回退原因码 -> 异常件类型码
    private static void initExceptTypeMap() {
        // Some pairs depend on switches read at this moment: 55, 63, 79 and 117 are left out when
        // their switch returns false. exceptCodeByBackCode then returns null for those codes, and
        // backCodeByExceptionCode cannot map their type codes back.
        if (exceptTypeCodeMap == null) {
            exceptTypeCodeMap = new HashMap<>();
        }
        exceptTypeCodeMap.clear();
        exceptTypeCodeMap.put(0, "900120");
        exceptTypeCodeMap.put(3, "900101");
        exceptTypeCodeMap.put(4, "900102");
        exceptTypeCodeMap.put(5, "900106");
        exceptTypeCodeMap.put(7, "900107");
        exceptTypeCodeMap.put(8, "900205");
        exceptTypeCodeMap.put(11, "900103");
        exceptTypeCodeMap.put(12, "900121");
        exceptTypeCodeMap.put(14, "900119");
        exceptTypeCodeMap.put(15, "900126");
        exceptTypeCodeMap.put(16, "900109");
        exceptTypeCodeMap.put(17, "900110");
        exceptTypeCodeMap.put(18, "900111");
        exceptTypeCodeMap.put(21, "900113");
        exceptTypeCodeMap.put(35, "900124");
        if (CheckOpenUtils.getInstance().getExceptionClose55()) {
            exceptTypeCodeMap.put(55, "900122");
        }
        if (CheckOpenUtils.getInstance().getBackWarehouse63Switch()) {
            exceptTypeCodeMap.put(63, "900134");
        }
        exceptTypeCodeMap.put(65, "900108");
        exceptTypeCodeMap.put(67, "900114");
        exceptTypeCodeMap.put(71, "900209");
        exceptTypeCodeMap.put(72, "900201");
        exceptTypeCodeMap.put(74, "900125");
        exceptTypeCodeMap.put(75, "900280");
        exceptTypeCodeMap.put(77, "900112");
        if (CheckOpenUtils.getInstance().getExceptionClose79()) {
	        exceptTypeCodeMap.put(79, "900123");
        }
        exceptTypeCodeMap.put(82, "900104");
        exceptTypeCodeMap.put(83, "900210");
        exceptTypeCodeMap.put(84, "900115");
        exceptTypeCodeMap.put(90, "900105");
        exceptTypeCodeMap.put(95, "900216");
        exceptTypeCodeMap.put(116, "900130");
        exceptTypeCodeMap.put(22, "900129");
        exceptTypeCodeMap.put(46, "900131");
        exceptTypeCodeMap.put(105, "900128");
        if (CheckOpenUtils.getInstance().getBackWarehouse117Switch()) {
            exceptTypeCodeMap.put(117, "900226");
        }
        exceptTypeCodeMap.put(138, "900140");
        exceptTypeCodeMap.put(133, "900285");
        exceptTypeCodeMap.put(661, "900142");
    }

    /**
     * 初始化回退原因代码集合，部分原因受远程开关控制
     */
    public static void initMap() {
        // Rebuilds map from scratch on each call, reading the switches, region, user data and
        // cached stay-reason list at that moment. Codes 65, 7, 0, 14, 15, 24, 35, 67, 71, 95, 155,
        // 661, 73 and 75 are added unconditionally; the rest depend on the checks below, so the
        // list can grow or shrink between calls.
        if (map == null) {
            map = new HashMap<Integer, String>();
        }
        map.clear();

        // When the close switch returns true, the fifteen codes in this block are left out of the
        // default list. The same switch gates similar blocks in the regional tables.
        if (!CheckOpenUtils.getInstance().getExceptBackReasonCloseSwitch()) {
            map.put(3, UiUtils.getString(R.string.back_reason_code_3));
            map.put(4, UiUtils.getString(R.string.back_reason_code_4));
            map.put(5, UiUtils.getString(R.string.back_reason_code_5));
            map.put(11, UiUtils.getString(R.string.back_reason_code_11));
            map.put(12, UiUtils.getString(R.string.back_reason_code_12));
            map.put(16, UiUtils.getString(R.string.back_reason_code_16));
            map.put(17, UiUtils.getString(R.string.back_reason_code_17));
            map.put(18, UiUtils.getString(R.string.back_reason_code_18));
            map.put(21, UiUtils.getString(R.string.back_reason_code_21));
            map.put(23, UiUtils.getString(R.string.back_reason_code_23));
            map.put(74, UiUtils.getString(R.string.back_reason_code_74));
            map.put(77, UiUtils.getString(R.string.back_reason_code_77));
            map.put(82, UiUtils.getString(R.string.back_reason_code_82));
            map.put(83, UiUtils.getString(R.string.back_reason_code_83));
            map.put(90, UiUtils.getString(R.string.back_reason_code_90));

        }
        //不受远程开关影响
        map.put(65, UiUtils.getString(R.string.back_reason_code_65));
        // 7 sits beside 65 outside the close-switch block, so both stay available when that switch
        // is on.
        map.put(7, UiUtils.getString(R.string.back_reason_code_7));
        if (CheckOpenUtils.getInstance().getExceptionClose30()) {
            map.put(30, UiUtils.getString(R.string.back_reason_code_30));
        }
        if (CheckOpenUtils.getInstance().getExceptionClose55()) {
            map.put(55, UiUtils.getString(R.string.back_reason_code_55));
        }
        // 84 is added only when getExceptBack84Switch returns false, the opposite of the 30, 55
        // and 79 checks around it, which add their code on true.
        if (!CheckOpenUtils.getInstance().getExceptBack84Switch()) {
            map.put(84, UiUtils.getString(R.string.back_reason_code_84));
        }
        map.put(0, UiUtils.getString(R.string.back_reason_code_0));
        // 8 is offered unless the head-office code equals "CN32" or the department property equals
        // "ZZC05-SJ"; a match on either leaves it out. equals is called on the literals, so a null
        // user value counts as no match and 8 is added.
        if (!"CN32".equals(UserInfo.getHqCode()) && !"ZZC05-SJ".equals(UserInfo.getDeptProperty())) {
            map.put(8, UiUtils.getString(R.string.back_reason_code_8));
        }

        map.put(14, UiUtils.getString(R.string.back_reason_code_14));
        map.put(15, UiUtils.getString(R.string.back_reason_code_15));
        map.put(24, UiUtils.getString(R.string.back_reason_code_24));
        map.put(35, UiUtils.getString(R.string.back_reason_code_35));
        map.put(67, UiUtils.getString(R.string.back_reason_code_67));
        map.put(71, UiUtils.getString(R.string.back_reason_code_71));
        // 72 is added when the back-move switch stored by initExceptSwitch is on, or in the
        // XiangGang/Macao regions. The second put writes the same text, so both being true gives
        // one entry.
        if (ExceptConstant.isBackMoveSwitch) {
            map.put(72, UiUtils.getString(R.string.back_reason_code_72));
        }
        if (CountryUtils.isXiangGang() || CountryUtils.isMacao()) {
            map.put(72, UiUtils.getString(R.string.back_reason_code_72));
        }
        if (CheckOpenUtils.getInstance().getExceptionClose79()) {
            map.put(79, UiUtils.getString(R.string.back_reason_code_79));
        }
        map.put(95, UiUtils.getString(R.string.back_reason_code_95));
        // These region-only codes reach the default list only for XiangGang/Macao users, and 63
        // and 117 also need their own switches.
        if (CountryUtils.isXiangGang() || CountryUtils.isMacao()) {
            map.put(22, UiUtils.getString(R.string.back_reason_code_22));
            map.put(25, UiUtils.getString(R.string.back_reason_code_25));
            map.put(29, UiUtils.getString(R.string.back_reason_code_29));
            map.put(31, UiUtils.getString(R.string.back_reason_code_31));
            map.put(32, UiUtils.getString(R.string.back_reason_code_32));
            if (CheckOpenUtils.getInstance().getBackWarehouse63Switch()) {
                map.put(63, UiUtils.getString(R.string.back_reason_code_63));
            }
            map.put(105, UiUtils.getString(R.string.back_reason_code_105));
            map.put(116, UiUtils.getString(R.string.back_reason_code_116));
            if (CheckOpenUtils.getInstance().getBackWarehouse117Switch()) {
                map.put(117, UiUtils.getString(R.string.back_reason_code_117));
            }
        }

        map.put(155, UiUtils.getString(R.string.back_reason_code_155));

        if (CheckOpenUtils.getInstance().getOpen46BackExpress()) {
            map.put(46, UiUtils.getString(R.string.back_reason_code_46));
        }
        if (CheckOpenUtils.getInstance().get58Switch()) {
            map.put(58, UiUtils.getString(R.string.back_reason_code_58));
        }
        map.put(661, UiUtils.getString(R.string.back_reason_code_661));

        map.put(73, UiUtils.getString(R.string.back_reason_code_73));
        map.put(75, UiUtils.getString(R.string.back_reason_code_75));

        // 缓存的滞留原因码中包含 211 时加入
        if (MMKVUtils.getList("query_stay_why_code_list") != null && !MMKVUtils.getList("query_stay_why_code_list").isEmpty()) {
            // The cached list is copied before iterating, and each element is compared as a
            // string, so only an element exactly equal to "211" adds code 211; " 211" with a space
            // would not. The loop does not break, so a duplicate "211" only repeats the same put.
            List<String> codeLists = new ArrayList<>(MMKVUtils.getList("query_stay_why_code_list"));
            for (String code : codeLists) {
                if (String.valueOf(211).equals(code)) {
                    map.put(211, UiUtils.getString(R.string.back_reason_code_211));
                }
            }
        }
    }

    /**
     * Builds the batch-marking table. 14, 65, 83, 46 and 73 are always added; 35 and 77 need the
     * whole-function build or a proxy warehouse; 71 and 72 need the back-move switch or a proxy
     * warehouse. It reads allMap without building it, so allMap's 97 text is used only after
     * initAllMap has run.
     */
    public static void initBatchMap(boolean isFilter97) {
         if(batchMap == null){
            batchMap = new HashMap<>();
        }
        batchMap.clear();

        batchMap.put(14, UiUtils.getString(R.string.back_reason_code_14));

        if( DeviceUtils.isWholeFuncVer() ||   InterceptUtils.isProxyWarehouse) {
            batchMap.put(35, UiUtils.getString(R.string.back_reason_code_35));
            batchMap.put(77, UiUtils.getString(R.string.back_reason_code_77));
        }

        // 标记过件
        batchMap.put(65, UiUtils.getString(R.string.back_reason_code_65));

        if(ExceptConstant.isBackMoveSwitch||InterceptUtils.isProxyWarehouse) {
            batchMap.put(71,UiUtils.getString(R.string.back_reason_code_71));
            batchMap.put(72, UiUtils.getString(R.string.back_reason_code_72));
        }

        // 97 takes allMap's text whenever that text is not blank, regardless of isFilter97. The
        // flag matters only when allMap has no usable 97 text, for example before initAllMap or
        // after modifyReason removed 97: then true leaves 97 out and false adds the default text.
        if (StringUtil.isNotBlank(allMap.get(97))) {
            batchMap.put(97, allMap.get(97));
        } else {
            if (!isFilter97){
                //否则就是默认了
                batchMap.put(97, UiUtils.getString(R.string.back_reason_97_default_cn));
            }
        }

        batchMap.put(83, UiUtils.getString(R.string.back_reason_code_83));
        batchMap.put(46, UiUtils.getString(R.string.back_reason_code_46));
        batchMap.put(73, UiUtils.getString(R.string.back_reason_code_73));
        // The same rule as in initMap: 211 is added only when the cached stay-reason list holds
        // the exact string "211".
        if (MMKVUtils.getList("query_stay_why_code_list") != null && !MMKVUtils.getList("query_stay_why_code_list").isEmpty()) {
            List<String> codeLists = new ArrayList<>(MMKVUtils.getList("query_stay_why_code_list"));
            for (String code : codeLists) {
                if (String.valueOf(211).equals(code)) {
                    batchMap.put(211, UiUtils.getString(R.string.back_reason_code_211));
                }
            }
        }
    }

    /**
     * Builds a fresh map on each call. The local variable named map shadows the static field, so
     * the shared default list is neither read nor changed. 30 is added only when the close-30
     * switch returns true.
     */
    public static Map<Integer, String> getCommonExceptions() {
        Map<Integer, String> map = new HashMap<>();
        map.put(7, UiUtils.getString(R.string.back_reason_code_7));
        map.put(16, UiUtils.getString(R.string.back_reason_code_16));
        map.put(24, UiUtils.getString(R.string.back_reason_code_24));
        if (CheckOpenUtils.getInstance().getExceptionClose30()) {
            map.put(30, UiUtils.getString(R.string.back_reason_code_30));
        }
        // 标记过件
        map.put(65, UiUtils.getString(R.string.back_reason_code_65));
        map.put(72, UiUtils.getString(R.string.back_reason_code_72));
        map.put(83, UiUtils.getString(R.string.back_reason_code_83));
        return map;
    }

    // 判断是否需要发往后台
    public static boolean needCommunicationTask(int code) {
        // The list is filled only while empty, so the first call fills it and later calls reuse
        // it. Example: needCommunicationTask(65) returns true, and needCommunicationTask(8)
        // returns false because 8 is not among the fourteen codes.
        if (needCommunicatoinCode.isEmpty()) {
            needCommunicatoinCode.add(3);
            needCommunicatoinCode.add(4);
            needCommunicatoinCode.add(5);
            needCommunicatoinCode.add(7);
            needCommunicatoinCode.add(11);
            needCommunicatoinCode.add(16);
            needCommunicatoinCode.add(17);
            needCommunicatoinCode.add(18);
            needCommunicatoinCode.add(65);
            needCommunicatoinCode.add(67);
            needCommunicatoinCode.add(71);
            needCommunicatoinCode.add(77);
            needCommunicatoinCode.add(82);
            needCommunicatoinCode.add(90);
        }
        return needCommunicatoinCode.contains(code) ? true : false;
    }

    /**
     * 是否显示时间
     *
     * @param reason
     * @return
     */
    public static boolean isShowDeliverTime(String reason) {
        // Returns true only for codes 7, 83 and 22. For a null or non-numeric reason, parseInt
        // throws NumberFormatException, which is logged and yields false; "07" parses to 7 and
        // returns true.
        boolean showDeliveryTime = false;
        try {
            int code = Integer.parseInt(reason);
            if (code == 7 || code == 83 || code == 22) {
                showDeliveryTime = true;
            }
        } catch (Exception e) {
            Log.e("ExceptReportTag", "isShowDeliverTime # e=" + e);
        }
        return showDeliveryTime;
    }

    /**
     * 修改回退原因：内容非空时写入各原因集合，为空时从各集合移除
     *
     * @param reason  回退原因code
     * @param content 原因内容
     */
    public static void modifyReason(Integer reason, String content) {
        // A null code is ignored. The four target tables are made non-empty first. Otherwise a
        // write into an empty TaiWan table would leave it non-empty, and the lazy builders would
        // then skip filling it. The XiangGang/Macao tables, batchMap and exceptTypeCodeMap are not
        // touched.
        if (reason == null) {
            return;
        }
        //保证map实例化了，且有值
        if (map == null || map.isEmpty()) {
            initMap();
        }

        //保证allmap实例化了，且有值
        if (allMap == null || allMap.isEmpty()) {
            initAllMap();
        }
        if (taiwanCodeMap == null || taiwanCodeMap.isEmpty()) {
            // acquireTaiWanCodeList and markListToTaiwan are called here only to fill the lazily
            // built TaiWan tables; the lists they return are discarded.
            acquireTaiWanCodeList();
        }

        if (taiwanCodeListMap == null || taiwanCodeListMap.isEmpty()) {
            markListToTaiwan();
        }


        // Non-blank text adds or replaces the code in all four tables; blank or null text removes
        // it. TaiWan edits persist because those tables are rebuilt only when empty, while map and
        // allMap edits are lost at the next initMap or initAllMap.
        if (StringUtil.isNotBlank(content)) {
            map.put(reason, content);
            allMap.put(reason, content);
            taiwanCodeMap.put(reason, content);
            taiwanCodeListMap.put(reason, content);
        } else {
            map.remove(reason);
            allMap.remove(reason);
            taiwanCodeMap.remove(reason);
            taiwanCodeListMap.remove(reason);
        }
    }


    // 根据原因获取原因内容
    public static String queryForCodeAll(String queryStr) {
        // Returns allMap's text for a numeric code it holds and "" otherwise. Null or non-numeric
        // input fails inside isExceptionCode and also gives "". Example: "65" gives code 65's text
        // and "abc" gives "". allMap must already be filled, since this method does not build it.
        String value = ""; // 默认为空字符串
        try {

            if (isExceptionCode(queryStr)) {
                value = allMap.get(Integer.parseInt(queryStr));
            }
        } catch (Exception e) {
            Log.e("ExceptReportTag", "queryForCodeAll # e=" + e);
        }
        return value;
    }

    /**
     * Parses the string and checks allMap's keys. A parse failure, including null input, is logged
     * and gives false.
     */
    public static boolean isExceptionCode(String queryStr) {
        boolean containsKey = false;
        try {
            containsKey = allMap.containsKey(Integer.parseInt(queryStr));
        } catch (Exception e) {
            Log.e("ExceptReportTag", "isExceptionCode containsKey # e=" + e);
        }

        return containsKey;
    }

    /**
     * 按照ExceptionBean的code字段升序排列
     *
     * @param exceptionBeans
     * @return
     */
    public static List<ExceptionBean> conventExceptions(List<ExceptionBean> exceptionBeans) {
        // Sorts the given list in place using ExceptionBean's natural ordering and returns the
        // same list object. The list builders call it because their source maps are HashMaps,
        // which have no defined iteration order.
        Collections.sort(exceptionBeans);
        return exceptionBeans;
    }

    /**
     * 按地区及传入的编码获取回退原因列表
     *
     * @param wayBill 特定编码时返回对应的回退原因列表
     */
    public static List<ExceptionBean> conventExceptions(boolean contain, boolean iswayBill, String wayBill, String text) {
        // The order of the branches decides the list. Example: a TaiWan user with iswayBill true
        // gets markListToTaiwan; with iswayBill false, that user gets acquireTaiWanCodeList
        // whatever wayBill is. The region checks come first, so wayBill, contain and text matter
        // only outside the TaiWan and XiangGang/Macao regions.
        if ((CountryUtils.isXiangGang() || CountryUtils.isMacao()) && iswayBill) {
            return getXiangGangMarkList();
        }
        if (CountryUtils.isTaiWan() && iswayBill) {
            return markListToTaiwan();
        }

        if (CountryUtils.isTaiWan()) {
            return acquireTaiWanCodeList();
        }
        if (CountryUtils.isXiangGang() || CountryUtils.isMacao()) {
            return acquireXianGangCodeList();
        }

        // wayBill carries a list-type string such as those from getInterceptType. "11" (intercepts
        // 109, 157 and 158) selects getMajorPreList. "42", "12", "6" and "72" (the timed-dispatch,
        // 32 and 147 intercepts) select the code-8-only list.
        if (TextUtils.equals(wayBill, String.valueOf(11))) {
            return getMajorPreList();
        }

        if (TextUtils.equals(wayBill, String.valueOf(42))
                || TextUtils.equals(wayBill, String.valueOf(12))
                || TextUtils.equals(wayBill, String.valueOf(6))
                || TextUtils.equals(wayBill, String.valueOf(72))) {
            return getBack8Code();
        }

        // "1008" selects the one-entry list holding code 46.
        if (TextUtils.equals(wayBill, String.valueOf(1008))) {
            return get46List();
        }


        // On the default path, map is rebuilt on every call. The result follows the current
        // switches, and any earlier modifyReason edit or added 97 entry in map is dropped.
        initMap();
        Set<Map.Entry<Integer, String>> entrySet = map.entrySet();

        //回退确认的要展示97
        if (!map.containsKey(97) && StringUtil.isNotBlank(text)) {
            // Adding 97 after taking entrySet still puts it in the loop, because a HashMap entry
            // set is a live view. The entry stays in the shared map until the next initMap, and
            // until then getCheckBackCode accepts 97 as valid.
            map.put(97, text);
        }

        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : entrySet) {
            // With contain true, codes 0, 23, 24, 30 and 84 are skipped. Example: if map holds 0,
            // 7 and 65, contain true yields beans for 7 and 65, and contain false yields all
            // three.
            if (contain && isExceptContain(entry.getKey())) {
                continue;
            }
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setCode(entry.getKey());
            exceptionBean.setContent(entry.getValue());
            exceptionBeans.add(exceptionBean);
        }
        conventExceptions(exceptionBeans);
        return exceptionBeans;
    }

    /**
     * 港澳标记List
     */
    public static List<ExceptionBean> getXiangGangMarkList() {
        // xianggangCodeMap is filled only when empty and is shared with getXiangGangMarkUpdate, so
        // whichever runs first decides the contents for both. If this method runs first, later
        // update calls return this smaller set without 17, 83, 92, 97 or 117, and 30 keeps its
        // plain text.
        if (xianggangCodeMap.isEmpty()) {

            // As in initMap, the close switch leaves out this block's codes: here 16, 21, 65 and
            // 77.
            if (!CheckOpenUtils.getInstance().getExceptBackReasonCloseSwitch()) {
                xianggangCodeMap.put(16, UiUtils.getString(R.string.back_reason_code_16));
                xianggangCodeMap.put(21, UiUtils.getString(R.string.back_reason_code_21));
                xianggangCodeMap.put(65, UiUtils.getString(R.string.back_reason_code_65));              //标记过件
                xianggangCodeMap.put(77, UiUtils.getString(R.string.back_reason_code_77));
            }
            //不受远程开关影响
            if (CheckOpenUtils.getInstance().getExceptionClose30()) {
                xianggangCodeMap.put(30, UiUtils.getString(R.string.back_reason_code_30));
            }
            xianggangCodeMap.put(25, UiUtils.getString(R.string.back_reason_code_25));
            xianggangCodeMap.put(29, UiUtils.getString(R.string.back_reason_code_29));
            xianggangCodeMap.put(31, UiUtils.getString(R.string.back_reason_code_31));
            xianggangCodeMap.put(32, UiUtils.getString(R.string.back_reason_code_32));
            xianggangCodeMap.put(35, UiUtils.getString(R.string.back_reason_code_35));
            xianggangCodeMap.put(58, UiUtils.getString(R.string.back_reason_code_58));
            if (CheckOpenUtils.getInstance().getBackWarehouse63Switch()) {
                xianggangCodeMap.put(63, UiUtils.getString(R.string.back_reason_code_63));
            }
            xianggangCodeMap.put(71, UiUtils.getString(R.string.back_reason_code_71));
            xianggangCodeMap.put(72, UiUtils.getString(R.string.back_reason_code_72));

            xianggangCodeMap.put(105, UiUtils.getString(R.string.back_reason_code_105));
            xianggangCodeMap.put(116, UiUtils.getString(R.string.back_reason_code_116));
        }
        Set<Map.Entry<Integer, String>> entrySet = xianggangCodeMap.entrySet();

        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : entrySet) {
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setCode(entry.getKey());
            exceptionBean.setContent(entry.getValue());
            exceptionBeans.add(exceptionBean);
        }
        conventExceptions(exceptionBeans);
        return exceptionBeans;
    }
    /**
     * 仅含回退原因 8 的列表
     */
    public static List<ExceptionBean> getBack8Code() {
        // The map is cleared just before the emptiness check, so the check passes every time and
        // the result is a one-element list holding code 8.
        if (back8Code == null) {
            back8Code = new HashMap<>();
        }
        back8Code.clear();
        if (back8Code.isEmpty()) {
            back8Code.put(8, UiUtils.getString(R.string.back_reason_code_8));
        }
        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : back8Code.entrySet()) {
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setCode(entry.getKey());
            exceptionBean.setContent(entry.getValue());
            exceptionBeans.add(exceptionBean);
        }
        conventExceptions(exceptionBeans);
        return exceptionBeans;
    }

    /**
     * 仅含回退原因 46 的列表
     */
    public static List<ExceptionBean> get46List() {
        // Returns a new one-element list with code 46; a single element needs no sort.
        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        ExceptionBean exceptionBean = new ExceptionBean();
        exceptionBean.setCode(46);
        exceptionBean.setContent(UiUtils.getString(R.string.back_reason_code_46));
        exceptionBeans.add(exceptionBean);
        return exceptionBeans;
    }

    /**
     * 回退返首分拨的回退原因列表
     */
    public static List<ExceptionBean> getMajorPreList() {
        // Rebuilt on each call: code 8 every time, plus 72 when the back-move switch is on.
        // Example: with the switch on, the result is sorted beans 8 and 72; with it off, only 8.
        if (majorPre == null) {
            majorPre = new HashMap<>();
        }
        majorPre.clear();
        if (majorPre.isEmpty()) {
            majorPre.put(8, UiUtils.getString(R.string.back_reason_code_8));
        }
        if (ExceptConstant.isBackMoveSwitch) {
            majorPre.put(72, UiUtils.getString(R.string.back_reason_code_72));
        }
        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : majorPre.entrySet()) {
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setCode(entry.getKey());
            exceptionBean.setContent(entry.getValue());
            exceptionBeans.add(exceptionBean);
        }
        conventExceptions(exceptionBeans);
        return exceptionBeans;
    }

    // 拦截码 -> 回退原因列表类型
    public static List<InterceptType> getInterceptType() {
        // Maps each intercept code to the list-type string that conventExceptions reads as
        // wayBill: 109, 157 and 158 to "11", 147 to "72", 32 to "6", timedDispatch to "12" and
        // timedDispatchApple to "42". The seven entries come back in HashMap order, unsorted.
        if (interceptTypeCode == null) {
            interceptTypeCode = new HashMap<String, String>();
        }
        interceptTypeCode.clear();
        interceptTypeCode.put(intercept_109, String.valueOf(11));
        interceptTypeCode.put(intercept_157, String.valueOf(11));
        interceptTypeCode.put(intercept_158, String.valueOf(11));
        interceptTypeCode.put(intercept_147, String.valueOf(72));
        interceptTypeCode.put(intercept_32, String.valueOf(6));
        interceptTypeCode.put(intercept_timedDispatch, String.valueOf(12));
        interceptTypeCode.put(intercept_timedDispatchApple, String.valueOf(42));
        List<InterceptType> interceptTypes = new ArrayList<>();
        for (Map.Entry<String, String> entry : interceptTypeCode.entrySet()) {
            InterceptType exceptionBean = new InterceptType();
            exceptionBean.setCode(entry.getKey());
            exceptionBean.setType(entry.getValue());
            interceptTypes.add(exceptionBean);
        }
        return interceptTypes;
    }

    /**
     * 港澳标记件对应的回退原因列表
     */
    public static List<ExceptionBean> getXiangGangMarkUpdate() {
        // Fills the shared xianggangCodeMap only when it is empty, so it returns the larger set
        // with 17, 77, 83, 92, 97 and 117 only if getXiangGangMarkList has not filled the map
        // first. Here 30 takes the XiangGang/Macao text and 97 the _HG text, not the
        // switch-dependent choice made in initAllMap.
        if (xianggangCodeMap.isEmpty()) {

            if (!CheckOpenUtils.getInstance().getExceptBackReasonCloseSwitch()) {
                xianggangCodeMap.put(16, UiUtils.getString(R.string.back_reason_code_16));
                xianggangCodeMap.put(21, UiUtils.getString(R.string.back_reason_code_21));
                xianggangCodeMap.put(65, UiUtils.getString(R.string.back_reason_code_65));              //标记过件
            }
            if (CheckOpenUtils.getInstance().getExceptionClose30()) {
                xianggangCodeMap.put(30, UiUtils.getString(R.string.back_reason_code_30_HK_Macau));
            }
            xianggangCodeMap.put(25, UiUtils.getString(R.string.back_reason_code_25));
            xianggangCodeMap.put(29, UiUtils.getString(R.string.back_reason_code_29));
            xianggangCodeMap.put(31, UiUtils.getString(R.string.back_reason_code_31));
            xianggangCodeMap.put(32, UiUtils.getString(R.string.back_reason_code_32));
            xianggangCodeMap.put(35, UiUtils.getString(R.string.back_reason_code_35));
            xianggangCodeMap.put(58, UiUtils.getString(R.string.back_reason_code_58));
            if (CheckOpenUtils.getInstance().getBackWarehouse63Switch()) {
                xianggangCodeMap.put(63, UiUtils.getString(R.string.back_reason_code_63));
            }
            xianggangCodeMap.put(71, UiUtils.getString(R.string.back_reason_code_71));
            xianggangCodeMap.put(72, UiUtils.getString(R.string.back_reason_code_72));

            xianggangCodeMap.put(105, UiUtils.getString(R.string.back_reason_code_105));
            xianggangCodeMap.put(116, UiUtils.getString(R.string.back_reason_code_116));
            xianggangCodeMap.put(17, UiUtils.getString(R.string.back_reason_code_17));
            xianggangCodeMap.put(77, UiUtils.getString(R.string.back_reason_code_77));
            xianggangCodeMap.put(117, UiUtils.getString(R.string.back_reason_code_117));
            xianggangCodeMap.put(83, UiUtils.getString(R.string.back_reason_code_83));
            xianggangCodeMap.put(92, UiUtils.getString(R.string.back_reason_code_92));
            xianggangCodeMap.put(97, UiUtils.getString(R.string.back_reason_code_97_HG));
        }


        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : xianggangCodeMap.entrySet()) {
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setCode(entry.getKey());
            exceptionBean.setContent(entry.getValue());
            exceptionBeans.add(exceptionBean);
        }
        conventExceptions(exceptionBeans);
        return exceptionBeans;
    }

    /**
     * 台湾标记过件 list
     *
     * @return
     */
    public static List<ExceptionBean> markListToTaiwan() {

        // Built once while empty, then reused. modifyReason also writes into this table, and those
        // edits persist for later calls. The close switch leaves out 65, 74, 77 and 83.
        if (taiwanCodeListMap.isEmpty()) {

            if (!CheckOpenUtils.getInstance().getExceptBackReasonCloseSwitch()) {
                //标记过件
                taiwanCodeListMap.put(65, UiUtils.getString(R.string.back_reason_code_65));
                taiwanCodeListMap.put(74, UiUtils.getString(R.string.back_reason_code_74));
                taiwanCodeListMap.put(77, UiUtils.getString(R.string.back_reason_code_77));
                taiwanCodeListMap.put(83, UiUtils.getString(R.string.back_reason_code_83));
            }

            if (CheckOpenUtils.getInstance().getExceptionClose55()) {
                taiwanCodeListMap.put(55, UiUtils.getString(R.string.back_reason_code_55));
            }
            taiwanCodeListMap.put(71, UiUtils.getString(R.string.back_reason_code_71));
            taiwanCodeListMap.put(72, UiUtils.getString(R.string.back_reason_code_72));

            taiwanCodeListMap.put(88, UiUtils.getString(R.string.back_reason_code_88));
            taiwanCodeListMap.put(105, UiUtils.getString(R.string.back_reason_code_105));
            taiwanCodeListMap.put(131, UiUtils.getString(R.string.back_reason_code_131));
            taiwanCodeListMap.put(132, UiUtils.getString(R.string.back_reason_code_132));
            taiwanCodeListMap.put(133, UiUtils.getString(R.string.back_reason_code_133));
        }

        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : taiwanCodeListMap.entrySet()) {
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setCode(entry.getKey());
            exceptionBean.setContent(entry.getValue());
            exceptionBeans.add(exceptionBean);
        }
        conventExceptions(exceptionBeans);
        return exceptionBeans;
    }

    /**
     * 台湾回退返始发 list
     *
     * @return
     */
    private static List<ExceptionBean> acquireTaiWanCodeList() {
        // Built on first use and reused while non-empty, so switches changed later do not alter
        // it. getCheckBackCode treats its keys as valid TaiWan codes, and the table stays empty
        // until this method or modifyReason has run.
        if (taiwanCodeMap.isEmpty()) {

            if (!CheckOpenUtils.getInstance().getExceptBackReasonCloseSwitch()) {
                taiwanCodeMap.put(3, UiUtils.getString(R.string.back_reason_code_3));
                taiwanCodeMap.put(4, UiUtils.getString(R.string.back_reason_code_4));
                taiwanCodeMap.put(5, UiUtils.getString(R.string.back_reason_code_5));
                taiwanCodeMap.put(11, UiUtils.getString(R.string.back_reason_code_11));
                taiwanCodeMap.put(12, UiUtils.getString(R.string.back_reason_code_12));
                taiwanCodeMap.put(16, UiUtils.getString(R.string.back_reason_code_16));
                // 台湾使用单独的 17 文案
                taiwanCodeMap.put(17, UiUtils.getString(R.string.back_reason_code_17_tw));
                taiwanCodeMap.put(18, UiUtils.getString(R.string.back_reason_code_18));
                taiwanCodeMap.put(21, UiUtils.getString(R.string.back_reason_code_21));
                taiwanCodeMap.put(23, UiUtils.getString(R.string.back_reason_code_23));
                taiwanCodeMap.put(65, UiUtils.getString(R.string.back_reason_code_65));              //标记过件
                taiwanCodeMap.put(74, UiUtils.getString(R.string.back_reason_code_74));
                taiwanCodeMap.put(77, UiUtils.getString(R.string.back_reason_code_77));
                taiwanCodeMap.put(82, UiUtils.getString(R.string.back_reason_code_82));
                taiwanCodeMap.put(83, UiUtils.getString(R.string.back_reason_code_83));
                taiwanCodeMap.put(90, UiUtils.getString(R.string.back_reason_code_90));
            }
            if (CheckOpenUtils.getInstance().getExceptionClose30()) {
                taiwanCodeMap.put(30, UiUtils.getString(R.string.back_reason_code_30));
            }

            if (CheckOpenUtils.getInstance().getExceptionClose55()) {
                taiwanCodeMap.put(55, UiUtils.getString(R.string.back_reason_code_55));
            }
            //远程开关配置
            if (!CheckOpenUtils.getInstance().getExceptBack84Switch()) {
                taiwanCodeMap.put(84, UiUtils.getString(R.string.back_reason_code_84));
            }

            taiwanCodeMap.put(7, UiUtils.getString(R.string.back_reason_code_7));
            taiwanCodeMap.put(0, UiUtils.getString(R.string.back_reason_code_0));
            // Unlike initMap, this table adds 8 without the head-office and department checks, and
            // adds 58 without the 58 switch.
            taiwanCodeMap.put(8, UiUtils.getString(R.string.back_reason_code_8));
            taiwanCodeMap.put(9, UiUtils.getString(R.string.back_reason_code_9));
            taiwanCodeMap.put(14, UiUtils.getString(R.string.back_reason_code_14));
            taiwanCodeMap.put(15, UiUtils.getString(R.string.back_reason_code_15));
            taiwanCodeMap.put(22, UiUtils.getString(R.string.back_reason_code_22));
            taiwanCodeMap.put(24, UiUtils.getString(R.string.back_reason_code_24));
            taiwanCodeMap.put(25, UiUtils.getString(R.string.back_reason_code_25));
            taiwanCodeMap.put(29, UiUtils.getString(R.string.back_reason_code_29));
            taiwanCodeMap.put(32, UiUtils.getString(R.string.back_reason_code_32));
            taiwanCodeMap.put(58, UiUtils.getString(R.string.back_reason_code_58));
            taiwanCodeMap.put(67, UiUtils.getString(R.string.back_reason_code_67));
            taiwanCodeMap.put(71, UiUtils.getString(R.string.back_reason_code_71));
            taiwanCodeMap.put(72, UiUtils.getString(R.string.back_reason_code_72));

            if (CheckOpenUtils.getInstance().getExceptionClose79()) {
                taiwanCodeMap.put(79, UiUtils.getString(R.string.back_reason_code_79));
            }
            taiwanCodeMap.put(100, UiUtils.getString(R.string.back_reason_code_100));
            taiwanCodeMap.put(105, UiUtils.getString(R.string.back_reason_code_105));
            taiwanCodeMap.put(109, UiUtils.getString(R.string.back_reason_code_109));

            taiwanCodeMap.put(131, UiUtils.getString(R.string.back_reason_code_131));
            taiwanCodeMap.put(132, UiUtils.getString(R.string.back_reason_code_132));
            taiwanCodeMap.put(133, UiUtils.getString(R.string.back_reason_code_133));

        }

        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : taiwanCodeMap.entrySet()) {
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setCode(entry.getKey());
            exceptionBean.setContent(entry.getValue());
            exceptionBeans.add(exceptionBean);
        }
        conventExceptions(exceptionBeans);
        return exceptionBeans;
    }

    /**
     * 港澳回退返始发 list
     */
    private static List<ExceptionBean> acquireXianGangCodeList() {
        // Unlike the TaiWan tables, this table is cleared and rebuilt on every call, so it follows
        // the current switches and org code.
        if (xianggangCodeListMap == null) {
            xianggangCodeListMap = new HashMap<>();
        }

        xianggangCodeListMap.clear();

        if (!CheckOpenUtils.getInstance().getExceptBackReasonCloseSwitch()) {
            xianggangCodeListMap.put(14, UiUtils.getString(R.string.back_reason_code_14));
            xianggangCodeListMap.put(23, UiUtils.getString(R.string.back_reason_code_23));
            xianggangCodeListMap.put(29, UiUtils.getString(R.string.back_reason_code_29));
        }
        if (CheckOpenUtils.getInstance().getBackWarehouse63Switch())
            xianggangCodeListMap.put(63, UiUtils.getString(R.string.back_reason_code_63));
        if (CheckOpenUtils.getInstance().getExceptionClose79()) {
            xianggangCodeListMap.put(79, UiUtils.getString(R.string.back_reason_code_79));
        }
        if (!CheckOpenUtils.getInstance().getExceptBack84Switch()) {
            xianggangCodeListMap.put(84, UiUtils.getString(R.string.back_reason_code_84));
        }
        xianggangCodeListMap.put(3, UiUtils.getString(R.string.back_reason_code_3));
        xianggangCodeListMap.put(4, UiUtils.getString(R.string.back_reason_code_4));
        xianggangCodeListMap.put(5, UiUtils.getString(R.string.back_reason_code_5));
        xianggangCodeListMap.put(11, UiUtils.getString(R.string.back_reason_code_11));
        xianggangCodeListMap.put(12, UiUtils.getString(R.string.back_reason_code_12));
        xianggangCodeListMap.put(16, UiUtils.getString(R.string.back_reason_code_16));
        xianggangCodeListMap.put(17, UiUtils.getString(R.string.back_reason_code_17));
        xianggangCodeListMap.put(18, UiUtils.getString(R.string.back_reason_code_18));
        xianggangCodeListMap.put(21, UiUtils.getString(R.string.back_reason_code_21));
        xianggangCodeListMap.put(65, UiUtils.getString(R.string.back_reason_code_65));              //标记过件
        xianggangCodeListMap.put(74, UiUtils.getString(R.string.back_reason_code_74));
        xianggangCodeListMap.put(77, UiUtils.getString(R.string.back_reason_code_77));
        xianggangCodeListMap.put(82, UiUtils.getString(R.string.back_reason_code_82));
        xianggangCodeListMap.put(83, UiUtils.getString(R.string.back_reason_code_83));
        xianggangCodeListMap.put(90, UiUtils.getString(R.string.back_reason_code_90));
        xianggangCodeListMap.put(7, UiUtils.getString(R.string.back_reason_code_7));

        if (CheckOpenUtils.getInstance().getExceptionClose30()) {
            xianggangCodeListMap.put(30, UiUtils.getString(R.string.back_reason_code_30_HK_Macau));
        }

        if (CheckOpenUtils.getInstance().getExceptionClose55()) {
            xianggangCodeListMap.put(55, UiUtils.getString(R.string.back_reason_code_55));
        }
        xianggangCodeListMap.put(0, UiUtils.getString(R.string.back_reason_code_0));
        xianggangCodeListMap.put(8, UiUtils.getString(R.string.back_reason_code_8));
        xianggangCodeListMap.put(15, UiUtils.getString(R.string.back_reason_code_15));
        xianggangCodeListMap.put(24, UiUtils.getString(R.string.back_reason_code_24));
        xianggangCodeListMap.put(35, UiUtils.getString(R.string.back_reason_code_35));
        xianggangCodeListMap.put(67, UiUtils.getString(R.string.back_reason_code_67));
        xianggangCodeListMap.put(71, UiUtils.getString(R.string.back_reason_code_71));
        xianggangCodeListMap.put(72, UiUtils.getString(R.string.back_reason_code_72));
        xianggangCodeListMap.put(95, UiUtils.getString(R.string.back_reason_code_95));

        // 106 is offered only when the user's org code passes isColdHouse.
        if (CountryUtils.isColdHouse(UserInfo.getOrgCode())) {
            xianggangCodeListMap.put(106, UiUtils.getString(R.string.back_reason_code_106));
        }
        xianggangCodeListMap.put(22, UiUtils.getString(R.string.back_reason_code_22));
        xianggangCodeListMap.put(25, UiUtils.getString(R.string.back_reason_code_25));
        xianggangCodeListMap.put(31, UiUtils.getString(R.string.back_reason_code_31));
        xianggangCodeListMap.put(32, UiUtils.getString(R.string.back_reason_code_32));
        xianggangCodeListMap.put(105, UiUtils.getString(R.string.back_reason_code_105));

        xianggangCodeListMap.put(116, UiUtils.getString(R.string.back_reason_code_116));
        if (CheckOpenUtils.getInstance().getBackWarehouse117Switch()) {
            xianggangCodeListMap.put(117, UiUtils.getString(R.string.back_reason_code_117));
        }

        xianggangCodeListMap.put(155, UiUtils.getString(R.string.back_reason_code_155));

        if (CheckOpenUtils.getInstance().getOpen46BackExpress()) {
            xianggangCodeListMap.put(46, UiUtils.getString(R.string.back_reason_code_46));
        }
        // 58 is added to this table only when the 58 switch is on; nothing else in this method
        // puts 58.
        if (CheckOpenUtils.getInstance().get58Switch()) {
            xianggangCodeListMap.put(58, UiUtils.getString(R.string.back_reason_code_58));
        }
        xianggangCodeListMap.put(92, UiUtils.getString(R.string.back_reason_code_92));

        // 97 uses the _HG text regardless of the 97 switch that initAllMap reads.
        xianggangCodeListMap.put(97, UiUtils.getString(R.string.back_reason_code_97_HG));

        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : xianggangCodeListMap.entrySet()) {
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setCode(entry.getKey());
            exceptionBean.setContent(entry.getValue());
            exceptionBeans.add(exceptionBean);
        }
        conventExceptions(exceptionBeans);
        return exceptionBeans;
    }

    /**
     * @param markCode 若列表中有该 code 的项，则将其移除（7、83、22 除外）
     * @return 返回去除 code 后的 List
     */
    public static List<ExceptionBean> getMarkCodeList(List<ExceptionBean> list, String markCode) {
        // Null or empty input returns a new empty list; otherwise the passed list itself is
        // changed and returned. Only the first bean whose code matches is removed. Example: codes
        // [7, 16, 65] with "16" become [7, 65]; with "7", "abc" or " 16", the list comes back
        // unchanged.
        if (list == null || list.isEmpty()) {
            return new ArrayList<ExceptionBean>();
        }

        // Codes 7, 83 and 22 are never removed, and any markCode that is not all digits is
        // ignored. A digit string outside int range, such as "99999999999", makes Integer.valueOf
        // throw NumberFormatException, which this method does not catch.
        if (markCode == null || TextUtils.isEmpty(markCode.trim())
                || !TextUtils.isDigitsOnly(markCode)
                || Integer.valueOf(markCode) == 7
                || Integer.valueOf(markCode) == 83
                || Integer.valueOf(markCode) == 22) {
            return list;
        }
        int mRemove = -1;
        for (int i = 0; i < list.size(); i++) {
            ExceptionBean exceptionBean = list.get(i);
            // Codes are compared as decimal strings, so "016" passes the digit checks but does not
            // match code 16.
            if (TextUtils.equals(String.valueOf(exceptionBean.getCode()), markCode)) {
                //查找到了这个值
                mRemove = i;
                break;
            }
        }
        if (mRemove >= 0) {
            list.remove(mRemove);
        }

        return list;
    }


    // 需要屏蔽的回退原因
    public static boolean isExceptContain(int code) {
        // Linear scan over the five codes in exceptContains; returns true at the first equal
        // entry.
        for (int i = 0; i < exceptContains.length; i++) {
            if (exceptContains[i] == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取常用异常件基础数据
     */
    public static List<ExceptionBean> getCommonExceptionList() {
        // Converts the fresh map from getCommonExceptions into beans sorted by ExceptionBean's
        // ordering; the shared map field is not involved.
        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : getCommonExceptions().entrySet()) {
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setCode(entry.getKey());
            exceptionBean.setContent(entry.getValue());
            exceptionBeans.add(exceptionBean);
        }
        conventExceptions(exceptionBeans);
        return exceptionBeans;
    }

    /**
     * 遍历一个Map集合，把它转化为 ExceptionBean 的形式
     *
     * @return
     */

    private static List<ExceptionBean> getExceptionList(Map<Integer, String> objMap) {
        // Shared converter: one bean per entry, then sorted in place. Both callers pass batchMap
        // right after initBatchMap has filled it.
        List<ExceptionBean> objBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : objMap.entrySet()) {
            ExceptionBean objBean = new ExceptionBean();
            objBean.setCode(entry.getKey());
            objBean.setContent(entry.getValue());
            objBeans.add(objBean);
        }
        conventExceptions(objBeans);
        return objBeans;
    }

    /**
     * 获取异常件标记类型
     */
    public static List<ExceptionBean> getBatchExceptionBeanList() {
        // Passes false, so 97 is always in the result, with either allMap's text or the default
        // text.
        initBatchMap(false);
        return getExceptionList(batchMap);
    }

    /**
     * 过滤97那个回退选项
     *
     * @param isFilter97
     * @return
     */
    public static List<ExceptionBean> getBatchExceptionBeanList(boolean isFilter97) {
        // With true, 97 is dropped only when allMap has no non-blank 97 text. Once initAllMap has
        // stored such text, the flag changes nothing unless modifyReason has since removed 97.
        initBatchMap(isFilter97);
        return getExceptionList(batchMap);
    }

    /**
     * Formats each bean as its code, a dot and its content; for example, code 65 gives "65."
     * followed by its text. The order follows the input list.
     */
    public static List<String> getBatchExceptionStrList(List<ExceptionBean> batchExceptionBeans) {
        List<String> strings = new ArrayList<>();
        for (ExceptionBean exceptionBean : batchExceptionBeans) {
            strings.add(exceptionBean.getCode() + "." + exceptionBean.getContent());
        }
        return strings;
    }

    //根据上报的回退code获取对应的异常件类型code
    public static String exceptCodeByBackCode(int backCode) {
        // Returns null for a back code with no type mapping: 55, 63, 79 or 117 when their switches
        // were off at build time, or any code before initExceptTypeMap has run.
        return exceptTypeCodeMap.get(backCode);
    }

    /**
     * Reverse lookup by value with a linear scan. Unmatched input is returned unchanged, so the
     * result alone cannot tell a mapped type code from a passed-through one. Example: the value
     * stored for back code 14 returns "14".
     */
    public static String backCodeByExceptionCode(String exceptionCode) {
        for (Map.Entry<Integer, String> entry : exceptTypeCodeMap.entrySet()) {
            String key1 = entry.getKey().toString();
            String value = entry.getValue();
            if (TextUtils.equals(exceptionCode, value)) {
                return key1;
            }
        }
        return exceptionCode;
    }

    /**
     * Maps the exception-type code back to a back code, then tests it against exceptHandoverCode.
     * Because unmatched input passes through unchanged, a plain back code such as "16" also
     * returns true. Blank input returns false; the type code stored for 14 returns true, and the
     * one stored for 65 returns false.
     */
    public static boolean isContainHandoverCode(String exceptionType) {
        if (StringUtil.isTextEmpty(exceptionType)) {
            return false;
        }
        try {
            for (int code : exceptHandoverCode) {
                if (String.valueOf(code).equals(backCodeByExceptionCode(exceptionType))) {
                    return true;
                }
            }
        } catch (Exception exception) {
            Log.e(TAG, " isContainHandoverCode  " + exception + " exceptionType " + exceptionType);
        }

        return false;
    }

    /**
     * Matches against the values of exceptHandoverMap, not its keys, and returns false when no
     * value is equal.
     */
    public static boolean isContainCode(String code) {
        return exceptHandoverMap.containsValue(code);
    }

    // 按回退原因分类返回Toast提示
    public static String getReportZeroChangeToast(BackWarehouseBean bean) {
        // A null bean or empty code gives "". Codes are compared as exact strings, so "65" returns
        // the second group's text, while "065" matches no group and gives "".
        if (bean == null || TextUtils.isEmpty(bean.getExceptionCode())) {
            return "";
        }
        for (int i = 0; i < exceptToast1.length; i++) {
            if (TextUtils.equals(String.valueOf(exceptToast1[i]), bean.getExceptionCode())) {
                return UiUtils.getString(R.string.except_zero_change_code_1);
            }
        }
        for (int i = 0; i < exceptToast2.length; i++) {
            if (TextUtils.equals(String.valueOf(exceptToast2[i]), bean.getExceptionCode())) {
                return UiUtils.getString(R.string.except_zero_change_code_2);
            }
        }
        for (int i = 0; i < exceptToast3.length; i++) {
            if (TextUtils.equals(String.valueOf(exceptToast3[i]), bean.getExceptionCode())) {
                return UiUtils.getString(R.string.except_zero_change_code_3);
            }
        }
        return "";
    }

    // 检查时间格式
    public static String getDeliveryTime(String time) {
        // time must not be null, since length() is called before any check. A value of any other
        // length, or one containing non-digits, is returned as given.
        String fullTime = time;
        // A 12-digit value is converted first, and the converted string then also goes through the
        // 13-digit test below.
        if (fullTime.length() == 12 && StringUtil.isDigital(fullTime)) {
            fullTime = TimeUtils.transferFormatToString(fullTime);
        }

        if (fullTime.length() == 13 && StringUtil.isDigital(fullTime)) {
            // A 13-digit millisecond value no later than now is formatted by transferLongToFormat.
            // A later one falls through to null, which the method returns.
            if (Long.parseLong(fullTime) <= System.currentTimeMillis()) {
                return TimeUtils.transferLongToFormat(Long.parseLong(fullTime));
            }
            // 晚于当前时间的时间戳视为无效
            fullTime = null;
        }

        return fullTime;
    }

    /**
     * 校验回退单的回退原因是否合法，不合法时清空回退原因、原因内容和时间
     *
     * @param backWarehouseBean
     * @return
     */
    public static BackWarehouseBean getCheckBackCode(BackWarehouseBean backWarehouseBean) {
        // Works on and returns the same object. An invalid code clears exceptionCode,
        // exceptionReason and time on the caller's bean, while the remark and the 97 description
        // are left as they are. A null bean or empty code is returned untouched.
        BackWarehouseBean needBack = backWarehouseBean;
        if (needBack == null || TextUtils.isEmpty(backWarehouseBean.getExceptionCode())) {
            return needBack;
        }

        // In the TaiWan region, a code is valid if it is a key of taiwanCodeMap or of allMap.
        // While taiwanCodeMap is still empty, neither table is checked and the code is cleared.
        // Example: once taiwanCodeMap is built, "88" is kept through allMap even though
        // taiwanCodeMap lacks 88.
        if (CountryUtils.isTaiWan()) {
            if (taiwanCodeMap != null && !taiwanCodeMap.isEmpty()) {
                for (Map.Entry<Integer, String> entry : taiwanCodeMap.entrySet()) {
                    if (TextUtils.equals(needBack.getExceptionCode(), String.valueOf(entry.getKey()))) {
                        return needBack;
                    }
                }
                for (Map.Entry<Integer, String> entry : allMap.entrySet()) {
                    if (TextUtils.equals(needBack.getExceptionCode(), String.valueOf(entry.getKey()))) {
                        return needBack;
                    }
                }
            }
        } else {
            // Outside the TaiWan region, a null or empty map means no check can succeed, so the
            // code is cleared.
            if (map != null && !map.isEmpty()) {
                // 原因 22 需时间和备注二者只填其一，否则视为不合法
                if (TextUtils.equals(needBack.getExceptionCode(), String.valueOf(22))
                        && ((TextUtils.isEmpty(needBack.getTime()) && TextUtils.isEmpty(needBack.getRemark())) ||
                        (!TextUtils.isEmpty(needBack.getTime()) && !TextUtils.isEmpty(needBack.getRemark())))) {
                    // Example: code "22" with both time and remark empty, or both filled, reaches
                    // this block and is cleared. With exactly one of them filled, it goes on to
                    // the table checks, where allMap as built by initAllMap holds 22.
                    needBack.setExceptionCode("");
                    needBack.setExceptionReason("");
                    needBack.setTime("");
                    return needBack;
                }
                // map is checked first and then allMap; a match in either keeps the code. Codes
                // that conventExceptions put into map, such as 97 with caller text, count as valid
                // too.
                for (Map.Entry<Integer, String> entry : map.entrySet()) {
                    if (TextUtils.equals(needBack.getExceptionCode(), String.valueOf(entry.getKey()))) {
                        return needBack;
                    }
                }
                for (Map.Entry<Integer, String> entry : allMap.entrySet()) {
                    if (TextUtils.equals(needBack.getExceptionCode(), String.valueOf(entry.getKey()))) {
                        return needBack;
                    }
                }
                // 97 aoi 区域异常需带有描述才合法
                if (TextUtils.equals(String.valueOf(97), needBack.getExceptionCode())) {
                    // This 97 check is reached only when 97 is in neither map nor allMap, for
                    // example after modifyReason removed it; a non-blank description then keeps
                    // the code.
                    if (StringUtil.isNotBlank(needBack.getDesAoiAbnormal97Desc()))
                        return needBack;
                }
            }
        }

        // Every failed check ends here; the three fields are set to "" rather than null.
        needBack.setExceptionCode("");
        needBack.setExceptionReason("");
        needBack.setTime("");

        return needBack;
    }

    /**
     * 获取两天后的日期并拼接 "1800"
     * @return
     */
    public static String getBatchInviteTime() {
        // Adds 2 × 86,400,000 = 172,800,000 ms to the current time: a fixed 48 hours rather than
        // two calendar days.
        long oneDayMillis = 24 * 60 * 60 * 1000; // 一天的毫秒数
        //取当前时间往后推两天的值
        long twoDaysLater = System.currentTimeMillis() + 2 * oneDayMillis;

        // The later instant is formatted with DateUtil.DATE_FORMAT_4, and "1800" is appended to
        // that string, so the result's shape depends on that pattern.
        String time = DateUtil.getTime(twoDaysLater, DateUtil.DATE_FORMAT_4);

        time = time + "1800";
        return time;
    }


}
