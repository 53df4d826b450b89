/*
 * Carries the values of one handover gather operation: who performs it and for which organisation,
 * and the task, vehicle, route, seal and destination involved. It also holds the scan counts and
 * loading rates gathered along the way, and the result, intercept and check details that come
 * back. Every field is a String, flags, counts, rates and times included, so any numeric or yes/no
 * meaning lives only in the text values callers agree on. Each field starts null and is read and
 * written through a plain getter and setter with no checks, and nothing here enforces which fields
 * a given task type needs.
 */
package com.sf.leafnet.handover.bean;

public class HandoverGatherInfo {
    private String opreater_no;// 工号
    private String opreater_dept;// 工号组织代码
    private String all_download;// 装车揽派数据
    /**
     * Because the value is text, a check must compare against "0", "1" or "2" as strings; null, an
     * empty string or a padded value such as " 1" matches none of them.
     */
    private String close_choose;// 是否可关闭车门应用,0、1、2
    private String new_car_label;// 替换车牌号
    /**
     * Kept as formatted text rather than a time type, so ordering or arithmetic needs parsing
     * first. With the year-first fixed-width pattern, plain string comparison orders two values
     * correctly only while both keep exactly that width.
     */
    private String operation_time;// 操作时间 YYYY-MM-DD24HH:mm:ss 操作时间
    private String bar_id;
    private String asset;// 资产编码
    private String task_type;// 任务类型
    private String task_code;// 任务号
    /**
     * The field starts with a capital D while its accessors are getDeliver_code and
     * setDeliver_code, so anything that reaches the field by its own name, rather than through the
     * accessors, must spell it Deliver_code.
     */
    private String Deliver_code;// 揽派人员工号
    private String demand_id;// 秤重demand_id
    private String task_id;// 空铁taskId
    private String car_label;// 车牌号
    private String re_car_label;// 替换车牌号1 返回车牌2 出仓3 中转
    private String route_code;// //路由编码 或者 区域编码
    private String destination;// 目的网点
    private String car_no;// 封签号=车号
    /**
     * Only the texts "1" and "0" carry meaning here; any other value, null included, falls into
     * neither case for a reader that tests for both.
     */
    private String allocate_tranship;// 中转or调车1:调车0:出仓
    private String close_car_code;// 调车码 /出仓码
    /**
     * Counts travel as text, so a caller adding package_num and bag_num must parse both, and null
     * or "" will not parse as a number.
     */
    private String package_num;// 出仓交接件数
    private String bag_num;// 出仓交接包数
    private String lock_code;// //调车/出仓/中转 施封锁编号  施封码一号
    /**
     * Required only under the seal configuration named in the note; the class cannot tell when
     * that applies, so a null here is never rejected by this class.
     */
    private String lock_MAC_address;// 施封锁MAC地址(进入RLS配置规定时必传)
    private String if_open;// 是否拆封0:不拆封   1: 拆封
    /**
     * The outcome is text, "1" or "2" per the note, and reason and error_code only mean something
     * on the "2" path, yet the class accepts all three in any combination.
     */
    private String result;// 上报结果 1:成功，2:失败
    private String reason;// 上报失败描述，当task_status =2时，必填
    private String error_code;// 错误码，当result=2时，返回
    /**
     * One string holding several waybill numbers joined by a separator. The class neither splits
     * nor counts them, so a caller must split the string before checking any one number;
     * additional_package below follows the same layout.
     */
    private String miss_package; // 缺少运单号  拉链分隔
    private String additional_package;// 多余运单号 拉链分隔
    private String is_Rollover;// 是否倒车 0：不倒车 1：倒车
    /**
     * Stores null as is; the default of no described in the note must be applied by the code that
     * reads this field, not by this class.
     */
    private String promptly_close;// 设置倒车 是否立即关门，不输入默认为否 0：否 1：是
    /**
     * Start and end times are plain text with no link between them; nothing here checks that the
     * end comes after the start.
     */
    private String start_time;// 交接开始时间
    private String end_time;  // 交接结束时间
    private String package_no; // 运单号
    private String Interception_result;// 交接录入拦截类型  集包操作
    private String delete_afterFinish;// 交接之后删除本地数据
    /**
     * A duration in milliseconds kept as text; a caller turning it into a number must handle null
     * and non-numeric values itself.
     */
    private String tips_time;// 提示音（毫秒）
    /**
     * Separate from loading_percent further down; the class keeps both and never copies one into
     * the other, so a caller must know which one the other side fills.
     */
    private String Loading_rate;//车量装载率
    private String cage_num;// 上传笼车号
    private String agent;// 专递上传笼车号 代码
    private String agent_package_no;// 老包号
    /**
     * Paired with agent_package_no above as the new and old bag numbers; setting one does not
     * change the other.
     */
    private String bag_no;// 新包号

