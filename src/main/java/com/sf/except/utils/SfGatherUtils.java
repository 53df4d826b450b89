/*
 * Builds key-value property maps for analytics events (bag building, scans, request timing, screen
 * visits, printing, time sync and others) and forwards them as JSON to the plugin host. Most
 * instance methods, plus the static gatherActivityResume, reuse one shared static map: each clears
 * it, fills event fields, enriches it through addBasePropertyGather, then calls the one-argument
 * trackEvent, which adds operator fields and hands off to the four-argument trackEvent. Static
 * helpers that build their own HashMap leave the shared map alone. Every path ends in the
 * four-argument trackEvent, which uploads only when PluginUtils.isPlugin() is true; uploadGather
 * then stamps "origin", wraps the data in a GatherBean and sends it as JSON. The shared map is
 * created only by the private constructor, so getInstance must have run before any method that
 * uses it.
 */
package com.sf.except.utils;

import android.os.Build;
import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.NetReceiveUtil;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.leafnet.xlog.AppContext;
import com.sf.replugin.service.GatherService;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SfGatherUtils {

	public static final String ABNORMAL_TOUCH1 = "abnormal_touch1";
	public static final String ABNORMAL_TOUCH2 = "abnormal_touch2";
	public static final String ABNORMAL_TOUCH3 = "abnormal_touch3";
	public static final String ABNORMAL_TOUCH4 = "abnormal_touch4";

	public static final String alert0Tip = "alert0Tip";

	private final static String PACKAGE = "package";
	private final static String RESULT = "result";
	private final static String OPREATER_NO = "opreater_no";
	private final static String OPREATER_DEPT = "opreater_dept";

	// 建包
	private final static String BAG_NO = "bag_no";
	private final static String BAG_DESTINATION = "bag_destination";
	private final static String BAG_TYPE = "bag_type";
	private final static String TYPE = "type";

	/**
	 * Cached device model for onRequestTimeGather; an empty value means it has not been fetched
	 * yet.
	 */
	private static String systemModel = "";

	/**
	 * Used as both page name and page class for every event sent through the one-argument
	 * trackEvent.
	 */
	private final static String CLASS_NAME = "BuildUnit";
	private static boolean sIsException;
	private static SfGatherUtils gatherUtils;
	/**
	 * Shared event map, reused and cleared by each instance event method and by
	 * gatherActivityResume. It stays the same HashMap object for its whole life, because
	 * addBasePropertyGather returns its argument when that is not null.
	 */
	private static Map<String, String> properties;

	public static void isInitGather(boolean isInitGather) {
		sIsException = isInitGather;
	}

	/**
	 * Runs once, from getInstance, and is the only place the shared map is created.
	 */
	private SfGatherUtils() {
		initLoginBean();
	}

	/**
	 * 获取SfGatherUtils的实例化对象，只有唯一的一个
	 */
	public static synchronized SfGatherUtils getInstance() {
		// Lazy creation under the class lock, so concurrent first calls still produce a single
		// instance and a single shared map.
		if (gatherUtils == null) {
			gatherUtils = new SfGatherUtils();
		}
		return gatherUtils;
	}

	/**
	 * 初始化登录的埋点数据
	 */
	private static void initLoginBean() {
		// Replaces any earlier map; this only happens when the single instance is created.
		properties = new HashMap<>();
	}



	/**
	 * 简化埋点发送时间的方法
	 *
	 * @param eventId      埋点ID
	 */
	private static void trackEvent(String eventId)
	{
		// Writes the "opreater_*" keys on every call, in addition to the "operator_*" keys from
		// addBasePropertyGather. A blank org or employee code becomes an empty string.
		properties.put(OPREATER_DEPT, StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
		properties.put(OPREATER_NO, StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");

		// Uses CLASS_NAME for both page fields; the map object sent is the shared one, so the
		// upload sees every key put so far.
		trackEvent(eventId, CLASS_NAME, CLASS_NAME, properties);
	}

	/**
	 * 回单投递
	 */
	public void onReturnBuildBag(String packageNo, String desCode, String bagType, String result)
	{
		// Clearing first keeps keys from the previous event (for example "bag_no" from onScanBag)
		// out of this event's payload.
		properties.clear();
		properties.put(PACKAGE, StringUtil.isNotBlank(packageNo) ? packageNo : "");
		// Unlike the other fields, result is stored unchanged, so a null argument is stored as
		// null rather than "".
		properties.put(RESULT, result);

		//目的网点
		properties.put(BAG_DESTINATION, StringUtil.isNotBlank(desCode) ? desCode : "");

		// 未匹配的包类型记为 "5"
		String type = "5";
		// Recodes the caller's bag type before sending: "1"→"0", "2"→"3", "3"→"2", "5"→"4". Any
		// other non-blank value, such as "4", stays "5", and a blank input is sent as "".
		// onBuildUnit repeats this table, so both must change together.
		if (StringUtil.isNotBlank(bagType)) {
			if (TextUtils.equals(bagType, "1")) {
				type = "0";
			} else if (TextUtils.equals(bagType, "2")) {
				type = "3";
			} else if (TextUtils.equals(bagType, "3")) {
				type = "2";
			} else if (TextUtils.equals(bagType, "5")) {
				type = "4";
			}
			properties.put(BAG_TYPE, type) ;
		} else {
			properties.put(BAG_TYPE, "") ;
		}


		// The cast holds because the shared map is always the HashMap from initLoginBean. Base
		// keys are added only where they are still empty.
		properties = addBasePropertyGather((HashMap<String, String>) properties);
		// Event id for the build-bag (receipt delivery) action; the operator fields are added
		// inside trackEvent.
		trackEvent("IntellSort_buildbag_001");
	}

	/**
	 * 扫描包号
	 * @param result  0 已建包  1 已签收  2 正常  3 错误
	 */
	public void onScanBag(String bagNo ,String result)
	{
		// Same clear-fill-enrich-send sequence as onReturnBuildBag, with blank arguments stored as
		// "".
		properties.clear() ;
		properties.put(BAG_NO, StringUtil.isNotBlank(bagNo) ? bagNo  : "");
		properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");

		properties = addBasePropertyGather((HashMap<String, String>) properties);
		trackEvent("IntellSort_buildbag_002");
	}


	/**
	 * 包扫描运单获取运单列表
	 */
	public void onScanGetWaybillList(String packageNo, String result)
	{
		properties.clear() ;
		properties.put(PACKAGE, StringUtil.isNotBlank(packageNo) ? packageNo : "");
		properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");

		properties = addBasePropertyGather((HashMap<String, String>) properties);
		trackEvent("IntellSort_buildbag_003");
	}

	/**
	 * exceptionUI UI展示埋点
	 */
	public static void trackExceptionUi(String eventId, String functionText) {
		// Uses a local map, so this static helper neither touches nor needs the shared instance
		// map. No base properties or operator fields are added; only functionText and, on upload,
		// origin are sent.
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("functionText", functionText);
		trackEvent(eventId, "exceptionUI", "exceptionUI", properties);
	}

	/**
	 * @param result  0 已建包  1 已签收  2 正常  3 错误
	 */
	public void onBuildUnit(String buildNo, String desCode, String bagType, String result)
	{
		properties.clear() ;
		properties.put(BAG_NO, StringUtil.isNotBlank(buildNo) ? buildNo : "");
		properties.put(BAG_DESTINATION, StringUtil.isNotBlank(desCode) ? desCode : "");

		// 未匹配的包类型记为 "5"
		String type = "5";
		// Same bag-type recoding table as onReturnBuildBag; a blank bagType yields "" and an
		// unmatched value yields "5".
		if (StringUtil.isNotBlank(bagType)) {

			if (TextUtils.equals(bagType, "1")) {
				type = "0";
			} else if (TextUtils.equals(bagType, "2")) {
				type = "3";
			} else if (TextUtils.equals(bagType, "3")) {
				type = "2";
			}else if (TextUtils.equals(bagType, "5")) {
				type = "4";
			}
			properties.put(BAG_TYPE, type) ;
		} else {
			properties.put(BAG_TYPE, "") ;
		}

		// Result is put after the bag fields but before enrichment; map order does not matter
		// here, only the set of keys.
		properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
		properties = addBasePropertyGather((HashMap<String, String>) properties);
		trackEvent("IntellSort_buildbag_004");
	}
	/**
	 * @param packageNo 包号
	 * @param result  0 提取确认  1 放回智包 2货物不符
	 */
	public void onScanWaybillOutTempBag(String packageNo ,String result)
	{
		properties.clear();
		properties.put(PACKAGE, StringUtil.isNotBlank(packageNo) ? packageNo : "");
		properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");

		properties = addBasePropertyGather((HashMap<String, String>) properties);
		// Result codes per the Javadoc: 0 confirm extraction, 1 put back, 2 goods mismatch; values
		// are passed through as given.
		trackEvent("IntellSort_AddBag_001");
	}

	/**
	 * 包包扫描运单加入扫描
	 * @param packageNo 包号
	 * @param result  0 正常 1 无资料
	 * @param type '1′:'运单与包号相同':2':'不匹配提取' 3:非本次转运''5':'已问题件提交'']}
	 */
	public void onScanWaybillAddBag(String packageNo ,String result ,String type)
	{
		properties.clear();
		properties.put(PACKAGE, StringUtil.isNotBlank(packageNo) ? packageNo : "");
		properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
		// type is passed through unchanged; the Javadoc lists the expected codes.
		properties.put(TYPE, StringUtil.isNotBlank(type) ? type : "");

		properties = addBasePropertyGather((HashMap<String, String>) properties);
		trackEvent("IntellSort_AddBag_002");
	}

	/**
	 * 包包扫描虚拟单号
	 * @param result  0 正常 1 无资料
	 * @param type '1′:'虚拟单号进入运单模式':'2':'虚拟单号异常' ''3'':'其他']}
	 */
	public void onGatherVirtualContainer(String packageNo ,String result ,String type)
	{
		properties.clear();
		properties.put(PACKAGE, StringUtil.isNotBlank(packageNo) ? packageNo : "");
		properties.put(RESULT, StringUtil.isNotBlank(result) ? result : "");
		properties.put(TYPE, StringUtil.isNotBlank(type) ? type : "");

		properties = addBasePropertyGather((HashMap<String, String>) properties);
		// Event id for virtual container scans; the keys match onScanWaybillAddBag, so only the
		// event id tells the two apart.
		trackEvent("buildbag_virtual_001");
	}

	//请求耗时
	public static void onRequestTimeGather(String time, String result, String content, String url, String respSize, String reqSize, int headerSize){
		// Builds its own map, so request timing can be reported without getInstance having been
		// called; no addBasePropertyGather enrichment is applied.
		Map<String, String> map = new HashMap<String, String>() ;
		//设备ID
		map.put("devId", DeviceUtil.getDevMd5() != null ? DeviceUtil.getDevMd5() : "");
		//机构编码
		map.put("orgCode", StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "") ;
		//工号
		map.put("opCode", StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "") ;

		map.put("time", StringUtil.isNotBlank(time) ? time : "") ;
		map.put("result", StringUtil.isNotBlank(result) ? result : "") ;
		map.put("content", StringUtil.isNotBlank(content) ? content : "") ;
		map.put("url", StringUtil.isNotBlank(url) ? url : "") ;
		// reqSize and respSize are stored exactly as given, including null, while headerSize is
		// turned into text by concatenation, e.g. 512 becomes "512".
		map.put("reqSize", reqSize) ;
		map.put("respSize", respSize) ;
		map.put("headerSize", "" + headerSize) ;
		// The network type is read again here and again for the log line below, so the two reads
		// are separate calls.
		map.put("netType", "" + NetReceiveUtil.getNetType()) ;
		// 设备型号只取一次并缓存
		if (StringUtil.isTextEmpty(systemModel)) {
			// The cache check uses isTextEmpty, so if the model comes back empty it is fetched
			// again on the next request.
			systemModel = DeviceUtil.getSystemModel();
		}
		map.put("systemModel", systemModel) ;

		Log.i("BasebizTag", "setReqGather # time:" + time + " result:" + content + " url:" + url + " reqSize:" + reqSize + " respSize:" + respSize + " headerSize:" + headerSize + " netType:" + NetReceiveUtil.getNetType());
		// Uses page name and class "comReq" for all request-timing events.
		trackEvent("ISS_NET_time_7", "comReq", "comReq", map) ;
	}

	/**
	 * onInterpInfoGather 截取信息
	 */
	public static void onInterpInfoGather( String waybillNo, String flag, String interceptContent, String interceptType ){

			// Local map like onRequestTimeGather. A blank interceptContent is stored as the
			// literal text "null", while other blank fields become "".
			Map<String, String> map = new HashMap<String, String>() ;
			//机构编码
			map.put("orgCode",StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "") ;
			//工号
			map.put("opCode",StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "") ;
			//运单
			map.put("waybillNo",StringUtil.isNotBlank(waybillNo) ? waybillNo : "") ;
			//截取内容
			map.put("interceptContent",StringUtil.isNotBlank(interceptContent) ? interceptContent : "null") ;
			map.put("flag",StringUtil.isNotBlank(flag) ? flag : "") ;
			//类型
			map.put("interceptType",StringUtil.isNotBlank(interceptType) ? interceptType : "") ;

		// Logs the raw arguments, so blank values appear here as they were passed, not as their
		// substituted defaults.
		Log.i("BasebizTag","onInterpInfoGather # waybillNo:" + waybillNo + " interceptContent:" + interceptContent + " flag:" + flag + " interceptType:" + interceptType);
		trackEvent("ISS_INTERP_INFO_1","onInterpInfoGather","onInterpInfoGather",map) ;
	}

	public static void onManualEntryGather(){

			// Local map with device, operator, city, app version and build fingerprint; "time" is
			// the current wall-clock time formatted by DateUtil.
			Map<String, String> map = new HashMap<String, String>() ;
			// 设备id
			map.put("devId",DeviceUtil.getDevMd5() != null ? DeviceUtil.getDevMd5() : "");
			//机构编码
			map.put("orgCode",StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "") ;
			//工号
			map.put("opCode",StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "") ;
			//发送时间
			map.put("time",DateUtil.getCurrentTime(System.currentTimeMillis())) ;
			//城市代码
			map.put("cityCode",StringUtil.isNotBlank(UserInfo.getCityCode()) ? UserInfo.getCityCode() : "") ;
			//APKver
			map.put("appVer",AppInfoUtils.getVersionName());
			//设备型号
			map.put("devDev",StringUtil.isNotBlank(Build.FINGERPRINT) ? Build.FINGERPRINT : "") ;

			// Reported under page name and class "HTML5Activity"; no base-property enrichment is
			// applied.
			trackEvent("ISS_MANUAL_ENTRY_1","HTML5Activity","HTML5Activity",map) ;
	}

	/**
	 * Adds five device and operator keys only where the key is missing or empty, so values the
	 * caller already set win. For example, a map with operator_no "123" keeps it, and only bar_id,
	 * asset, operator_dept and bar_model are filled. A null argument gets a new map; otherwise the
	 * same map is changed and returned.
	 */
	public static HashMap<String, String> addBasePropertyGather(HashMap<String ,String> properties){

		if (properties == null) {
			properties = new HashMap<String, String>();
		}
		// Each lookup is called twice (a null check, then the value), so a value that changes
		// between calls is read twice.
		if (TextUtils.isEmpty(properties.get("bar_id"))) {
			properties.put("bar_id", DeviceUtil.getDevMd5() != null ? DeviceUtil.getDevMd5() : "");
		}
		if (TextUtils.isEmpty(properties.get("asset"))) {
			properties.put("asset", DeviceUtil.getAssetNo() != null ? DeviceUtil.getAssetNo() : "");
		}
		if (TextUtils.isEmpty(properties.get("operator_no"))) {
			properties.put("operator_no", StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
		}
		if (TextUtils.isEmpty(properties.get("operator_dept"))) {
			properties.put("operator_dept", StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
		}
		if (TextUtils.isEmpty(properties.get("bar_model"))) {
			properties.put("bar_model", DeviceUtil.getSystemModel() != null ? DeviceUtil.getSystemModel() : "");
		}
		return properties;
	}

	/**
	 * Activity 计数
	 * 每次Activity的可见实现
	 * */
	public static void gatherActivityResume(String activity){
		// Static, yet it uses the shared instance map, so getInstance must have been called
		// before; otherwise the map is still null.
		properties.clear();
		properties.put("activity", StringUtil.isNotBlank(activity) ? activity : "");

		properties = addBasePropertyGather((HashMap<String, String>) properties);
		// One "ISS_UI_1" event per call, with the activity name plus base and operator fields.
		trackEvent("ISS_UI_1");

	}

	public static void uploadClickTime(String eventId , String package_){
		// Local map; package_ is stored unchanged, so a null is kept as null, and touch_time is
		// the current formatted time.
		Map<String, String> map = new HashMap<String, String>();
		map.put("operator_dept", StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
		map.put("operator_no", StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
		map.put("touch_time", DateUtil.getCurrentTime(System.currentTimeMillis()));
		map.put("package",package_);
		// Reported under page name and class "Exception_Message" with the caller's event id.
		trackEvent(eventId ,"Exception_Message","Exception_Message",map);
	}

	//自定义事件，仅在插件中上报
	public static void trackEvent(String eventId, String pageName, String pageClazz, Map<String, String> properties) {
		// Outside plugin mode the event is dropped with no log and no error.
		if (PluginUtils.isPlugin()){
			uploadGather(eventId, pageName, pageClazz, properties);
		}
	}

	private static void uploadGather(String eventId, String pageName, String pageClazz, Map<String, String> properties) {
		// "origin" is written into the caller's map itself; for the shared map it stays until the
		// next event clears it. A null map is sent without it.
		if (properties != null){
			properties.put("origin", AppContext.getAppContext().getPackageName());
		}
		// Wraps the four values in the host's bean type and serializes it to JSON with Gson before
		// sending it across the plugin boundary.
		GatherService.GatherBean bean = new GatherService.GatherBean(eventId, pageName, pageClazz, properties);
		// "upload_gather" names the host-side action that receives the JSON.
		RePluginHostEvent.Companion.getInstance().sendGatherServiceData("upload_gather", GsonUtil.bean2Json(bean));
	}

	/**
	 * 自定义事件
	 */
	private static void trackReflect(String eventId, String pageName, String pageClazz, Map<String, String> properties) {
		// Looks up the gather class by name and fetches its four-parameter sendGatherMessage. It
		// invokes that method on a fresh instance made with the no-argument constructor. Any
		// lookup, access or invocation failure is caught and logged at info level instead of being
		// thrown.
		try {
			Class<?> leafGatherUtilsClz = Class.forName("com.sf.leafnet.utils.LeafnetGatherUtils");
			Method sendGatherMessageMethod = leafGatherUtilsClz.getMethod("sendGatherMessage", String.class, String.class, String.class, Map.class) ;
			sendGatherMessageMethod.invoke(leafGatherUtilsClz.newInstance(), eventId, pageName, pageClazz, properties);
		}catch (Exception e){
			Log.i("SfGatherUtils", "trackRefelect : " + e + " eventId :" + eventId + " pageName:"+ pageName + "  pageClazz :" + pageClazz + " properties :" + properties.getClass().getName());
		}
	}
	/**
	 * 异常捕获
	 */
	private static void trackReflectException(String eventId, String pageName, String pageClazz, Map<String, String> properties) {
		try {
			// Same reflective call as trackReflect but against the exception-plugin variant of the
			// class, with failures logged at error level.
			Class<?> leafGatherUtilsClz = Class.forName("com.sf.leafnet.exceptionplugin.utils.LeafnetGatherUtils");
			Method sendGatherMessageMethod = leafGatherUtilsClz.getMethod("sendGatherMessage", String.class, String.class, String.class, Map.class) ;
			sendGatherMessageMethod.invoke(leafGatherUtilsClz.newInstance(), eventId, pageName, pageClazz, properties);
		}catch (Exception e){
			Log.e("SfGatherUtils", "trackRefelect : " + e + " eventId :" + eventId + " pageName:"+ pageName + "  pageClazz :" + pageClazz + " properties :" + properties.getClass().getName());
		}
	}

	public static void trackEvent(String eventId, Class clazz, Map<String, String> properties) {
		// Derives both page fields from the class: for com.example.FooActivity the page name is
		// "FooActivity" and the page class is "com.example.FooActivity".
		trackEvent(eventId, clazz.getSimpleName(), clazz.getName(), properties);
	}

	//本地时间和网络时间
	public void onSyncNtpGather(long ntpDate) {
		// Records local and NTP time side by side, both formatted by DateUtil.getCurrentTime, so
		// the two strings have the same format and can be compared.
		properties.clear();
		//设备ID
		properties.put("devId", DeviceUtil.getDevMd5() != null ? DeviceUtil.getDevMd5() : "");
		//机构编码
		properties.put("orgCode", StringUtil.isNotBlank(UserInfo.getOrgCode()) ? UserInfo.getOrgCode() : "");
		//工号
		properties.put("opCode", StringUtil.isNotBlank(UserInfo.getEmpCode()) ? UserInfo.getEmpCode() : "");
		//本地时间
		properties.put("localTime", DateUtil.getCurrentTime(System.currentTimeMillis()));
		//网络时间时间
		properties.put("ntpTime", DateUtil.getCurrentTime(ntpDate));
		//城市代码
		properties.put("cityCode", StringUtil.isNotBlank(UserInfo.getCityCode()) ? UserInfo.getCityCode() : "");
		//APKver
		properties.put("appVer", AppInfoUtils.getVersionName());
		//设备型号
		properties.put("devDev", StringUtil.isNotBlank(Build.FINGERPRINT) ? Build.FINGERPRINT : "");

		// devId, orgCode and opCode were set above; the base keys still add bar_id, operator_no
		// and the other entries under their own names.
		properties = addBasePropertyGather((HashMap<String, String>) properties);
		trackEvent("ISS_SYNC_NTP_1");
	}

	/**
	 * 是主件小包及子件小包包含的运单列表
	 */
	public void onGatherSubMainWaybill(String bag_no, String package_no, String bag_destination, String bag_type, String result, String type) {
		// "bag_no" and "package" are both filled from the caller; the type code is 0 for a main
		// waybill and 1 for a sub waybill.
		properties.clear();
		//包号
		properties.put("bag_no", StringUtil.isNotBlank(bag_no) ? bag_no : "");
		//包号
		properties.put("package", StringUtil.isNotBlank(package_no) ? package_no : "");
		//操作状态
		properties.put("result", StringUtil.isNotBlank(result) ? result : "");
		//0 - 主件运单 1- 子件运单
		properties.put("type", StringUtil.isNotBlank(type) ? type : "");
		//目的地
		properties.put("bag_destination", StringUtil.isNotBlank(bag_destination) ? bag_destination : "");
		//包类型
		properties.put("bag_type",StringUtil.isNotBlank(bag_type) ? bag_type : "");
		//添加基本属性
		properties = addBasePropertyGather((HashMap<String, String>) properties);
		// Base properties are added before the opreater_* fields that trackEvent appends.
		trackEvent("IntellSort_buildbag_007");
	}

	/**
	 * 预建包数据采集
	 */
	public void onGatherPrebuildBagSingle(String bagCode, String orgCode, String buildWaybillCode, String result){
		properties.clear() ;
		properties.put("bag_no", StringUtil.isNotBlank(bagCode) ? bagCode : "");
		// A blank orgCode falls back to the logged-in org code. Because operator_dept is set here,
		// addBasePropertyGather keeps this value unless it is empty.
		properties.put("operator_dept", StringUtil.isNotBlank(orgCode) ? orgCode : UserInfo.getOrgCode());
		// The employee code is stored unchanged; if it is null or empty, addBasePropertyGather
		// replaces it with the logged-in code or "".
		properties.put("operator_no",UserInfo.getEmpCode());
		properties.put("build_type", StringUtil.isNotBlank(buildWaybillCode) ? buildWaybillCode  : "");
		properties.put("result", StringUtil.isNotBlank(result) ? result : "");
		properties = addBasePropertyGather((HashMap<String, String>) properties);
		trackEvent("Advance_BuildBag_Single") ;
	}

	/**
	 * 预建包数据采集
	 */
	public void onGatherPrebuildBagBatch(String bagCode, String orgCode, String buildWaybillCode, String result){
		properties.clear() ;
		// The first argument is stored as a quantity ("bag_qty") here, not as a bag number as in
		// the single-bag variant.
		properties.put("bag_qty", StringUtil.isNotBlank(bagCode) ? bagCode : "");
		properties.put("operator_dept", StringUtil.isNotBlank(orgCode) ? orgCode : UserInfo.getOrgCode());
		properties.put("operator_no",UserInfo.getEmpCode());
		properties.put("build_type", StringUtil.isNotBlank(buildWaybillCode) ? buildWaybillCode  : "");
		properties.put("result", StringUtil.isNotBlank(result) ? result : "");
		properties = addBasePropertyGather((HashMap<String, String>) properties);
		trackEvent("Advance_BuildBag_Batch") ;
	}

	/**
	 * The fourth argument fills "result" (0 success, 1 failure) and the fifth fills "type" (0
	 * build, 1 arrival, 2 late print), as the inline comments describe.
	 */
	public void onGatherPrintBagInfo(String bag_no, String bag_destination, String bag_qty, String building_dept_code, String building_dept_name) {
		properties.clear();
		//打印包号
		properties.put("package", StringUtil.isNotBlank(bag_no) ? bag_no : "");
		//包件目的地
		properties.put("bag_destination", StringUtil.isNotBlank(bag_destination) ? bag_destination : "");
		//包件 (运单) 数量
		properties.put("quantity", StringUtil.isNotBlank(bag_qty) ? bag_qty : "");
		//操作状态 0-打印成功 1-打印失败
		properties.put("result", StringUtil.isNotBlank(building_dept_code) ? building_dept_code : "");
		//操作类型 0-建包打印 1-到件打印 2-迟件打印
		properties.put("type", StringUtil.isNotBlank(building_dept_name) ? building_dept_name : "");
		//添加基本属性
		properties = addBasePropertyGather((HashMap<String, String>) properties);
		trackEvent("IntellSort_buildbag_006");
	}

	/**
	 * 本地售后采集数据
	 *
	 */
	public void onGatherForwardReturn( String eventId , String waybill_num ,String event_time){
		// Sent through the four-argument trackEvent with the caller's event id, so no "opreater_*"
		// keys are added. "operator_num" holds the org code and "employee_num" holds the employee
		// code.
		properties.clear() ;
		properties.put("waybill_num", StringUtil.isNotBlank(waybill_num) ? waybill_num : "");
		properties.put("operator_num", UserInfo.getOrgCode());
		properties.put("employee_num",UserInfo.getEmpCode());
		properties.put("event_time", StringUtil.isNotBlank(event_time) ? event_time  : "");
		properties = addBasePropertyGather((HashMap<String, String>) properties);
		trackEvent(eventId,"ForwardReturnActivity","ForwardReturnActivity",properties) ;
	}

	/**
	 * Same clear-fill-enrich sequence, with blank arguments stored as "".
	 */
	public void onGatherPrintSubMainBagInfo(String mainWaybill, String bagNo, String quantity, String result, String content) {
		properties.clear();
		//主件运单
		properties.put("mainWaybill", StringUtil.isNotBlank(mainWaybill) ? mainWaybill : "");
		//包号
		properties.put("bagNo", StringUtil.isNotBlank(bagNo) ? bagNo : "");
		//包件 (运单) 数量
		properties.put("quantity", StringUtil.isNotBlank(quantity) ? quantity : "");
		//操作状态 0-成功 1-失败
		properties.put("result", StringUtil.isNotBlank(result) ? result : "");
		//路由信息
		properties.put("content", StringUtil.isNotBlank(content) ? content : "");
		//添加基本属性
		properties = addBasePropertyGather((HashMap<String, String>) properties);
		// Sent with empty page name and page class and without the "opreater_*" keys.
		trackEvent("EVENT_PRINT_SUBMAIN", "", "", properties);
	}

	/**
	 * exception_temporary_Inventory_001事件触发
	 */
	public void onGatherStockDetain(String waybillNum, String stockDetainTime) {
		// "operator_num" and "employee_num" are stored unchanged from UserInfo, so a null stays
		// null. The base keys use other names and do not replace them.
		properties.clear();
		properties.put("temporary_waybill_num", StringUtil.isNotBlank(waybillNum) ? waybillNum : "");
		properties.put("operator_num", UserInfo.getOrgCode());
		properties.put("employee_num", UserInfo.getEmpCode());
		properties.put("event_time", StringUtil.isNotBlank(stockDetainTime) ? stockDetainTime : "");
		//添加基本属性
		properties = addBasePropertyGather((HashMap<String, String>) properties);
		// Fixed event id and page "StockDetainWaybillActivity"; the caller supplies only the
		// waybill and the event time.
		trackEvent("exception_temporary_Inventory_001", "StockDetainWaybillActivity", "StockDetainWaybillActivity", properties);
	}
}
