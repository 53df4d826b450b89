/*
 * Reads the INQUIRING entry switch from PositionControl, defaulting to false, to decide whether
 * the query-express entry is shown.
 */
package com.sf.leafnet.kanban.utils;

import com.sf.basebiz.utils.PositionControl;

public class KanbanUtils {
    /**
     * 是否显示查询快件入口
     * */
    public static boolean isQueryExpressVisible(){
        return PositionControl.isSwitchEntry("INQUIRING", false);
    }
}