    private String loading_percent; // 装载率
    private String receiver_no; // 收派对象工号
    /**
     * This and the three scanned-count fields below are independent texts; nothing here checks
     * that they are numbers or that they add up to any total.
     */
    private String smp_not_load_count; // 未扫描SMP运单数量
    private String one_touch_submit; // 是否开启一键提交
    private String status;
    private String smp_load_count; // 已扫描smp运单数量
    private String parcel_load_count; // 已扫描包裹数量
    private String container_load_count; // 已扫描容器包裹数量
    /**
     * Per the notes, this and checkResult are filled only from a successful check response, so a
     * null here does not by itself show that a check failed.
     */
    private String checkTime; // 核验时间,核验成功接口返回
    private String checkResult; // 核验结果,核验成功接口返回
    private String rfidNo; // RFID编号
    /**
     * Y and N are compared as text; lower-case y or n, null or an empty string are not the same
     * values.
     */
    private String loadForceTag; // 装卸车强制揽派标签：Y=是，N=否
    private String rfidBindStatus; // RFID标签绑定状态，Y=是，N=否
    private String heavyMixInterceptionResult; // 重量、成本中心混扫拦截结果，直接提示异常原因
    private String carLabelHeavyDestination; // 支持重量、成本中计量的车组目的地
    private String rlsError; // 车关门RLS读取封签异常是否操作继续操作
    private String monthlyCardNo;// 月结卡号
    private String heavyMixMark;// 后台自动拦截类型
    private String heavyBusinessType;// 用户手动指定job扫描
    /**
     * The business type codes "0", "1" and "2" are text, like every other flag in this class.
     */
    private String business_type;// 是 String 业务类型:0-快递,1-快运,2-国际件
    private String cabe_view;// 追溯信息

    public String getOperation_time() {
        return operation_time;
    }

    public void setOperation_time(String operation_time) {
        this.operation_time = operation_time;
    }

    public String getNew_car_label() {
        return new_car_label;
    }

    public void setNew_car_label(String new_car_label) {
        this.new_car_label = new_car_label;
    }

    public String getClose_choose() {
        return close_choose;
    }

    public void setClose_choose(String close_choose) {
        this.close_choose = close_choose;
    }

    public String getAll_download() {
        return all_download;
    }

    public void setAll_download(String all_download) {
        this.all_download = all_download;
    }

    public String getOpreater_dept() {
        return opreater_dept;
    }

    public void setOpreater_dept(String opreater_dept) {
        this.opreater_dept = opreater_dept;
    }

    public String getOpreater_no() {
        return opreater_no;
    }

    public void setOpreater_no(String opreater_no) {
        this.opreater_no = opreater_no;
    }

    public String getBar_id() {
        return bar_id;
    }

