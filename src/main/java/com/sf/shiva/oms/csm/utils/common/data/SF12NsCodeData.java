/*
 * Registers a fixed table of number prefixes in the shared NsCfgData registry, each tied to an
 * NsTypeEnum category. The private putData helper fixes two of the four arguments to
 * NsCfgData.put: a null third argument and ExtendEnum.SF_EXTEND. As a result, every row in init
 * supplies only a prefix string and a type. The class keeps no state of its own and only ever
 * writes, so the entries exist only after init has run. Prefixes run from three to seven
 * characters, and some three-character ranges are replaced by rows one or two digits longer so
 * that a sub-range gets its own type.
 */
package com.sf.shiva.oms.csm.utils.common.data;

import static com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum.*;

import com.sf.shiva.oms.csm.utils.common.enumtype.ExtendEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

/**
 * Static-only holder. Its single constructor is private, so no instance can be made, and no class
 * outside this file can extend it. The package-visible init is the only entry point, reachable
 * from code in the same package.
 */
public class SF12NsCodeData {

	/**
	 * Private and empty, so the class cannot be instantiated and every member is used through the
	 * class name.
	 */
	private SF12NsCodeData() {
	}

	/**
	 * Pins NsCfgData.put's third argument to null and its fourth to ExtendEnum.SF_EXTEND, so every
	 * row in init shares those two values and differs only in prefix and type. Changing either
	 * value here changes it for every entry this class registers at once.
	 */
	private static void putData(String prefix, NsTypeEnum nsType) {
		// Values pass straight through with no check of their own on prefix length, digits or
		// null.
		NsCfgData.put(prefix, nsType, null, ExtendEnum.SF_EXTEND);
	}

