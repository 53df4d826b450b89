/*
 * Orders consult messages in ascending order by the natural ordering of their getCreateTm values.
 */
package com.sf.feedback.utils;

import com.sf.feedback.bean.ConsultMessageBean;

import java.util.Comparator;

public class ConsultMsgCompare implements Comparator<ConsultMessageBean> {
    @Override
    public int compare(ConsultMessageBean t, ConsultMessageBean t1) {
        return t.getCreateTm().compareTo(t1.getCreateTm());
    }
}