    public void setBar_id(String bar_id) {
        this.bar_id = bar_id;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getTask_code() {
        return task_code;
    }

    public void setTask_code(String task_code) {
        this.task_code = task_code;
    }

    public String getDeliver_code() {
        return Deliver_code;
    }

    public void setDeliver_code(String deliver_code) {
        // Assigns without this. because the parameter deliver_code differs in case from the field
        // Deliver_code, so nothing shadows the field; the same holds in setInterception_result and
        // setLoading_rate.
        Deliver_code = deliver_code;
    }

    public String getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(String demand_id) {
        this.demand_id = demand_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getCar_label() {
        return car_label;
    }

    public void setCar_label(String car_label) {
        this.car_label = car_label;
    }

    public String getRe_car_label() {
        return re_car_label;
    }

    public void setRe_car_label(String re_car_label) {
        this.re_car_label = re_car_label;
    }

    public String getRoute_code() {
        return route_code;
    }

    public void setRoute_code(String route_code) {
        this.route_code = route_code;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getAllocate_tranship() {
        return allocate_tranship;
    }

    public void setAllocate_tranship(String allocate_tranship) {
        this.allocate_tranship = allocate_tranship;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getPackage_num() {
        return package_num;
    }

    public void setPackage_num(String package_num) {
        this.package_num = package_num;
    }

    public String getBag_num() {
        return bag_num;
    }

    public void setBag_num(String bag_num) {
        this.bag_num = bag_num;
    }

    public String getLock_code() {
        return lock_code;
    }

    public void setLock_code(String lock_code) {
        this.lock_code = lock_code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getMiss_package() {
        return miss_package;
    }

    public void setMiss_package(String miss_package) {
        this.miss_package = miss_package;
    }

    public String getAdditional_package() {
        return additional_package;
    }

    public void setAdditional_package(String additional_package) {
        this.additional_package = additional_package;
    }

    public String getIs_Rollover() {
        return is_Rollover;
    }

    public void setIs_Rollover(String is_Rollover) {
        this.is_Rollover = is_Rollover;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPackage_no() {
        return package_no;
    }

    public void setPackage_no(String package_no) {
        this.package_no = package_no;
    }

    public String getInterception_result() {
        return Interception_result;
    }

    public void setInterception_result(String interception_result) {
        Interception_result = interception_result;
    }

    public String getDelete_afterFinish() {
        return delete_afterFinish;
    }

    public void setDelete_afterFinish(String delete_afterFinish) {
        this.delete_afterFinish = delete_afterFinish;
    }

    public String getLock_MAC_address() {
        return lock_MAC_address;
    }

    public void setLock_MAC_address(String lock_MAC_address) {
        this.lock_MAC_address = lock_MAC_address;
    }

    public String getClose_car_code() {
        return close_car_code;
    }

    public void setClose_car_code(String close_car_code) {
        this.close_car_code = close_car_code;
    }

    public String getLoading_rate() {
        return Loading_rate;
    }

    public void setLoading_rate(String loading_rate) {
        Loading_rate = loading_rate;
    }

    public String getPromptly_close() {
        return promptly_close;
    }

    public void setPromptly_close(String promptly_close) {
        this.promptly_close = promptly_close;
    }

    public String getIf_open() {
        return if_open;
    }

    public void setIf_open(String if_open) {
        this.if_open = if_open;
    }

    /**
     * Reads location_status even though it is declared below this method; Java lets methods use a
     * field declared anywhere in the class body.
     */
    public String getLocation_status() {
        return location_status;
    }

    public void setLocation_status(String location_status) {
        this.location_status = location_status;
    }

    /**
     * Declared among the accessors rather than with the other fields; its position changes neither
     * its initial null value nor how it is reached. batch below is placed the same way.
     */
    private String location_status;// 是 String 定位状态,0:定位,1:不定位

    public String getReceiver_no() {
        return receiver_no;
    }

    public void setReceiver_no(String receiver_no) {
        this.receiver_no = receiver_no;
    }

    public String getOne_touch_submit() {
        return one_touch_submit;
    }

    public void setOne_touch_submit(String one_touch_submit) {
        this.one_touch_submit = one_touch_submit;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getCabe_view() {
        return cabe_view;
    }

    public void setCabe_view(String cabe_view) {
        this.cabe_view = cabe_view;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getAgent_package_no() {
        return agent_package_no;
    }

    public void setAgent_package_no(String agent_package_no) {
        this.agent_package_no = agent_package_no;
    }

    /**
     * Following the stated rule, a value is 4 prefix characters plus 14 date-time digits, 4 + 14 =
     * 18 characters; the class neither builds nor checks it.
     */
    private String batch;// 前端生成，生成规则：4 位笼车前缀+ yyyymmddhhmmss

    public String getCage_num() {
        return cage_num;
    }

    public void setCage_num(String cage_num) {
        this.cage_num = cage_num;
    }

    public String getBag_no() {
        return bag_no;
    }

    public void setBag_no(String bag_no) {
        this.bag_no = bag_no;
    }

    public String getHeavyBusinessType() {
        return heavyBusinessType;
    }

    public void setHeavyBusinessType(String heavyBusinessType) {
        this.heavyBusinessType = heavyBusinessType;
    }

    public String getHeavyMixMark() {
        return heavyMixMark;
    }

    public void setHeavyMixMark(String heavyMixMark) {
        this.heavyMixMark = heavyMixMark;
    }

    public String getMonthlyCardNo() {
        return monthlyCardNo;
    }

    public void setMonthlyCardNo(String monthlyCardNo) {
        this.monthlyCardNo = monthlyCardNo;
    }

    public String getRlsError() {
        return rlsError;
    }

    public void setRlsError(String rlsError) {
        this.rlsError = rlsError;
    }

    public String getCarLabelHeavyDestination() {
        return carLabelHeavyDestination;
    }

    public void setCarLabelHeavyDestination(String carLabelHeavyDestination) {
        this.carLabelHeavyDestination = carLabelHeavyDestination;
    }

    public String getHeavyMixInterceptionResult() {
        return heavyMixInterceptionResult;
    }

    public void setHeavyMixInterceptionResult(String heavyMixInterceptionResult) {
        this.heavyMixInterceptionResult = heavyMixInterceptionResult;
    }

    public String getRfidBindStatus() {
        return rfidBindStatus;
    }

    public void setRfidBindStatus(String rfidBindStatus) {
        this.rfidBindStatus = rfidBindStatus;
    }

    public String getLoadForceTag() {
        return loadForceTag;
    }

    public void setLoadForceTag(String loadForceTag) {
        this.loadForceTag = loadForceTag;
    }

    public String getRfidNo() {
        return rfidNo;
    }

    public void setRfidNo(String rfidNo) {
        this.rfidNo = rfidNo;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getContainer_load_count() {
        return container_load_count;
    }

    public void setContainer_load_count(String container_load_count) {
        this.container_load_count = container_load_count;
    }

    public String getParcel_load_count() {
        return parcel_load_count;
    }

    public void setParcel_load_count(String parcel_load_count) {
        this.parcel_load_count = parcel_load_count;
    }

    public String getSmp_load_count() {
        return smp_load_count;
    }

    public void setSmp_load_count(String smp_load_count) {
        this.smp_load_count = smp_load_count;
    }

    public String getSmp_not_load_count() {
        return smp_not_load_count;
    }

    public void setSmp_not_load_count(String smp_not_load_count) {
        this.smp_not_load_count = smp_not_load_count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoading_percent() {
        return loading_percent;
    }

    public void setLoading_percent(String loading_percent) {
        this.loading_percent = loading_percent;
    }

    public String getTips_time() {
        return tips_time;
    }

    public void setTips_time(String tips_time) {
        this.tips_time = tips_time;
    }

}
