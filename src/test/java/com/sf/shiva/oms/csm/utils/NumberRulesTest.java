/*
 * Checks the number rule classes against sample numbers: waybill, child and main numbers, luggage
 * storage, containers, assets, seals, SH numbers, SKU labels and one more waybill family. Many
 * cases come in pairs that differ only in the last digit, with one accepted and one refused, so
 * each pair shows that the final digit is checked. Prefix-based cases depend on configuration rows
 * cached once before the class runs.
 */
package com.sf.shiva.oms.csm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;
import com.sf.shiva.oms.csm.utils.common.dto.SHAssetDto;
import com.sf.shiva.oms.csm.utils.sxjd.SxjdUtils;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;

/** Job 84: validate and classify numbers through the number rules and the NS configuration cache. */
public class NumberRulesTest {

    /**
     * The cache is filled once for the whole class; asserting its return value makes a failed load
     * stop here instead of showing up later as wrong classifications.
     */
    @BeforeClass
    public static void cacheServerConfig() {
        // Rows as csmService/queryAllNsCfg delivers them (nsCode, nsTypeCode, checkCodeRule, extend).
        assertTrue(NsCfgUtils.cache(Arrays.asList(
                new NsCfgDto("945", "CONTAINER_01_000", null, null),
                new NsCfgDto("741", "CONTAINER_01_000", null, "66"),
                new NsCfgDto("881", "WAYBILL_01_071", null, null),
                new NsCfgDto("882", "WAYBILL_01_070", null, null))));
    }

    @Test
    public void waybillNumbers() {
        assertTrue(WaybillNoUtils.isWaybillNo("012123456789"));
        // A type code comes back only for a number that passes, so the refused variant below gives
        // null.
        assertEquals("WAYBILL_01_000", WaybillNoUtils.getWaybillNoType("012123456789"));
        assertFalse(WaybillNoUtils.isWaybillNo("012123456780"));
        assertNull(WaybillNoUtils.getWaybillNoType("012123456780"));
        // These twelve digits with prefix 000 count as a child number but not as a main one.
        assertTrue(WaybillNoUtils.isChildNo("000123456789"));
        assertFalse(WaybillNoUtils.isMainWaybillNo("000123456789"));
        // 15 characters: the SF prefix rule, and the configured rule of the SF72000 range
        assertTrue(WaybillNoUtils.isMainWaybillNo("SF1011234567891"));
        assertFalse(WaybillNoUtils.isWaybillNo("SF1011234567890"));
        assertTrue(WaybillNoUtils.isChildNo("SF7200012345674"));
        assertFalse(WaybillNoUtils.isChildNo("SF7200012345670"));
    }

    @Test
    public void luggageStorageNumbers() {
        // 881 is cached as WAYBILL_01_071 and 882 as WAYBILL_01_070, with everything else alike,
        // so only the 071 type counts as luggage storage.
        assertTrue(WaybillNoExtendUtils.isLuggageStorage("881123456789"));
        assertFalse(WaybillNoExtendUtils.isLuggageStorage("882123456789"));
    }

    @Test
    public void containerNumbers() {
        assertTrue(ContainerNoUtils.isBagNo("945123456789"));
        assertFalse(ContainerNoUtils.isBagNo("945123456780"));
        // 223 counts as a cage number while 333 does not; the next line shows 333 is a vehicle
        // number instead.
        assertTrue(ContainerNoUtils.isCageNo("223123456789"));
        assertFalse(ContainerNoUtils.isCageNo("333123456789"));
        assertTrue(ContainerNoUtils.isVehicleNo("333123456789"));
        assertTrue(ContainerNoUtils.isPocketNo("69612345"));
        assertTrue(ContainerNoUtils.isContainerNo("69612345"));
        // extend 66 (FW container) puts the bag under the FW organization
        assertTrue(FwExpressUtils.isBagNo("741123456789"));
    }

    @Test
    public void assetSealAndShNumbers() {
        assertTrue(OtherNoUtils.isAssetNo("125123456789"));
        assertFalse(OtherNoUtils.isAssetNo("125123456780"));
        assertTrue(OtherNoUtils.isSealNo("121123456789"));
        assertFalse(OtherNoUtils.isSealNo("125123456789"));
        assertTrue(OtherNoUtils.isCageVehicleNo("SH1234560712341"));
        assertFalse(OtherNoUtils.isCageVehicleNo("SH1234560712342"));
        assertTrue(SHUtils.isCageVehicleBoardNo15("SH1239560712346"));
        assertTrue(SHUtils.isBBox("977000123452"));
        assertFalse(SHUtils.isBBox("977000123453"));

        // The 32-character code is split into fields; the asserted ones are type code 10, model 02
        // and reserve 010.
        SHAssetDto asset = SHUtils.getSHAssetDto("FCF0F00110022405000000000010" + "00AB");
        assertEquals("10", asset.getTypeCode());
        assertEquals("02", asset.getModel());
        assertEquals("010", asset.getReserve());
        assertEquals("09", SHUtils.getSHCircleAssetDto("FAF0F10109022405000000000010" + "00AB").getTypeCode());
    }

    @Test
    public void skuNumbers() {
        assertTrue(SKUUtils.isAdhesivePaperNo("000012345678430600200873"));
        assertTrue(SKUUtils.isAdhesivePaperNo("216000123456789JZ"));
        assertFalse(SKUUtils.isAdhesivePaperNo("217000123456789JZ"));
        // The SKU is the last twelve of the 24 characters: 123456789012 is dropped and
        // 430300312345 is kept.
        assertEquals("430300312345", SKUUtils.getSKUByRecyclePaperBoxNo("123456789012430300312345"));
        assertTrue(SKUUtils.isFlatBoxSKU("430700212345"));
    }

    @Test
    public void sxjdNumbers() {
        // Spaces around the number are tolerated, so the input is trimmed before the check.
        assertTrue(SxjdUtils.validateWaybillNo(" S12345678905 "));
        assertFalse(SxjdUtils.validateWaybillNo("S12345678906"));
        assertTrue(SxjdUtils.validateWaybillNo("1012345678"));
        // The sub number is the waybill followed by 001; dropping those three digits gives the
        // waybill, and null comes back when that waybill fails its own check.
        assertEquals("S12345678905", SxjdUtils.getWaybillNoBySubWaybillNo("S12345678905001"));
        assertNull(SxjdUtils.getWaybillNoBySubWaybillNo("S12345678906001"));
    }
}
