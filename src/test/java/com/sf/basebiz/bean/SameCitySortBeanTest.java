package com.sf.basebiz.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

/** The same-city sort intercept that a route query's intercept list carries. */
public class SameCitySortBeanTest {

    /** The sort entry's code is kept, as the reason and new-mode intercepts keep theirs. */
    @Test
    public void generateKeepsTheSortEntrysCode() {
        InterceptBean other = new InterceptBean();
        other.setType("ICWT_CODE");
        other.setCode("755A");
        InterceptBean sort = new InterceptBean();
        sort.setType(SameCitySortBean.ICWT_SORT);
        sort.setCode("755B-12");

        SameCitySortBean bean = SameCitySortBean.generate(Arrays.asList(other, sort));

        assertEquals(SameCitySortBean.ICWT_SORT, bean.getType());
        assertEquals("755B-12", bean.getTypeDesc());
    }
}