	/**
	 * 分配号段规则十二位
	 */
	protected static void init() {
		// Rows start with three-character prefixes from 000 upward in mostly ascending order, but
		// the list is not complete in place. For example, 031 has no row anywhere, while 051 is
		// added near the end of the method. Search the whole method before treating a prefix as
		// free.
		putData("000", CHILD_COMMON);
		putData("001", CHILD_COMMON);
		putData("002", CHILD_COMMON);
		putData("003", CHILD_COMMON);
		putData("004", CHILD_COMMON);
		putData("005", CHILD_COMMON);
		putData("006", CHILD_COMMON);
		putData("007", CHILD_COMMON);
		putData("008", CHILD_COMMON);
		// 009 is the only prefix from 000 to 014 whose type is neither CHILD_COMMON nor one of the
		// WAYBILL_COMMON variants.
		putData("009", CHILD_APPLE);
		putData("010", WAYBILL_COMMON_P);
		putData("011", WAYBILL_COMMON_P);
		putData("012", WAYBILL_COMMON);
		putData("013", WAYBILL_COMMON_P);
		putData("014", CHILD_COMMON);
		putData("015", WAYBILL_COMMON);
		putData("016", WAYBILL_COMMON);
		putData("017", WAYBILL_COMMON_P);
		putData("018", WAYBILL_COMMON_P);
		putData("019", WAYBILL_COMMON_P);
		putData("020", WAYBILL_COMMON_P);
		putData("021", WAYBILL_COMMON_P);
		putData("022", WAYBILL_COMMON_P);
		putData("023", WAYBILL_COMMON_P);
		putData("024", WAYBILL_COMMON_P);
		putData("025", WAYBILL_COMMON_P);
		putData("026", WAYBILL_CX);
		putData("027", WAYBILL_COMMON_P);
		putData("028", WAYBILL_COMMON_P);
		putData("029", WAYBILL_COMMON_P);
		// 051 is missing from this run and is registered as CHILD_COMMON after 999. The same
		// happens to 056 and 059, which fall in the gaps just below.
		putData("030", WAYBILL_KTS_SNAIL);
		putData("032", CHILD_COMMON);
		putData("033", WAYBILL_COMMON);
		putData("034", WAYBILL_COMMON);
		putData("035", WAYBILL_COMMON);
		putData("036", WAYBILL_COMMON);
		putData("037", WAYBILL_COMMON);
		putData("038", WAYBILL_COMMON);
		putData("039", WAYBILL_COMMON);
		putData("040", WAYBILL_COMMON);
		putData("041", CHILD_COMMON);
		putData("042", WAYBILL_COMMON_P);
		putData("043", CHILD_COMMON);
		putData("044", WAYBILL_COMMON_P);
		putData("045", CHILD_COMMON);
		putData("046", WAYBILL_SCAN);
		putData("047", CHILD_COMMON);
		putData("048", WAYBILL_SCAN);
		putData("049", WAYBILL_SCAN);
		putData("050", CHILD_COMMON);
		putData("052", WAYBILL_COMMON_P);
		putData("053", WAYBILL_COMMON_P);
		putData("054", WAYBILL_SCAN);
		putData("055", WAYBILL_COMMON_P);

		putData("057", WAYBILL_COMMON);
		putData("058", WAYBILL_SCAN);

		putData("060", WAYBILL_COMMON);
		putData("061", WAYBILL_COMMON_P);
		putData("062", WAYBILL_COMMON_P);
		putData("063", WAYBILL_COMMON_P);

		// The gaps at 064, 067 and 069 around this run are filled near the end of init. Those rows
		// use TC_CUSTOMER_RECYCLE_PAPER_BOX, CHILD_DOUBLE_SPEEK and CHILD_COMMON.
		putData("065", WAYBILL_COMMON_P);
		putData("066", WAYBILL_COMMON_P);

		putData("068", WAYBILL_COMMON_P);

		putData("070", WAYBILL_COMMON_P);
		putData("071", WAYBILL_SCAN);
		putData("072", WAYBILL_SCAN);
		putData("074", WAYBILL_SCAN);
		putData("077", WAYBILL_COMMON_P);
		putData("078", WAYBILL_SCAN);
		putData("080", WAYBILL_COMMON);
		putData("081", WAYBILL_COMMON_P);
		putData("082", WAYBILL_COMMON_P);
		putData("083", WAYBILL_COMMON_P);
		putData("084", WAYBILL_COMMON);
		putData("086", WAYBILL_SCAN);
		putData("088", WAYBILL_COMMON_P);
		putData("089", CHILD_BBX);
		putData("090", WAYBILL_COMMON);
		// 091 through 097 are absent between 090 and 098 here. Near the end, 091–096 are added as
		// WAYBILL_FW and 097 as WAYBILL_FW_REDIRECTR_RETURN.
		putData("098", WAYBILL_COMMON_P);
		putData("099", WAYBILL_COMMON_P);
		putData("100", WAYBILL_COMMON_P);
		putData("101", WAYBILL_COMMON_P);
		putData("102", WAYBILL_COMMON_P);
		putData("103", WAYBILL_COMMON_P);
		putData("104", WAYBILL_COMMON_P);
		putData("105", WAYBILL_COMMON_P);
		putData("106", WAYBILL_COMMON_P);
		putData("107", WAYBILL_COMMON_P);
		putData("108", WAYBILL_COMMON_P);
		putData("109", WAYBILL_COMMON_P);
		putData("110", WAYBILL_COMMON_P);
		// From 111 on, container, seal and asset types sit between waybill prefixes, so a prefix's
		// type cannot be inferred from its neighbours and each row has to be read on its own.
		putData("111", CONTAINER_BAG);
		putData("112", WAYBILL_COMMON_P);

		putData("113", WAYBILL_COMMON_P);
		putData("114", WAYBILL_COMMON_P);

		putData("115", WAYBILL_COMMON_P);
		putData("116", WAYBILL_COMMON_P);
		putData("117", WAYBILL_COMMON_P);
		putData("118", WAYBILL_COMMON_P);
		putData("119", WAYBILL_COMMON_P);
		putData("120", WAYBILL_COMMON);
		// The 121–154 stretch is mostly SEAL. 123 is WAYBILL_SIGN_RECEIPT_POLICY in the middle of
		// it, and 125, 126, 128–134, 139 and 150–153 carry other types.
		putData("121", SEAL);
		putData("122", SEAL);

		putData("123", WAYBILL_SIGN_RECEIPT_POLICY);

		putData("124", SEAL);
		putData("125", ASSET_COMMON);
		putData("126", CONTAINER_BAG);
		putData("127", SEAL);
		putData("128", CONTAINER_BAG);
		putData("129", CONTAINER_BAG);
		putData("130", CONTAINER_BAG);
		putData("131", WAYBILL_COMMON_P);
		putData("132", WAYBILL_COMMON_P);
		putData("133", WAYBILL_COMMON_P);
		putData("134", WAYBILL_COMMON_P);
		putData("135", SEAL);
		putData("136", SEAL);
		putData("137", SEAL);
		putData("138", SEAL);
		putData("139", WAYBILL_COMMON_P);
		putData("140", SEAL);
		putData("141", SEAL);
		putData("142", SEAL);
		putData("143", SEAL);
		putData("144", SEAL);
		putData("145", SEAL);
		putData("146", SEAL);
		putData("147", SEAL);
		putData("148", SEAL);
		putData("149", SEAL);
		putData("150", WAYBILL_COMMON);
		putData("151", WAYBILL_COMMON);
		putData("152", WAYBILL_COMMON);
		putData("153", WAYBILL_COMMON);
		putData("154", SEAL);
		putData("155", WAYBILL_COMMON);
		// 156–158 are WAYBILL_COLD_P, as are 520 and 893–895. Plain WAYBILL_COLD goes to 181, 276,
		// 277, 956 and 978, and 484 is WAYBILL_SIGN_RECEIPT_COLD.
		putData("156", WAYBILL_COLD_P);
		putData("157", WAYBILL_COLD_P);
		putData("158", WAYBILL_COLD_P);
		putData("159", WAYBILL_COMMON_P);
		putData("160", WAYBILL_COMMON_P);
		putData("161", WAYBILL_COMMON_P);
		// 162 has no three-character row. Instead, 1620 through 1629 cover every possible fourth
		// digit. Only 1620 gets WAYBILL_HEAVY and the other nine get WAYBILL_COMMON, so a value
		// starting 1620 and one starting 1624 fall under different rows. A bare 162 row would
		// overlap these ten, and how overlaps behave is decided inside NsCfgData, not here.
		putData("1620", WAYBILL_HEAVY);
		putData("1621", WAYBILL_COMMON);
		putData("1622", WAYBILL_COMMON);
		putData("1623", WAYBILL_COMMON);
		putData("1624", WAYBILL_COMMON);
		putData("1625", WAYBILL_COMMON);
		putData("1626", WAYBILL_COMMON);
		putData("1627", WAYBILL_COMMON);
		putData("1628", WAYBILL_COMMON);
		putData("1629", WAYBILL_COMMON);
		// 172 is missing between 171 and 174 and is registered near the end as
		// WAYBILL_DOUBLE_SPEEK. Similarly, 182–185 are added there as WAYBILL_FW.
		putData("163", WAYBILL_SCAN);
		putData("164", WAYBILL_SCAN);
		putData("165", WAYBILL_COMMON_P);
		putData("166", WAYBILL_COMMON_P);
		putData("167", WAYBILL_SCAN);
		putData("168", WAYBILL_COMMON);
		putData("169", WAYBILL_GOHOME);
		putData("170", WAYBILL_COMMON);
		putData("171", WAYBILL_COMMON);
		putData("174", WAYBILL_D2P);
		putData("175", WAYBILL_COMMON_P);
		putData("177", WAYBILL_COMMON);
		putData("178", WAYBILL_COMMON);
		putData("180", WAYBILL_COMMON_P);
		putData("181", WAYBILL_COLD);
		putData("188", WAYBILL_COMMON_P);
		putData("197", WAYBILL_SIGN_RECEIPT);
		putData("198", WAYBILL_MIUI);
		putData("199", WAYBILL_MIUI);
		putData("200", WAYBILL_COMMON_P);
		putData("201", WAYBILL_COMMON_P);
		putData("202", WAYBILL_COMMON);
		putData("203", WAYBILL_COMMON_P);
		putData("204", WAYBILL_COMMON_P);
		putData("205", WAYBILL_COMMON_P);
		putData("206", WAYBILL_COMMON_P);
		putData("207", WAYBILL_COMMON_P);
		putData("208", WAYBILL_COMMON_P);
		putData("209", WAYBILL_COMMON_P);
		putData("210", WAYBILL_COMMON_P);
		putData("211", WAYBILL_COMMON_P);
		putData("212", WAYBILL_COMMON);
		putData("213", WAYBILL_COMMON_P);
		putData("214", WAYBILL_COMMON_P);
		putData("215", WAYBILL_COMMON_P);
		putData("216", WAYBILL_COMMON_P);
		putData("217", WAYBILL_SIGN_RECEIPT);
		putData("218", WAYBILL_SIGN_RECEIPT);
		putData("219", CHILD_COMMON);
		putData("220", CHILD_COMMON);

		putData("221", WAYBILL_COMMON);

		// 222 and 224 are absent here and are added near the end as CAGE_FULL_AUTOMATIC. 223 and
		// 226 stay CONTAINER_CAGE.
		putData("223", CONTAINER_CAGE);
		putData("225", ASSET_COMMON);
		putData("226", CONTAINER_CAGE);
		putData("227", WAYBILL_SIGN_RECEIPT);
		putData("228", WAYBILL_SIGN_RECEIPT);
		putData("229", WAYBILL_SIGN_RECEIPT);
		putData("230", CHILD_COMMON);
		putData("231", WAYBILL_COMMON);
		putData("232", WAYBILL_COMMON);
		putData("233", WAYBILL_COMMON);
		putData("234", WAYBILL_COMMON);
		putData("235", WAYBILL_COMMON);
		putData("236", WAYBILL_COMMON);
		putData("237", WAYBILL_SCAN);
		putData("238", WAYBILL_COMMON);
		putData("239", WAYBILL_COMMON);
		putData("240", WAYBILL_SCAN);
		putData("241", WAYBILL_SPECIALOFFER);
		putData("242", WAYBILL_SPECIALOFFER);
		putData("243", WAYBILL_COMMON_P);
		putData("244", WAYBILL_COMMON_P);
		putData("245", WAYBILL_SPECIALOFFER);
		putData("246", WAYBILL_SPECIALOFFER);
		putData("247", WAYBILL_SCAN);
		putData("248", WAYBILL_SCAN);
		putData("249", WAYBILL_COMMON);
		putData("250", WAYBILL_COMMON);
		putData("251", WAYBILL_COMMON);
		putData("252", WAYBILL_COMMON);
		putData("253", WAYBILL_COMMON);
		putData("254", WAYBILL_COMMON);
		putData("255", WAYBILL_COMMON);
		putData("256", WAYBILL_SCAN);
		putData("257", WAYBILL_COMMON);
		putData("258", WAYBILL_SCAN);
		putData("259", WAYBILL_SPECIALOFFER);
		putData("260", WAYBILL_SPECIALOFFER);
		putData("261", WAYBILL_SCAN);
		// 262, 263, 265, 267 and 268 are missing from this run, along with 269–277. All of them
		// except 273 are appended right after 999, and 273 is added further down as WAYBILL_FW.
		// 280–282 are also appended after 999.
		putData("264", WAYBILL_SCAN);
		putData("266", WAYBILL_SCAN);
		putData("278", WAYBILL_SCAN);

		putData("283", WAYBILL_SCAN);
		putData("284", WAYBILL_SCAN);

		putData("287", WAYBILL_SCAN);

		putData("289", WAYBILL_HUAWEI);
		// The holes at 291, 292, 293, 295 and 298–300 are filled near the end. 292 and 293 become
		// WAYBILL_SPECIALOFFER and the others WAYBILL_COMMON.
		putData("290", WAYBILL_SCAN);

		putData("294", WAYBILL_SCAN);

		putData("296", WAYBILL_SCAN);
		putData("297", WAYBILL_SCAN);

		putData("301", WAYBILL_COMMON_P);
		putData("302", WAYBILL_COMMON_P);

		// 303, between 302 and 304, is added near the end as TC_AUTOSORTTRAY.
		putData("304", WAYBILL_COMMON_P);

		putData("305", WAYBILL_COMMON_P);
		putData("306", WAYBILL_SCAN);
		putData("307", WAYBILL_COMMON_P);
		putData("308", WAYBILL_COMMON_P);
		putData("309", WAYBILL_COMMON_P);
		putData("310", WAYBILL_COMMON_P);
		putData("311", WAYBILL_COMMON_P);
		putData("312", WAYBILL_COMMON_P);
		putData("313", WAYBILL_COMMON_P);
		putData("314", WAYBILL_COMMON_P);
		putData("315", WAYBILL_COMMON_P);
		putData("316", WAYBILL_COMMON_P);
		putData("317", WAYBILL_COMMON_P);
		putData("318", WAYBILL_COMMON_P);
		putData("319", WAYBILL_COMMON_P);
		putData("320", WAYBILL_COMMON);
		putData("321", WAYBILL_COMMON);

		// 322–324, 326 and 327 are registered after 999. 324 and 326 are WAYBILL_SPECIALOFFER, 322
		// and 323 are WAYBILL_COMMON, and 327 is VEHICLE_MATERIAL_VEHICLE.
		putData("325", WAYBILL_KTS_REG);
		putData("331", WAYBILL_INVOICE_CHECK);

		// 333–347 form a CONTAINER_VEHICLE run broken only by 335, which stays WAYBILL_COMMON_P.
		// 350, 364, 390 and 399 are also CONTAINER_VEHICLE, but they are registered near the end.
		putData("333", CONTAINER_VEHICLE);
		putData("334", CONTAINER_VEHICLE);
		putData("335", WAYBILL_COMMON_P);
		putData("336", CONTAINER_VEHICLE);

		putData("337", CONTAINER_VEHICLE);
		putData("338", CONTAINER_VEHICLE);
		putData("339", CONTAINER_VEHICLE);
		putData("340", CONTAINER_VEHICLE);
		putData("341", CONTAINER_VEHICLE);
		putData("342", CONTAINER_VEHICLE);
		putData("343", CONTAINER_VEHICLE);
		putData("344", CONTAINER_VEHICLE);
		putData("345", CONTAINER_VEHICLE);
		putData("346", CONTAINER_VEHICLE);
		putData("347", CONTAINER_VEHICLE);

		putData("348", WAYBILL_SCAN);
		putData("349", WAYBILL_SCAN);
		putData("351", WAYBILL_COMMON_P);
		putData("352", WAYBILL_COMMON_P);
		putData("353", WAYBILL_COMMON);
		putData("354", WAYBILL_COMMON_P);
		putData("355", WAYBILL_COMMON_P);
		putData("356", WAYBILL_SCAN);
		putData("357", WAYBILL_COMMON_P);
		putData("358", WAYBILL_COMMON_P);
		putData("359", WAYBILL_COMMON_P);
		// 360 has no three-character row. It is split into seven-character prefixes instead. The
		// first thirty, 3600000 through 3600029, are WAYBILL_BBX.
		putData("3600000", WAYBILL_BBX);
		putData("3600001", WAYBILL_BBX);
		putData("3600002", WAYBILL_BBX);
		putData("3600003", WAYBILL_BBX);
		putData("3600004", WAYBILL_BBX);
		putData("3600005", WAYBILL_BBX);
		putData("3600006", WAYBILL_BBX);
		putData("3600007", WAYBILL_BBX);
		putData("3600008", WAYBILL_BBX);
		putData("3600009", WAYBILL_BBX);
		putData("3600010", WAYBILL_BBX);
		putData("3600011", WAYBILL_BBX);
		putData("3600012", WAYBILL_BBX);
		putData("3600013", WAYBILL_BBX);
		putData("3600014", WAYBILL_BBX);
		putData("3600015", WAYBILL_BBX);
		putData("3600016", WAYBILL_BBX);
		putData("3600017", WAYBILL_BBX);
		putData("3600018", WAYBILL_BBX);
		putData("3600019", WAYBILL_BBX);
		putData("3600020", WAYBILL_BBX);
		putData("3600021", WAYBILL_BBX);
		putData("3600022", WAYBILL_BBX);
		putData("3600023", WAYBILL_BBX);
		putData("3600024", WAYBILL_BBX);
		putData("3600025", WAYBILL_BBX);
		putData("3600026", WAYBILL_BBX);
		putData("3600027", WAYBILL_BBX);
		putData("3600028", WAYBILL_BBX);
		putData("3600029", WAYBILL_BBX);
		// From 3600030 through 3600087 the type switches to FE_BOX, which makes 58 rows. The
		// boundary between the two types lies only between the last digits 0029 and 0030, so
		// resizing either range means moving this split point.
		putData("3600030", FE_BOX);
		putData("3600031", FE_BOX);
		putData("3600032", FE_BOX);
		putData("3600033", FE_BOX);
		putData("3600034", FE_BOX);
		putData("3600035", FE_BOX);
		putData("3600036", FE_BOX);
		putData("3600037", FE_BOX);
		putData("3600038", FE_BOX);
		putData("3600039", FE_BOX);
		putData("3600040", FE_BOX);
		putData("3600041", FE_BOX);
		putData("3600042", FE_BOX);
		putData("3600043", FE_BOX);
		putData("3600044", FE_BOX);
		putData("3600045", FE_BOX);
		putData("3600046", FE_BOX);
		putData("3600047", FE_BOX);
		putData("3600048", FE_BOX);
		putData("3600049", FE_BOX);
		putData("3600050", FE_BOX);
		putData("3600051", FE_BOX);
		putData("3600052", FE_BOX);
		putData("3600053", FE_BOX);
		putData("3600054", FE_BOX);
		putData("3600055", FE_BOX);
		putData("3600056", FE_BOX);
		putData("3600057", FE_BOX);
		putData("3600058", FE_BOX);
		putData("3600059", FE_BOX);
		putData("3600060", FE_BOX);
		putData("3600061", FE_BOX);
		putData("3600062", FE_BOX);
		putData("3600063", FE_BOX);
		putData("3600064", FE_BOX);
		putData("3600065", FE_BOX);
		putData("3600066", FE_BOX);
		putData("3600067", FE_BOX);
		putData("3600068", FE_BOX);
		putData("3600069", FE_BOX);
		putData("3600070", FE_BOX);
		putData("3600071", FE_BOX);
		putData("3600072", FE_BOX);
		putData("3600073", FE_BOX);
		putData("3600074", FE_BOX);
		putData("3600075", FE_BOX);
		putData("3600076", FE_BOX);
		putData("3600077", FE_BOX);
		putData("3600078", FE_BOX);
		putData("3600079", FE_BOX);
		putData("3600080", FE_BOX);
		putData("3600081", FE_BOX);
		putData("3600082", FE_BOX);
		putData("3600083", FE_BOX);
		putData("3600084", FE_BOX);
		putData("3600085", FE_BOX);
		putData("3600086", FE_BOX);
		putData("3600087", FE_BOX);
		// Three-character prefixes resume here. 364 and 366 are skipped in this run and added near
		// the end as CONTAINER_VEHICLE and BOARD_AVIATION_BOARD.
		putData("361", WAYBILL_SCAN);
		putData("362", WAYBILL_SCAN);
		putData("363", WAYBILL_SCAN);
		putData("365", WAYBILL_SCAN);
		putData("367", WAYBILL_SCAN);
		putData("368", WAYBILL_SCAN);
		putData("369", WAYBILL_SCAN);
		putData("370", WAYBILL_COMMON_P);
		putData("371", WAYBILL_COMMON_P);
		putData("372", WAYBILL_COMMON_P);
		putData("373", WAYBILL_COMMON_P);
		putData("374", WAYBILL_COMMON_P);
		putData("375", WAYBILL_COMMON_P);
		putData("376", WAYBILL_COMMON_P);
		putData("377", WAYBILL_COMMON_P);
		putData("378", WAYBILL_COMMON_P);
		putData("379", WAYBILL_COMMON_P);
		// Between 380 and 390, only 381, 388 and 390 have rows. 381 (TC_CAGEVEHICLE) and 390
		// (CONTAINER_VEHICLE) are registered near the end.
		putData("388", WAYBILL_COMMON);
		putData("391", WAYBILL_COMMON_P);
		putData("392", WAYBILL_COMMON_P);
		putData("393", WAYBILL_COMMON_P);
		putData("394", WAYBILL_COMMON_P);
		putData("395", WAYBILL_COMMON_P);
		putData("396", WAYBILL_COMMON_P);
		putData("398", WAYBILL_COMMON_P);
		// 402, 405 and 407 are added near the end as CONTAINER_CAGE and 406 as CAGE_BLCT_CAGE,
		// filling the gaps after 401 and 404.
		putData("400", WAYBILL_COMMON);
		putData("401", WAYBILL_COMMON_P);
		putData("403", WAYBILL_COMMON_P);
		putData("404", WAYBILL_COMMON);
		putData("409", WAYBILL_COMMON_P);
		putData("410", WAYBILL_COMMON_P);
		putData("411", WAYBILL_COMMON_P);
		putData("412", WAYBILL_COMMON_P);
		putData("413", WAYBILL_COMMON_P);
		putData("414", WAYBILL_COMMON_P);
		putData("415", WAYBILL_COMMON_P);
		putData("416", WAYBILL_COMMON_P);
		putData("417", WAYBILL_COMMON_P);
		putData("418", WAYBILL_COMMON_P);
		putData("419", WAYBILL_COMMON_P);
		putData("420", WAYBILL_SCAN);
		putData("421", WAYBILL_COMMON_P);
		putData("422", CHILD_COMMON);
		putData("426", WAYBILL_SPECIALOFFER);
		putData("427", WAYBILL_COMMON_P);
		putData("429", WAYBILL_COMMON_P);
		putData("430", ASSET_COMMON);
		putData("431", WAYBILL_COMMON_P);
		putData("432", WAYBILL_COMMON_P);
		putData("433", WAYBILL_COMMON_P);
		putData("434", WAYBILL_COMMON_P);
		putData("437", WAYBILL_SCAN);
		putData("438", WAYBILL_SCAN);
		putData("439", WAYBILL_SCAN);
		putData("440", WAYBILL_SCAN);
		putData("441", WAYBILL_SCAN);
		putData("442", WAYBILL_COMMON_P);
		putData("443", WAYBILL_SCAN);
		putData("444", WAYBILL_COMMON);
		putData("445", WAYBILL_SCAN);
		putData("446", WAYBILL_SCAN);
		putData("447", WAYBILL_SCAN);
		putData("448", WAYBILL_SCAN);
		putData("451", WAYBILL_COMMON_P);
		putData("452", WAYBILL_COMMON_P);
		putData("453", WAYBILL_COMMON_P);
		putData("455", WAYBILL_SPECIALOFFER);
		putData("456", WAYBILL_SPECIALOFFER);
		putData("457", WAYBILL_SPECIALOFFER);
		putData("459", WAYBILL_COMMON_P);
		putData("460", WAYBILL_KTS_REG);
		putData("465", WAYBILL_SCAN);
		putData("466", WAYBILL_COMMON);

		putData("467", WAYBILL_SCAN);
		putData("468", WAYBILL_SCAN);

		putData("469", WAYBILL_COMMON);
		putData("471", WAYBILL_COMMON_P);
		putData("472", WAYBILL_COMMON_P);

		// From 477 through 496, every prefix with a row is a sign-receipt type except 488
		// (WAYBILL_COMMON) and 495 (WAYBILL_COMMON_P). 494 and 496 come from the rows near the
		// end.
		putData("477", WAYBILL_SIGN_RECEIPT_POLICY);
		putData("478", WAYBILL_SIGN_RECEIPT_P);
		putData("479", WAYBILL_SIGN_RECEIPT);
		putData("480", WAYBILL_SIGN_RECEIPT);
		putData("481", WAYBILL_SIGN_RECEIPT);
		putData("482", WAYBILL_SIGN_RECEIPT);
		putData("483", WAYBILL_SIGN_RECEIPT);
		putData("484", WAYBILL_SIGN_RECEIPT_COLD);
		putData("485", WAYBILL_SIGN_RECEIPT);

		// As with 162, 486 has no row of its own and is split into ten four-character prefixes.
		// 4860 alone takes WAYBILL_SIGN_RECEIPT_HEAVY and 4861–4869 take WAYBILL_SIGN_RECEIPT,
		// mirroring 1620 as WAYBILL_HEAVY among WAYBILL_COMMON rows.
		putData("4860", WAYBILL_SIGN_RECEIPT_HEAVY);
		putData("4861", WAYBILL_SIGN_RECEIPT);
		putData("4862", WAYBILL_SIGN_RECEIPT);
		putData("4863", WAYBILL_SIGN_RECEIPT);
		putData("4864", WAYBILL_SIGN_RECEIPT);
		putData("4865", WAYBILL_SIGN_RECEIPT);
		putData("4866", WAYBILL_SIGN_RECEIPT);
		putData("4867", WAYBILL_SIGN_RECEIPT);
		putData("4868", WAYBILL_SIGN_RECEIPT);
		putData("4869", WAYBILL_SIGN_RECEIPT);
		putData("487", WAYBILL_SIGN_RECEIPT);
		putData("488", WAYBILL_COMMON);
		putData("489", WAYBILL_SIGN_RECEIPT);
		putData("490", WAYBILL_SIGN_RECEIPT);
		putData("491", WAYBILL_SIGN_RECEIPT);
		putData("492", WAYBILL_SIGN_RECEIPT);
		putData("493", WAYBILL_SIGN_RECEIPT);
		putData("495", WAYBILL_COMMON_P);
		putData("499", WAYBILL_COMMON);
		putData("500", WAYBILL_COMMON);
		putData("501", WAYBILL_COMMON_P);
		putData("502", WAYBILL_COMMON_P);
		putData("503", WAYBILL_COMMON_P);
		putData("504", WAYBILL_COMMON_P);
		putData("505", WAYBILL_COMMON);
		putData("506", WAYBILL_COMMON_P);
		putData("508", WAYBILL_CITY_LOGISTICS);
		putData("509", WAYBILL_CITY_LOGISTICS);
		putData("510", WAYBILL_COMMON_P);
		putData("511", WAYBILL_COMMON_P);
		putData("512", WAYBILL_COMMON_P);
		putData("513", WAYBILL_COMMON_P);
		putData("514", WAYBILL_COMMON_P);
		putData("515", WAYBILL_COMMON_P);
		putData("516", WAYBILL_COMMON_P);
		putData("517", WAYBILL_COMMON_P);
		putData("518", WAYBILL_COMMON_P);
		putData("519", WAYBILL_COMMON_P);
		putData("520", WAYBILL_COLD_P);

		putData("522", WAYBILL_COMMON);

		putData("523", WAYBILL_COMMON_P);
		putData("525", WAYBILL_COMMON_P);
		putData("527", WAYBILL_COMMON_P);
		putData("530", WAYBILL_COMMON_P);
		putData("531", WAYBILL_COMMON_P);
		putData("532", WAYBILL_COMMON_P);
		putData("533", WAYBILL_COMMON_P);
		putData("534", WAYBILL_COMMON_P);
		putData("535", WAYBILL_COMMON_P);
		putData("536", WAYBILL_COMMON_P);
		putData("537", WAYBILL_COMMON_P);
		putData("538", WAYBILL_COMMON_P);
		putData("539", WAYBILL_COMMON_P);
		putData("543", WAYBILL_COMMON_P);
		putData("544", WAYBILL_COMMON);
		putData("545", WAYBILL_COMMON);
		putData("546", WAYBILL_COMMON_P);
		putData("547", CHILD_COMMON);
		putData("550", WAYBILL_COMMON_P);
		putData("551", WAYBILL_COMMON_P);
		putData("552", WAYBILL_COMMON_P);
		putData("553", WAYBILL_COMMON_P);
		putData("554", WAYBILL_COMMON_P);
		putData("555", WAYBILL_COMMON_P);
		putData("556", WAYBILL_COMMON_P);
		putData("557", WAYBILL_COMMON_P);
		putData("558", WAYBILL_COMMON_P);
		putData("559", WAYBILL_COMMON_P);
		putData("561", WAYBILL_COMMON_P);
		putData("562", WAYBILL_COMMON_P);
		putData("563", WAYBILL_COMMON_P);
		putData("564", WAYBILL_COMMON_P);
		putData("565", WAYBILL_COMMON_P);
		putData("566", WAYBILL_COMMON_P);
		putData("570", WAYBILL_COMMON_P);
		putData("571", WAYBILL_COMMON_P);
		putData("572", WAYBILL_COMMON_P);
		putData("573", WAYBILL_COMMON_P);
		putData("574", WAYBILL_COMMON_P);
		putData("575", WAYBILL_COMMON_P);
		putData("576", WAYBILL_COMMON_P);
		putData("577", WAYBILL_COMMON_P);
		putData("578", WAYBILL_COMMON_P);
		putData("579", WAYBILL_COMMON_P);
		putData("580", WAYBILL_COMMON_P);
		putData("581", WAYBILL_COMMON_P);
		putData("586", WAYBILL_COMMON);
		putData("588", WAYBILL_COMMON);
		putData("589", WAYBILL_COMMON);
		putData("590", WAYBILL_COMMON);
		putData("591", WAYBILL_COMMON);
		putData("592", WAYBILL_COMMON_P);
		putData("593", WAYBILL_COMMON_P);
		putData("594", WAYBILL_COMMON_P);

		putData("595", WAYBILL_COMMON_P);

		putData("596", WAYBILL_COMMON_P);
		putData("597", WAYBILL_COMMON_P);
		putData("598", WAYBILL_COMMON_P);
		putData("599", WAYBILL_COMMON_P);
		putData("600", WAYBILL_COMMON_P);
		putData("601", WAYBILL_COMMON);
		putData("602", WAYBILL_COMMON);
		putData("603", WAYBILL_COMMON);
		// 607, between 606 and 608, is registered near the end as WAYBILL_OVER_RANGE.
		putData("604", WAYBILL_GATHER_TRANSPORT);

		putData("605", WAYBILL_COMMON);
		putData("606", WAYBILL_COMMON);
		putData("608", WAYBILL_COMMON);
		putData("609", WAYBILL_HIVEBOX);
		putData("610", WAYBILL_COMMON);
		putData("611", WAYBILL_COMMON);
		putData("612", WAYBILL_COMMON);
		putData("613", WAYBILL_COMMON);
		putData("614", WAYBILL_SCAN);

		putData("615", WAYBILL_COMMON);
		putData("616", WAYBILL_COMMON);
		putData("617", WAYBILL_COMMON);
		putData("619", WAYBILL_COMMON);
		putData("620", WAYBILL_COMMON);
		putData("631", WAYBILL_COMMON_P);
		putData("632", WAYBILL_COMMON_P);
		putData("633", WAYBILL_COMMON_P);
		putData("634", WAYBILL_COMMON_P);
		putData("635", WAYBILL_COMMON_P);
		putData("644", WAYBILL_COMMON_P);
		putData("652", WAYBILL_COMMON_P);
		putData("655", WAYBILL_SCAN);
		putData("660", WAYBILL_COMMON_P);
		putData("662", WAYBILL_COMMON_P);
		putData("663", WAYBILL_COMMON_P);
		putData("664", WAYBILL_COMMON_P);
		putData("666", WAYBILL_COMMON_P);
		putData("667", WAYBILL_COMMON_P);
		putData("668", WAYBILL_COMMON_P);
		putData("669", WAYBILL_COMMON_P);
		putData("670", WAYBILL_COMMON_P);
		putData("671", WAYBILL_COMMON_P);
		putData("672", WAYBILL_COMMON_P);
		putData("682", WAYBILL_COMMON_P);
		putData("687", WAYBILL_SCAN);

		putData("688", WAYBILL_COMMON);

		putData("690", WAYBILL_COMMON);
		putData("691", WAYBILL_COMMON);
		putData("692", WAYBILL_COMMON);
		// 679, 680 and 681 are added near the end as CAGE_FC_VIRTUAL_CAGE and 683 as
		// CAGE_COLD_PALLET_CAGE. None of them has a row in this ascending run.
		putData("699", WAYBILL_HIGH_PICK);

		putData("700", WAYBILL_COMMON_P);
		putData("701", WAYBILL_COMMON_P);

		putData("706", WAYBILL_COMMON);
		// 708 is split into 7080–7089. 7080 is WAYBILL_COMMON and 7081–7089 are
		// WAYBILL_SPECIALOFFER, the reverse of the 162 and 486 splits, where the first sub-prefix
		// is the odd one out. 707 is registered near the end as BAG_FC_BAG.
		putData("7080", WAYBILL_COMMON);
		putData("7081", WAYBILL_SPECIALOFFER);
		putData("7082", WAYBILL_SPECIALOFFER);
		putData("7083", WAYBILL_SPECIALOFFER);
		putData("7084", WAYBILL_SPECIALOFFER);
		putData("7085", WAYBILL_SPECIALOFFER);
		putData("7086", WAYBILL_SPECIALOFFER);
		putData("7087", WAYBILL_SPECIALOFFER);
		putData("7088", WAYBILL_SPECIALOFFER);
		putData("7089", WAYBILL_SPECIALOFFER);
		putData("710", WAYBILL_COMMON_P);
		putData("711", WAYBILL_COMMON_P);
		putData("712", WAYBILL_COMMON_P);
		putData("713", WAYBILL_COMMON_P);
		putData("714", WAYBILL_COMMON_P);
		putData("715", WAYBILL_COMMON_P);
		putData("716", WAYBILL_COMMON_P);
		putData("717", WAYBILL_COMMON_P);
		putData("718", WAYBILL_COMMON_P);
		putData("719", WAYBILL_COMMON_P);
		// Between 719 and 730, only 722, 724 and 728 are listed here. 720, 721, 723, 725, 726, 727
		// and 729 are added near the end, all as bag types: BAG_MATERIAL_BAG, CONTAINER_BAG or
		// BAG_FC_BAG.
		putData("722", WAYBILL_COMMON_P);
		putData("724", WAYBILL_COMMON_P);
		putData("728", WAYBILL_COMMON_P);
		putData("730", WAYBILL_COMMON_P);
		putData("731", WAYBILL_COMMON_P);
		putData("732", WAYBILL_COMMON_P);
		putData("733", WAYBILL_COMMON_P);
		putData("734", WAYBILL_COMMON_P);
		putData("735", WAYBILL_COMMON_P);
		putData("736", WAYBILL_COMMON_P);
		putData("737", WAYBILL_COMMON_P);
		putData("738", WAYBILL_COMMON_P);
		putData("739", WAYBILL_COMMON_P);
		// 740–742 and 747–749 are missing here and appear only after 999, as bag types and as
		// WAYBILL_SGS for 747.
		putData("743", WAYBILL_COMMON_P);
		putData("744", WAYBILL_COMMON_P);
		putData("745", WAYBILL_COMMON_P);
		putData("746", WAYBILL_COMMON_P);
		putData("750", WAYBILL_COMMON_P);
		putData("751", WAYBILL_COMMON_P);
		putData("752", WAYBILL_COMMON_P);
		putData("753", WAYBILL_COMMON_P);
		putData("754", WAYBILL_COMMON_P);
		putData("755", WAYBILL_COMMON_P);
		putData("756", WAYBILL_COMMON_P);
		putData("757", WAYBILL_COMMON_P);
		putData("758", WAYBILL_COMMON_P);
		putData("759", WAYBILL_COMMON_P);
		putData("760", WAYBILL_COMMON_P);
		putData("761", WAYBILL_COMMON);
		putData("762", WAYBILL_COMMON_P);
		putData("763", WAYBILL_COMMON_P);
		putData("764", WAYBILL_COMMON);
		putData("765", WAYBILL_COMMON);

		putData("766", WAYBILL_COMMON_P);
		putData("767", WAYBILL_COMMON);
		putData("768", WAYBILL_COMMON_P);
		putData("769", WAYBILL_COMMON_P);

		putData("770", WAYBILL_COMMON_P);
		putData("771", WAYBILL_COMMON_P);
		putData("772", WAYBILL_COMMON_P);
		putData("773", WAYBILL_COMMON_P);
		putData("774", WAYBILL_COMMON_P);
		putData("775", WAYBILL_COMMON_P);
		putData("776", WAYBILL_COMMON_P);
		putData("777", WAYBILL_COMMON_P);
		putData("778", WAYBILL_COMMON);
		putData("779", WAYBILL_COMMON_P);
		putData("780", WAYBILL_COMMON);
		putData("781", WAYBILL_COMMON);

		putData("782", WAYBILL_COMMON);
		putData("783", WAYBILL_COMMON);
		putData("784", WAYBILL_COMMON);
		// 785 is split the same way as 162. 7850 gets WAYBILL_HEAVY_SPECIAL and 7851–7859 get
		// WAYBILL_COMMON.
		putData("7850", WAYBILL_HEAVY_SPECIAL);
		putData("7851", WAYBILL_COMMON);
		putData("7852", WAYBILL_COMMON);
		putData("7853", WAYBILL_COMMON);
		putData("7854", WAYBILL_COMMON);
		putData("7855", WAYBILL_COMMON);
		putData("7856", WAYBILL_COMMON);
		putData("7857", WAYBILL_COMMON);
		putData("7858", WAYBILL_COMMON);
		putData("7859", WAYBILL_COMMON);
		putData("786", WAYBILL_COMMON);

		putData("787", WAYBILL_COMMON);
		// 788 is split into all ten four-character rows even though nine of them are
		// WAYBILL_COMMON. The only different row is 7888, registered as WAYBILL_POLICY.
		putData("7880", WAYBILL_COMMON);
		putData("7881", WAYBILL_COMMON);
		putData("7882", WAYBILL_COMMON);
		putData("7883", WAYBILL_COMMON);
		putData("7884", WAYBILL_COMMON);
		putData("7885", WAYBILL_COMMON);
		putData("7886", WAYBILL_COMMON);
		putData("7887", WAYBILL_COMMON);

		putData("7888", WAYBILL_POLICY);

		putData("7889", WAYBILL_COMMON);

		putData("789", WAYBILL_COMMON);
		putData("790", WAYBILL_COMMON_P);
		putData("791", WAYBILL_COMMON_P);
		putData("792", WAYBILL_COMMON_P);
		putData("793", WAYBILL_COMMON_P);
		putData("794", WAYBILL_COMMON_P);
		putData("795", WAYBILL_COMMON_P);
		putData("796", WAYBILL_COMMON_P);
		putData("797", WAYBILL_COMMON_P);
		putData("798", WAYBILL_COMMON_P);
		putData("799", WAYBILL_COMMON_P);
		putData("800", WAYBILL_COMMON_P);
		putData("801", WAYBILL_COMMON);
		putData("802", WAYBILL_COMMON);
		putData("803", WAYBILL_COMMON);
		putData("804", WAYBILL_COMMON_P);
		putData("805", ASSET_COMMON);
		putData("806", ASSET_COMMON);
		putData("807", ASSET_COMMON);
		putData("808", WAYBILL_COMMON);
		putData("809", WAYBILL_COMMON);
		putData("810", WAYBILL_COMMON);
		putData("811", WAYBILL_COMMON);
		putData("812", WAYBILL_COMMON_P);
		putData("813", WAYBILL_COMMON_P);
		putData("814", WAYBILL_SBCABINET);
		putData("816", WAYBILL_COMMON_P);
		putData("817", WAYBILL_COMMON_P);
		putData("818", WAYBILL_COMMON_P);
		putData("820", WAYBILL_COMMON);
		putData("821", WAYBILL_COMMON);
		putData("823", WAYBILL_COMMON);
		putData("824", WAYBILL_SCAN);
		putData("825", WAYBILL_COMMON_P);
		putData("826", WAYBILL_COMMON_P);
		putData("827", WAYBILL_COMMON_P);
		putData("828", WAYBILL_ID);
		putData("830", WAYBILL_COMMON_P);
		putData("831", WAYBILL_COMMON_P);
		putData("832", WAYBILL_COMMON_P);
		putData("833", WAYBILL_COMMON_P);
		putData("834", WAYBILL_COMMON_P);
		putData("835", WAYBILL_COMMON_P);
		putData("836", WAYBILL_COMMON);
		putData("837", CHILD_COMMON);
		putData("838", WAYBILL_COMMON_P);
		putData("839", WAYBILL_COMMON_P);
		// 815, 819, 822 and 829 around this range come from the rows near the end. 840 is
		// CONTAINER_BAG, and 841–850 start a CHILD_COMMON run.
		putData("840", CONTAINER_BAG);
		putData("841", CHILD_COMMON);
		putData("842", CHILD_COMMON);
		putData("843", CHILD_COMMON);
		putData("844", CHILD_COMMON);
		putData("845", CHILD_COMMON);
		putData("846", CHILD_COMMON);
		putData("847", CHILD_COMMON);
		putData("848", CHILD_COMMON);
		putData("849", CHILD_COMMON);
		putData("850", CHILD_COMMON);
		putData("851", WAYBILL_COMMON_P);
		putData("852", WAYBILL_COMMON);
		putData("853", WAYBILL_COMMON_P);
		putData("854", WAYBILL_COMMON_P);
		putData("855", WAYBILL_COMMON_P);
		putData("856", WAYBILL_COMMON_P);
		putData("857", WAYBILL_COMMON_P);
		putData("858", WAYBILL_COMMON_P);
		putData("859", WAYBILL_COMMON);
		putData("860", CHILD_COMMON);

		putData("861", CHILD_COMMON);
		putData("862", CHILD_COMMON);
		// 863 is split into 8630–8639 inside the CHILD_COMMON run. 8630 is CHILD_HEAVY and the
		// other nine are CHILD_COMMON, the child-side counterpart of the 1620 and 4860 splits.
		putData("8630", CHILD_HEAVY);
		putData("8631", CHILD_COMMON);
		putData("8632", CHILD_COMMON);
		putData("8633", CHILD_COMMON);
		putData("8634", CHILD_COMMON);
		putData("8635", CHILD_COMMON);
		putData("8636", CHILD_COMMON);
		putData("8637", CHILD_COMMON);
		putData("8638", CHILD_COMMON);
		putData("8639", CHILD_COMMON);
		putData("864", CHILD_COMMON);
		putData("865", CHILD_COMMON);
		putData("866", WAYBILL_AD);
		putData("867", CONTAINER_BAG);
		putData("868", CHILD_COMMON);
		putData("869", WAYBILL_COMMON_P);
		putData("870", WAYBILL_COMMON);
		putData("871", WAYBILL_COMMON_P);
		putData("872", WAYBILL_COMMON_P);
		putData("873", WAYBILL_COMMON_P);
		putData("874", WAYBILL_COMMON_P);
		putData("875", WAYBILL_COMMON_P);
		putData("876", WAYBILL_COMMON_P);
		putData("877", WAYBILL_COMMON_P);
		putData("878", WAYBILL_COMMON_P);
		putData("879", WAYBILL_COMMON_P);
		putData("880", WAYBILL_COMMON);
		putData("881", WAYBILL_COMMON_P);
		putData("882", WAYBILL_FREE);

		putData("883", CONTAINER_BAG);
		putData("884", WAYBILL_COMMON);
		putData("885", WAYBILL_COMMON_P);
		putData("886", WAYBILL_COMMON);
		putData("887", WAYBILL_AD_P);
		putData("888", WAYBILL_AD);
		putData("889", WAYBILL_COMMON);
		putData("890", CONTAINER_BAG);
		putData("891", WAYBILL_COMMON_P);
		putData("892", CONTAINER_BAG);
		putData("893", WAYBILL_COLD_P);
		putData("894", WAYBILL_COLD_P);
		putData("895", WAYBILL_COLD_P);
		putData("896", WAYBILL_COMMON);

		putData("897", WAYBILL_SIGN_RECEIPT);

		putData("898", WAYBILL_COMMON_P);
		putData("899", WAYBILL_COMMON);
		putData("900", WAYBILL_COMMON_P);
		putData("901", WAYBILL_COMMON_P);
		putData("902", WAYBILL_COMMON_P);
		putData("903", WAYBILL_COMMON_P);
		putData("904", WAYBILL_COMMON_P);
		putData("905", WAYBILL_COMMON_P);
		putData("906", WAYBILL_COMMON_P);
		putData("907", WAYBILL_COMMON_P);
		putData("908", WAYBILL_COMMON);
		putData("909", WAYBILL_COMMON_P);
		putData("910", WAYBILL_COMMON_P);
		putData("911", WAYBILL_COMMON_P);
		putData("912", WAYBILL_COMMON_P);
		putData("913", WAYBILL_COMMON_P);
		putData("914", WAYBILL_COMMON);
		putData("916", WAYBILL_COMMON_P);
		putData("917", WAYBILL_COMMON_P);
		putData("918", WAYBILL_COMMON_P);
		putData("919", WAYBILL_COMMON_P);
		putData("920", WAYBILL_COMMON_P);
		putData("921", WAYBILL_COMMON_P);
		putData("922", WAYBILL_COMMON_P);
		putData("923", WAYBILL_COMMON_P);
		putData("924", WAYBILL_COMMON_P);
		putData("925", WAYBILL_COMMON_P);
		putData("926", WAYBILL_COMMON_P);
		putData("927", WAYBILL_COMMON_P);
		putData("928", WAYBILL_COMMON_P);
		putData("929", WAYBILL_COMMON_P);
		putData("930", WAYBILL_COMMON_P);
		putData("931", WAYBILL_COMMON_P);
		putData("932", WAYBILL_COMMON_P);
		putData("933", WAYBILL_COMMON_P);
		putData("934", WAYBILL_COMMON_P);
		// 935–949 is a CONTAINER_BAG run except 944, which is absent here and registered after 999
		// as BAG_FC_BAG.
		putData("935", CONTAINER_BAG);
		putData("936", CONTAINER_BAG);
		putData("937", CONTAINER_BAG);
		putData("938", CONTAINER_BAG);
		putData("939", CONTAINER_BAG);
		putData("940", CONTAINER_BAG);
		putData("941", CONTAINER_BAG);
		putData("942", CONTAINER_BAG);
		putData("943", CONTAINER_BAG);
		putData("945", CONTAINER_BAG);
		putData("946", CONTAINER_BAG);
		putData("947", CONTAINER_BAG);
		putData("948", CONTAINER_BAG);
		putData("949", CONTAINER_BAG);
		putData("950", WAYBILL_COMMON_P);
		putData("951", WAYBILL_COMMON_P);
		putData("952", WAYBILL_COMMON_P);
		putData("953", WAYBILL_COMMON_P);
		putData("954", WAYBILL_COMMON_P);
		// 955 is split two levels deep. 9550–9558 are four-character WAYBILL_TC rows, and instead
		// of a 9559 row the next ten rows use five characters, 95590 to 95599.
		putData("9550", WAYBILL_TC);
		putData("9551", WAYBILL_TC);
		putData("9552", WAYBILL_TC);
		putData("9553", WAYBILL_TC);
		putData("9554", WAYBILL_TC);
		putData("9555", WAYBILL_TC);
		putData("9556", WAYBILL_TC);
		putData("9557", WAYBILL_TC);
		putData("9558", WAYBILL_TC);
		// 95590–95592 are TC_BOX, 95594–95597 are TC_ABSBOX, and 95599 is TC_ENV_RECORD. The two
		// TC_TRAY rows, 95593 and 95598, are not adjacent.
		putData("95590", TC_BOX);
		putData("95591", TC_BOX);

		putData("95592", TC_BOX);
		putData("95593", TC_TRAY);

		putData("95594", TC_ABSBOX);
		putData("95595", TC_ABSBOX);
		putData("95596", TC_ABSBOX);
		putData("95597", TC_ABSBOX);

		putData("95598", TC_TRAY);
		putData("95599", TC_ENV_RECORD);

		// Three-character prefixes resume after the 955 split. 969, 970 and 977 in this range are
		// skipped and added near the end.
		putData("956", WAYBILL_COLD);
		putData("957", WAYBILL_COMMON_P);
		putData("958", WAYBILL_COMMON_P);
		putData("959", WAYBILL_IBSE_SNAIL);
		putData("960", WAYBILL_APPLE);
		putData("961", WAYBILL_COMMON);
		putData("962", WAYBILL_HUAWEI);
		putData("963", WAYBILL_COMMON);
		putData("964", WAYBILL_SCAN);
		putData("965", WAYBILL_COMMON);
		putData("966", WAYBILL_COMMON);
		putData("967", CONTAINER_BAG);
		putData("968", CONTAINER_BAG);
		putData("971", WAYBILL_COMMON_P);
		putData("972", WAYBILL_COMMON);
		putData("973", WAYBILL_COMMON);
		putData("974", WAYBILL_COMMON);
		putData("975", WAYBILL_COMMON);
		putData("976", WAYBILL_COMMON);
		putData("978", WAYBILL_COLD);
		putData("979", WAYBILL_COMMON);

		// 980–989 is a contiguous CONTAINER_BAG run, matching the 935–949 run apart from that
		// run's missing 944.
		putData("980", CONTAINER_BAG);
		putData("981", CONTAINER_BAG);
		putData("982", CONTAINER_BAG);
		putData("983", CONTAINER_BAG);
		putData("984", CONTAINER_BAG);
		putData("985", CONTAINER_BAG);
		putData("986", CONTAINER_BAG);
		putData("987", CONTAINER_BAG);
		putData("988", CONTAINER_BAG);
		putData("989", CONTAINER_BAG);
		putData("990", WAYBILL_COMMON);
		putData("991", WAYBILL_COMMON_P);
		putData("992", WAYBILL_COMMON);
		putData("993", WAYBILL_COMMON_P);
		putData("994", WAYBILL_IBSE_SPECIAL);

		putData("995", WAYBILL_COMMON);
		putData("996", WAYBILL_COMMON);
		putData("997", WAYBILL_COMMON);
		putData("998", WAYBILL_COMMON);
		putData("999", WAYBILL_COMMON);

		// From here the rows are out of numeric order and fill gaps left in the ascending list
		// above. Checked prefix by prefix, none of them repeats a prefix already registered in
		// this method.
		putData("262", WAYBILL_SCAN);
		putData("263", WAYBILL_SCAN);
		putData("265", WAYBILL_SCAN);
		putData("267", WAYBILL_SCAN);
		putData("268", WAYBILL_SCAN);
		putData("269", WAYBILL_COMMON_P);
		putData("270", WAYBILL_COMMON_P);
		putData("271", WAYBILL_SCAN);
		putData("272", WAYBILL_COMMON_P);
		putData("274", CHILD_COMMON);
		putData("275", WAYBILL_COMMON_P);
		putData("276", WAYBILL_COLD);
		putData("277", WAYBILL_COLD);
		putData("280", WAYBILL_COMMON_P);
		putData("281", WAYBILL_COMMON_P);
		putData("282", WAYBILL_COMMON_P);
		// 747 fills part of the 740–749 gap. 748 and 749 are registered further down as
		// CONTAINER_BAG and BAG_FC_BAG.
		putData("747", WAYBILL_SGS);

		//机打纸箱
		putData("064", TC_CUSTOMER_RECYCLE_PAPER_BOX);

		// From here many rows spell constants as NsTypeEnum.X. These are the same constants the
		// static import exposes unqualified, so both spellings give the same value.
		putData("051", NsTypeEnum.CHILD_COMMON);
		putData("056", NsTypeEnum.CHILD_COMMON);
		putData("059", NsTypeEnum.CHILD_COMMON);

		//双向流转相关
		putData("067", CHILD_DOUBLE_SPEEK);
		putData("172", WAYBILL_DOUBLE_SPEEK);

		// These rows fill the rest of the 288–300 and 322–324 gaps that the ascending run left
		// empty.
		putData("288", NsTypeEnum.WAYBILL_COMMON);
		putData("291", NsTypeEnum.WAYBILL_COMMON);
		putData("292", NsTypeEnum.WAYBILL_SPECIALOFFER);
		putData("293", NsTypeEnum.WAYBILL_SPECIALOFFER);
		putData("295", NsTypeEnum.WAYBILL_COMMON);
		putData("298", NsTypeEnum.WAYBILL_COMMON);
		putData("299", NsTypeEnum.WAYBILL_COMMON);
		putData("300", NsTypeEnum.WAYBILL_COMMON);
		putData("322", NsTypeEnum.WAYBILL_COMMON);
		putData("323", NsTypeEnum.WAYBILL_COMMON);
		putData("324", NsTypeEnum.WAYBILL_SPECIALOFFER);
		// CONTAINER_VEHICLE at 350, 364, 390 and 399 joins the 333–347 run. TC_CAGEVEHICLE at 381
		// and 977 is a separate type.
		putData("350", NsTypeEnum.CONTAINER_VEHICLE);
		putData("364", NsTypeEnum.CONTAINER_VEHICLE);
		putData("381", NsTypeEnum.TC_CAGEVEHICLE);
		putData("399", NsTypeEnum.CONTAINER_VEHICLE);
		putData("402", NsTypeEnum.CONTAINER_CAGE);
		putData("494", NsTypeEnum.WAYBILL_SIGN_RECEIPT);
		putData("607", NsTypeEnum.WAYBILL_OVER_RANGE);
		putData("829", NsTypeEnum.CONTAINER_BAG);
		putData("915", NsTypeEnum.CONTAINER_BAG);
		putData("969", NsTypeEnum.CONTAINER_BAG);
		putData("977", NsTypeEnum.TC_CAGEVEHICLE);

		// 069 closes the gap between 068 and 070 in the ascending run.
		putData("069", NsTypeEnum.CHILD_COMMON);

		putData("326", NsTypeEnum.WAYBILL_SPECIALOFFER);
		putData("496", NsTypeEnum.WAYBILL_SIGN_RECEIPT);
		putData("405", NsTypeEnum.CONTAINER_CAGE);

		putData("819", NsTypeEnum.CONTAINER_BAG);
		// BAG_FC_BAG goes to 822, 970 and 944 here and later to 749, 740, 729, 727, 726, 707 and
		// 723, spread across unrelated hundreds.
		putData("822", NsTypeEnum.BAG_FC_BAG);
		putData("970", NsTypeEnum.BAG_FC_BAG);
		putData("944", NsTypeEnum.BAG_FC_BAG);

		// Cage subtypes are scattered over 397, 406, 679–681 and 683. CONTAINER_CAGE also covers
		// 402, 405 and 407 here, as well as 223 and 226 higher up.
		putData("397", NsTypeEnum.CAGE_FC_CAGE);
		putData("681", NsTypeEnum.CAGE_FC_VIRTUAL_CAGE);
		putData("815", NsTypeEnum.CONTAINER_BAG);
		putData("406", NsTypeEnum.CAGE_BLCT_CAGE);

		putData("679", NsTypeEnum.CAGE_FC_VIRTUAL_CAGE);
		putData("680", NsTypeEnum.CAGE_FC_VIRTUAL_CAGE);
		putData("749", NsTypeEnum.BAG_FC_BAG);

		putData("683", NsTypeEnum.CAGE_COLD_PALLET_CAGE);
		putData("748", NsTypeEnum.CONTAINER_BAG);
		putData("407", NsTypeEnum.CONTAINER_CAGE);
		// WAYBILL_FW covers 273, 091–096 and later 182–185. 097 alone gets
		// WAYBILL_FW_REDIRECTR_RETURN, and 741 is BAG_FW_BAG.
		putData("273", NsTypeEnum.WAYBILL_FW);
		putData("741", NsTypeEnum.BAG_FW_BAG);
		putData("091", NsTypeEnum.WAYBILL_FW);
		putData("092", NsTypeEnum.WAYBILL_FW);
		putData("093", NsTypeEnum.WAYBILL_FW);
		putData("094", NsTypeEnum.WAYBILL_FW);
		putData("095", NsTypeEnum.WAYBILL_FW);
		putData("096", NsTypeEnum.WAYBILL_FW);
		putData("097", WAYBILL_FW_REDIRECTR_RETURN);

		putData("740", NsTypeEnum.BAG_FC_BAG);
		putData("729", NsTypeEnum.BAG_FC_BAG);
		putData("727", NsTypeEnum.BAG_FC_BAG);
		// BAG_FULL_AUTOMATIC goes to 742 here and to 703 at the very end, and CAGE_FULL_AUTOMATIC
		// to 222 and 224.
		putData("742", NsTypeEnum.BAG_FULL_AUTOMATIC);
		putData("222", NsTypeEnum.CAGE_FULL_AUTOMATIC);
		putData("224", NsTypeEnum.CAGE_FULL_AUTOMATIC);
		putData("725", NsTypeEnum.BAG_MATERIAL_BAG);
		putData("726", NsTypeEnum.BAG_FC_BAG);

		putData("182", NsTypeEnum.WAYBILL_FW);
		putData("183", NsTypeEnum.WAYBILL_FW);
		putData("184", NsTypeEnum.WAYBILL_FW);
		putData("185", NsTypeEnum.WAYBILL_FW);
		// 3600099 is a seven-character row beyond the 3600000–3600087 range registered above, with
		// its own TC_TELESCOPIC_ROD type.
		putData("3600099", NsTypeEnum.TC_TELESCOPIC_ROD);
		putData("707", NsTypeEnum.BAG_FC_BAG);
		putData("720", NsTypeEnum.BAG_MATERIAL_BAG);
		putData("390", NsTypeEnum.CONTAINER_VEHICLE);
		putData("721", NsTypeEnum.CONTAINER_BAG);
		putData("303", NsTypeEnum.TC_AUTOSORTTRAY);
		putData("327", NsTypeEnum.VEHICLE_MATERIAL_VEHICLE);
		//fc 集货袋
		putData("723", NsTypeEnum.BAG_FC_BAG);
		// 366 sits inside the 361–369 stretch that is otherwise WAYBILL_SCAN apart from 364, but
		// it gets BOARD_AVIATION_BOARD.
		putData("366", NsTypeEnum.BOARD_AVIATION_BOARD);
		//全自动化自用集包
		putData("703", NsTypeEnum.BAG_FULL_AUTOMATIC);

	}

}
