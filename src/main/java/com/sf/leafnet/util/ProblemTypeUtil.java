/*
 * Maps a numeric problem-selection type to the resource pair behind a selection list and to the
 * title of that list's page. It also checks whether input is a positive number. Both tables are
 * filled once in the static block and only read afterwards. Key 2 is absent from both, so it falls
 * into the not-found results.
 */
package com.sf.leafnet.util;

import com.sf.leafnet.bean.ProblemArrayBean;
import com.sf.leafnet.oldnet.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description : 问题件类型以及原因的工具类
 * Class Name  : ProblemTypeUtil.java
 * Package     : com.sf.leafnet.util
 **/
public class ProblemTypeUtil {

    /**
     * Each value pairs a names array with a codes array of the same category, for types 0, 1 and 3
     * to 16.
     */
    private static Map<Integer, ProblemArrayBean> mapData = new HashMap<>();
    /**
     * Titles by type: 0 and 11 to 15 use the select-type title, 1 and 16 the select-reason title,
     * and 3 to 10 the select-scene title.
     */
    private static Map<Integer, Integer> mapTitle = new HashMap<>();

    static {
        mapData.put(0, new ProblemArrayBean(R.array.problem_type_name, R.array.problem_type_code));
        mapData.put(1, new ProblemArrayBean(R.array.problem_reason_name, R.array.problem_reason_code));
        mapData.put(3, new ProblemArrayBean(R.array.problem_scene_name_3, R.array.problem_scene_code_3));
        mapData.put(4, new ProblemArrayBean(R.array.problem_scene_name_4, R.array.problem_scene_code_4));
        mapData.put(5, new ProblemArrayBean(R.array.problem_scene_name_5, R.array.problem_scene_code_5));
        mapData.put(6, new ProblemArrayBean(R.array.problem_scene_name_6, R.array.problem_scene_code_6));
        mapData.put(7, new ProblemArrayBean(R.array.problem_scene_name_7, R.array.problem_scene_code_7));
        mapData.put(8, new ProblemArrayBean(R.array.problem_scene_name_8, R.array.problem_scene_code_8));
        mapData.put(9, new ProblemArrayBean(R.array.problem_scene_name_9, R.array.problem_scene_code_9));
        mapData.put(10, new ProblemArrayBean(R.array.problem_scene_name_10, R.array.problem_scene_code_10));
        mapData.put(11, new ProblemArrayBean(R.array.send_type, R.array.send_type_code));
        mapData.put(12, new ProblemArrayBean(R.array.find_links_name, R.array.find_links_code));
        mapData.put(13, new ProblemArrayBean(R.array.outer_packing_name, R.array.outer_packing_code));
        mapData.put(14, new ProblemArrayBean(R.array.send_goods_name, R.array.send_goods_code));
        mapData.put(15, new ProblemArrayBean(R.array.packing_standard_name, R.array.packing_standard_code));
        mapData.put(16, new ProblemArrayBean(R.array.problem_fillers_name, R.array.problem_fillers_code));

        mapTitle.put(0, R.string.old_net_problem_express_select_type);
        mapTitle.put(1, R.string.old_net_problem_express_select_reason);
        mapTitle.put(3, R.string.old_net_problem_express_select_scene);
        mapTitle.put(4, R.string.old_net_problem_express_select_scene);
        mapTitle.put(5, R.string.old_net_problem_express_select_scene);
        mapTitle.put(6, R.string.old_net_problem_express_select_scene);
        mapTitle.put(7, R.string.old_net_problem_express_select_scene);
        mapTitle.put(8, R.string.old_net_problem_express_select_scene);
        mapTitle.put(9, R.string.old_net_problem_express_select_scene);
        mapTitle.put(10, R.string.old_net_problem_express_select_scene);
        mapTitle.put(11, R.string.old_net_problem_express_select_type);
        mapTitle.put(12, R.string.old_net_problem_express_select_type);
        mapTitle.put(13, R.string.old_net_problem_express_select_type);
        mapTitle.put(14, R.string.old_net_problem_express_select_type);
        mapTitle.put(15, R.string.old_net_problem_express_select_type);
        mapTitle.put(16, R.string.old_net_problem_express_select_reason);
    }

    private ProblemTypeUtil() {

    }

    /**
     * Returns null for any type not in the table, such as 2 or 17, so callers must check before
     * use.
     */
    public static ProblemArrayBean getProblemArray(int type) {
        if (mapData.containsKey(type)) {
            return mapData.get(type);
        }
        return null;
    }

    /**
     * Returns 0, which is not a resource id, for an unknown type.
     */
    public static int getSelectPageTitle(int type) {
        if (mapTitle.containsKey(type)) {
            return mapTitle.get(type);
        }
        return 0;
    }

    /**
     * 判断是否是正数
     */
    public static boolean isDecimal(String value) {
        // matches requires the whole input to fit one of three forms. The first is a number
        // without a leading zero, a dot and optional digits, such as "12.5" or "3.". The second is
        // zero, a dot and digits with at least one non-zero, such as "0.05". The third is a plain
        // integer without a leading zero, such as "120". So "0", "0.0", "-1", "01" and ".5" are
        // rejected.
        Pattern pattern = Pattern.compile("^[1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*$|^[1-9]\\d*$");
        // value must be non-null, because Pattern.matcher throws on null.
        Matcher isNum = pattern.matcher(value);
        return isNum.matches();
    }
}
