/*
 * Checks pure waybill rules with no screen involved: number validation and label/QR parsing in
 * WayBillUtils, unusual-arrival classification in WaybillUnusualUtils, and InterceptUtils turning
 * a route query result into an RlsWaybillBean. Before any test runs, a class-level setup caches
 * one server config entry for the prefix "945", which is the prefix of the package number used in
 * the unusual-code test. The tests share only the two fixed numbers.
 */
package com.sf.basebiz.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.bean.WaybillRouteResultBean;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.WaybillUnusualUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.shiva.oms.csm.utils.NsCfgUtils;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The waybill rules the features rest on: number checks and QR parsing, unusual-arrival codes, route results. */
@RunWith(RobolectricTestRunner.class)
public class WaybillRulesTest {

    /**
     * GOOD and BAD_CHECK_DIGIT differ only in the last digit. The check digit alone decides
     * validity: ending in 9 passes, ending in 0 fails.
     */
    private static final String GOOD = "012123456789";
    private static final String BAD_CHECK_DIGIT = "012123456780";

    @BeforeClass
    public static void cacheServerConfig() {
        // The cache is static and is filled once per class, before any test reads it.
        NsCfgUtils.cache(Arrays.asList(new NsCfgDto("945", "CONTAINER_01_000", null, null)));
    }

    @Test
    public void waybillNumbersAndQrCodes() {
        assertTrue(WayBillUtils.isWaybillNo(GOOD));
        assertFalse(WayBillUtils.isWaybillNo(BAD_CHECK_DIGIT));
        assertFalse(WayBillUtils.isWaybillNo(""));

        // 13-field label code: K1 transit, K2 dept, K3 team, K4 product, K5 waybill, then the type
        WaybillEntity label = WayBillUtils.parseWayBill("{755W,755A,001,T4," + GOOD + ",1,8,P,T,C,S,W,D}");
        // The label fields are positional: the first is the transit code, the second the dept, the
        // third the team, the fourth the product and the fifth the waybill number.
        assertEquals(GOOD, label.getWaybill());
        assertEquals("755A", label.getDeptCode());
        assertEquals("001", label.getTeamCode());
        assertEquals("755W", label.getTransitCode());
        assertEquals("T4", label.getProCode());
        // isWaybillNo also accepts the whole braced label, not only the bare number.
        assertTrue(WayBillUtils.isWaybillNo("{755W,755A,001,T4," + GOOD + ",1,8,P,T,C,S,W,D}"));
        // JSON label code, read upper-cased
        WaybillEntity json = WayBillUtils.parseWayBill("{\"k5\":\"" + GOOD + "\",\"k2\":\"755a\"}");
        assertEquals(GOOD, json.getWaybill());
        // The lower-case "755a" under k2 comes back as "755A".
        assertEquals("755A", json.getDeptCode());
        // "P<waybill>,D<dest>" and plain text
        WaybillEntity pd = WayBillUtils.parseWayBill("P" + GOOD + ",D755");
        // The number after P becomes the waybill, and the text after ",D" becomes the bag
        // destination code.
        assertEquals(GOOD, pd.getWaybill());
        assertEquals("755", pd.getBagDestCode());
        // Text that matches no known form comes back whole as the waybill number.
        assertEquals("abc", WayBillUtils.parseWayBill("abc").getWaybill());
    }

    @Test
    public void unusualArrivalCodes() {
        // An empty code classifies a valid waybill as TYPE_NORMAL.
        assertEquals(WaybillUnusualUtils.TYPE_NORMAL, WaybillUnusualUtils.getWaybillUnusua(GOOD, "", "m", "s", false, null).getUnusualType());
        // Code 89 gives TYPE_OBSOLETE with a null info. Code 128, just below, copies the third
        // argument into info, so the message is carried only for some codes.
        UnusualInfo obsolete = WaybillUnusualUtils.getWaybillUnusua(GOOD, "89", "m", "s", false, null);
        assertEquals(WaybillUnusualUtils.TYPE_OBSOLETE, obsolete.getUnusualType());
        assertEquals("89", obsolete.getCode());
        assertNull(obsolete.getInfo());
        UnusualInfo fragile = WaybillUnusualUtils.getWaybillUnusua(GOOD, "128", "fragile", "s", false, null);
        assertEquals("fragile", fragile.getInfo());
        // a package number takes only the major-pre codes, a pocket number is always a bag intercept
        assertEquals(WaybillUnusualUtils.TYPE_MAJOR_PRE, WaybillUnusualUtils.getWaybillUnusua("945123456789", "109", "m", "s", false, null).getUnusualType());
        // Code 89 on a 945 package number yields a null type; that number is classified only under
        // the major-pre codes such as 109.
        assertNull(WaybillUnusualUtils.getWaybillUnusua("945123456789", "89", "m", "s", false, null).getUnusualType());
        // The eight-digit number starting 696 counts as a pocket number and is classed as a bag
        // intercept even with code 89.
        assertEquals(WaybillUnusualUtils.TYPE_BAG_INTERCEPT, WaybillUnusualUtils.getWaybillUnusua("69612345", "89", "m", "s", false, null).getUnusualType());
    }

    @Test
    public void routeResultToRlsBean() {
        // A route result with nothing set converts to an unsuccessful bean.
        assertFalse(InterceptUtils.getRlsWaybill(new WaybillRouteResultBean()).isSuccess());

        WaybillRouteResultBean route = new WaybillRouteResultBean();
        route.setWaybillNo(GOOD);
        route.setDestDeptCode("755A");
        route.setDestTransCode("755W");
        // The route's code 89 becomes an obsolete unusual type, while the voice info's intercept
        // type stays normal.
        route.setCode("89");
        InterceptBean box = new InterceptBean();
        // An intercept with this code is what marks the waybill as a box waybill.
        box.setCode("circle_pi_box_code");
        route.setIntercepts(Collections.singletonList(box));
        RlsWaybillBean rls = InterceptUtils.getRlsWaybill(route);
        assertTrue(rls.isSuccess());
        assertEquals("755A", rls.getNumberBean().getDeptCode());
        assertEquals("755W", rls.getNumberBean().getTransitCode());
        assertEquals(WaybillUnusualUtils.TYPE_OBSOLETE, rls.getUnusualInfo().getUnusualType());
        assertEquals(WaybillUnusualUtils.TYPE_NORMAL, rls.getVoiceInfo().getInterceptType());

        // The list is set on rls directly and holds the same InterceptBean object, so the later
        // code change on box is seen by isBoxWaybill.
        rls.setIntercepts(route.getIntercepts());
        assertTrue(InterceptUtils.isBoxWaybill(rls));
        box.setCode("other");
        assertFalse(InterceptUtils.isBoxWaybill(rls));
    }
}
