/*
 * Carries one exception record as plain data. Header fields for identity, type, description,
 * status, times, reporter and department come first, followed by many optional detail objects,
 * most with a getter and setter. No method validates or computes anything except getFilterType,
 * which maps a missing value to 0. Reference fields that are never populated stay null, and
 * primitive ones read 0 or false. Because the class is Serializable, any detail object set on it
 * is written out with the record when Java serialization is used.
 */
package com.sf.except.bean;

import com.sf.except.bean.exceptinfo.AssistAddressCorrectResp;
import com.sf.except.bean.exceptinfo.AssistCusLossFoundResp;
import com.sf.except.bean.exceptinfo.AssistHighValueResp;
import com.sf.except.bean.exceptinfo.AssistNotReceivedResp;
import com.sf.except.bean.exceptinfo.AssistTaskActFound;
import com.sf.except.bean.exceptinfo.AssistTaskActResp;
import com.sf.except.bean.exceptinfo.AssistTaskBean;
import com.sf.except.bean.exceptinfo.AssistTaskClientExperience;
import com.sf.except.bean.exceptinfo.AssistTaskCoopPickResp;
import com.sf.except.bean.exceptinfo.AssistTaskDamaged;
import com.sf.except.bean.exceptinfo.AssistTaskDispatchResp;
import com.sf.except.bean.exceptinfo.AssistTaskInvalid;
import com.sf.except.bean.exceptinfo.AssistTaskIomsRecharge;
import com.sf.except.bean.exceptinfo.AssistTaskLost;
import com.sf.except.bean.exceptinfo.AssistTaskMaterialResp;
import com.sf.except.bean.exceptinfo.AssistTaskNoWaybillMatchResp;
import com.sf.except.bean.exceptinfo.AssistTaskSelfDealResp;
import com.sf.except.bean.exceptinfo.AssistTaskSettlementResp;
import com.sf.except.bean.exceptinfo.CheckRoutInfoResp;
import com.sf.except.bean.exceptinfo.ConveyanceInfo;
import com.sf.except.bean.exceptinfo.CustomerDemandRespBean;
import com.sf.except.bean.exceptinfo.FindPackageResp;
import com.sf.except.bean.exceptinfo.OverLimitExcept;
import com.sf.except.bean.exceptinfo.OverRangeOptionReqBean;
import com.sf.except.bean.exceptinfo.PackMaterialInfoResp;
import com.sf.except.bean.exceptinfo.PackageCheckReq;
import com.sf.except.bean.exceptinfo.PreposeClsResp;
import com.sf.except.bean.exceptinfo.RedirectOrder;
import com.sf.except.bean.exceptinfo.RegionErrorSorting;
import com.sf.except.bean.exceptinfo.ReqLostResp;
import com.sf.except.bean.exceptinfo.SpecialInfoBean;
import com.sf.except.bean.exceptinfo.StayWait;
import com.sf.except.bean.exceptinfo.SupervisionCheckBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives the version from the
 * class shape. Adding, removing or retyping a field changes that version, and bytes written under
 * the old shape then fail to deserialize. Each non-null nested object must itself be Serializable,
 * or writing the record throws NotSerializableException.
 */
public class ExceptionResp implements Serializable {

    /**
     * exceptionId, exceptionType, exceptionDesc, status, createTime, reporterId, reporterName and
     * deptCode are public and also have accessors, so callers or reflective mappers can set them
     * either way. The setters only assign, so both routes give the same result.
     */
    public String exceptionId;
    /**
     * Starts as false, and only setHastenable changes it, so a new instance reports not hastenable
     * until a caller sets it.
     */
    private boolean hastenable = false;
    public String exceptionType;
    public String exceptionDesc;
    /**
     * A primitive int, so a record whose status was never set reads 0 and cannot be told apart
     * from an explicit status 0.
     */
    public int status;
    /**
     * Kept as text, unlike the long createTime in FeedBackHastenBean, so this class does no time
     * parsing or formatting.
     */
    public String createTime;
    /**
     * Private and separate from the public exceptionId; nothing in this class keeps the two in
     * step.
     */
    private String id;
    public String reporterId;
    public String reporterName;
    public String deptCode;
    /**
     * A primitive long that reads 0 when never set, whereas feedbackExpireAmisTime below is a
     * boxed Long that stays null.
     */
    private long statusTime;

    /**
     * Returned as-is by its getter, so a caller that unboxes it to long gets a
     * NullPointerException when no value was set.
     */
    private Long feedbackExpireAmisTime;
    /**
     * Boxed so that null can be stored; only getFilterType turns null into 0, and the field itself
     * keeps the null.
     */
    private Integer filterType;
    private AssistAddressCorrectResp assistAddressCorrect;
    private AssistNotReceivedResp assistNotReceivedResp;
    private String sysCode;
    private String linkToBatchPrintDesc;

    /**
     * Several accessors in this class come before the field they use. Java resolves members
     * regardless of order, and since these fields have no initializers, the order has no effect on
     * their values.
     */
    public PackMaterialInfoResp getPackMaterialInfoResp() {
        return packMaterialInfoResp;
    }

    private PackMaterialInfoResp packMaterialInfoResp;

    /**
     * AssistTaskOverLimitResp is not imported, so it resolves to this class's own package,
     * com.sf.except.bean. The same holds for AssistTaskUnreasonResp, ErrorSortingResp,
     * FakerDetailBean, AssistAddressUnknownResp, InvalidDisposerResp, CustomerRedirectionResp,
     * CusTimeGuaranteeResp, AssistTaskSuspectLostResp, AssistRefundResq and SendPackingResp, while
     * the imported detail types come from the exceptinfo subpackage.
     */
    public AssistTaskOverLimitResp getAssistTaskOverLimitResp() {
        return assistTaskOverLimitResp;
    }

    private AssistTaskOverLimitResp assistTaskOverLimitResp;

    public AssistTaskUnreasonResp getAssistTaskUnreasonResp() {
        return assistTaskUnreasonResp;
    }

    private AssistTaskUnreasonResp assistTaskUnreasonResp;

    public ErrorSortingResp getErrorSortingResp() {
        return errorSortingResp;
    }

    private ErrorSortingResp errorSortingResp;

    public FakerDetailBean getAssistFakeRoute() {
        return assistFakeRoute;
    }

    private FakerDetailBean assistFakeRoute;

    /**
     * Its getter and setter are declared near the end of the class, after the filter-type
     * accessors.
     */
    private AssistAddressUnknownResp assistAddressUnknownResp;

    /**
     * Held separately from assistTaskInvalid and from the invalidCode and invalidDesc strings;
     * setting one leaves the others untouched.
     */
    public InvalidDisposerResp getInvalidDisposer() {
        return invalidDisposer;
    }

    private InvalidDisposerResp invalidDisposer;

    public void setInvalidDisposer(InvalidDisposerResp invalidDisposer) {
        this.invalidDisposer = invalidDisposer;
    }

    public String getWaybillTipType() {
        return waybillTipType;
    }

    /**
     * Stores whatever string it gets, null included. No list of allowed tip types is checked here,
     * and the same holds for the other string setters.
     */
    public void setWaybillTipType(String waybillTipType) {
        this.waybillTipType = waybillTipType;
    }

    private String waybillTipType;

    public String getTaskProcessRemark() {
        return taskProcessRemark;
    }

    public void setTaskProcessRemark(String taskProcessRemark) {
        this.taskProcessRemark = taskProcessRemark;
    }

    private String taskProcessRemark;

    public String getLinkToBatchPrintDesc() {
        return linkToBatchPrintDesc;
    }

    public void setLinkToBatchPrintDesc(String linkToBatchPrintDesc) {
        this.linkToBatchPrintDesc = linkToBatchPrintDesc;
    }

    private CustomerRedirectionResp customerRedirectionResp;


    public CustomerRedirectionResp getCustomerRedirectionResp() {
        return customerRedirectionResp;
    }

    public void setCustomerRedirectionResp(CustomerRedirectionResp customerRedirectionResp) {
        this.customerRedirectionResp = customerRedirectionResp;
    }

    private CusTimeGuaranteeResp cusTimeGuaranteeResp;

    public CusTimeGuaranteeResp getCusTimeGuaranteeResp() {
        return cusTimeGuaranteeResp;
    }

    public void setCusTimeGuaranteeResp(CusTimeGuaranteeResp cusTimeGuaranteeResp) {
        this.cusTimeGuaranteeResp = cusTimeGuaranteeResp;
    }

    public AssistTaskSuspectLostResp getAssistTaskSuspectLostResp() {
        return assistTaskSuspectLostResp;
    }

    public void setAssistTaskSuspectLostResp(AssistTaskSuspectLostResp assistTaskSuspectLostResp) {
        this.assistTaskSuspectLostResp = assistTaskSuspectLostResp;
    }

    private AssistTaskSuspectLostResp assistTaskSuspectLostResp;

    private AssistTaskSelfDealResp assistTaskSelfDealResp;

    /**
     * Bean introspection names this property assistRefund, from getAssistRefund and
     * setAssistRefund, while the field is assistTaskRefund. Tools that map by accessor and tools
     * that map by field therefore use different keys for the same value.
     */
    public AssistRefundResq getAssistRefund() {
        return assistTaskRefund;
    }

    public void setAssistRefund(AssistRefundResq assistTaskRefund) {
        this.assistTaskRefund = assistTaskRefund;
    }

    private AssistRefundResq assistTaskRefund;


    public AssistAddressCorrectResp getAssistAddressCorrect() {
        return assistAddressCorrect;
    }

    public void setAssistAddressCorrect(AssistAddressCorrectResp assistAddressCorrect) {
        this.assistAddressCorrect = assistAddressCorrect;
    }

    public AssistNotReceivedResp getAssistNotReceivedResp() {
        return assistNotReceivedResp;
    }

    public void setAssistNotReceivedResp(AssistNotReceivedResp assistNotReceivedResp) {
        this.assistNotReceivedResp = assistNotReceivedResp;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getInvalidTransferType() {
        return invalidTransferType;
    }

    private String invalidTransferType;


    public void setInvalidTransferType(String invalidTransferType) {
        this.invalidTransferType = invalidTransferType;
    }

    public PreposeClsResp getPreposeCls() {
        return preposeCls;
    }

    public void setPreposeCls(PreposeClsResp preposeCls) {
        this.preposeCls = preposeCls;
    }

    private PreposeClsResp preposeCls;

    public String getDestRouteLabel() {
        return destRouteLabel;
    }

    public void setDestRouteLabel(String destRouteLabel) {
        this.destRouteLabel = destRouteLabel;
    }

    private String destRouteLabel;

    public AssistTaskNoWaybillMatchResp getAssistTaskNoWaybillMatchResp() {
        return assistTaskNoWaybillMatchResp;
    }

    public void setAssistTaskNoWaybillMatchResp(AssistTaskNoWaybillMatchResp assistTaskNoWaybillMatchResp) {
        this.assistTaskNoWaybillMatchResp = assistTaskNoWaybillMatchResp;
    }

    private AssistTaskNoWaybillMatchResp assistTaskNoWaybillMatchResp;

    public ReqLostResp getReqLost() {
        return reqLost;
    }

    public void setReqLost(ReqLostResp reqLost) {
        this.reqLost = reqLost;
    }

    private ReqLostResp reqLost;

    public FindPackageResp getFindPackage() {
        return findPackage;
    }

    public void setFindPackage(FindPackageResp findPackage) {
        this.findPackage = findPackage;
    }

    private FindPackageResp findPackage;

    /**
     * The property is overLimitSpec while its type is OverLimitExcept. It is a different slot from
     * assistTaskOverLimitResp above, and nothing here ties the two together.
     */
    public OverLimitExcept getOverLimitSpec() {
        return overLimitSpec;
    }

    public void setOverLimitSpec(OverLimitExcept overLimitSpec) {
        this.overLimitSpec = overLimitSpec;
    }

    private OverLimitExcept overLimitSpec;

    public RegionErrorSorting getRegionErrorSorting() {
        return regionErrorSorting;
    }

    public void setRegionErrorSorting(RegionErrorSorting regionErrorSorting) {
        this.regionErrorSorting = regionErrorSorting;
    }

    private RegionErrorSorting regionErrorSorting;

    public StayWait getStayWait() {
        return stayWait;
    }

    public void setStayWait(StayWait stayWait) {
        this.stayWait = stayWait;
    }

    private StayWait stayWait;

    public RedirectOrder getRedirectOrder() {
        return redirectOrder;
    }

    public void setRedirectOrder(RedirectOrder redirectOrder) {
        this.redirectOrder = redirectOrder;
    }

    private RedirectOrder redirectOrder;

    /**
     * Written with its full package name rather than imported; it is the ComplainOrder in
     * com.sf.except.bean.exceptinfo.
     */
    public com.sf.except.bean.exceptinfo.ComplainOrder getComplainOrder() {
        return complainOrder;
    }

    public void setComplainOrder(com.sf.except.bean.exceptinfo.ComplainOrder complainOrder) {
        this.complainOrder = complainOrder;
    }

    private com.sf.except.bean.exceptinfo.ComplainOrder complainOrder;

    public AssistTaskActFound getAssistTaskActFound() {
        return assistTaskActFound;
    }

    public void setAssistTaskActFound(AssistTaskActFound assistTaskActFound) {
        this.assistTaskActFound = assistTaskActFound;
    }

    private AssistTaskActFound assistTaskActFound;

    public AssistCusLossFoundResp getAssistCusLossFound() {
        return assistCusLossFound;
    }

    public void setAssistCusLossFound(AssistCusLossFoundResp assistCusLossFound) {
        this.assistCusLossFound = assistCusLossFound;
    }

    private AssistCusLossFoundResp assistCusLossFound;

    public AssistHighValueResp getAssistHighValue() {
        return assistHighValue;
    }

    public void setAssistHighValue(AssistHighValueResp assistHighValue) {
        this.assistHighValue = assistHighValue;
    }

    private AssistHighValueResp assistHighValue;

    public AssistTaskIomsRecharge getAssistTaskIomsRecharge() {
        return assistTaskIomsRecharge;
    }

    public void setAssistTaskIomsRecharge(AssistTaskIomsRecharge assistTaskIomsRecharge) {
        this.assistTaskIomsRecharge = assistTaskIomsRecharge;
    }

    private AssistTaskIomsRecharge assistTaskIomsRecharge;

    public PackageCheckReq getPackageCheckReq() {
        return packageCheckReq;
    }

    public void setPackageCheckReq(PackageCheckReq packageCheckReq) {
        this.packageCheckReq = packageCheckReq;
    }

    private PackageCheckReq packageCheckReq;

    public AssistTaskInvalid getAssistTaskInvalid() {
        return assistTaskInvalid;
    }

    public void setAssistTaskInvalid(AssistTaskInvalid assistTaskInvalid) {
        this.assistTaskInvalid = assistTaskInvalid;
    }

    private AssistTaskInvalid assistTaskInvalid;

    /**
     * assistTaskSign, assistTaskFee, assistTaskOper and assistTaskInfo all hold the same type,
     * AssistTaskClientExperience. Only the setter used decides which slot a value lands in, so
     * writers must pick the matching setter and readers the matching getter.
     */
    public AssistTaskClientExperience getAssistTaskSign() {
        return assistTaskSign;
    }

    public void setAssistTaskSign(AssistTaskClientExperience assistTaskSign) {
        this.assistTaskSign = assistTaskSign;
    }

    private AssistTaskClientExperience assistTaskSign;

    public AssistTaskClientExperience getAssistTaskFee() {
        return assistTaskFee;
    }

    public void setAssistTaskFee(AssistTaskClientExperience assistTaskFee) {
        this.assistTaskFee = assistTaskFee;
    }

    private AssistTaskClientExperience assistTaskFee;

    public AssistTaskClientExperience getAssistTaskOper() {
        return assistTaskOper;
    }

    public void setAssistTaskOper(AssistTaskClientExperience assistTaskOper) {
        this.assistTaskOper = assistTaskOper;
    }

    private AssistTaskClientExperience assistTaskOper;

    public AssistTaskClientExperience getAssistTaskInfo() {
        return assistTaskInfo;
    }

    public void setAssistTaskInfo(AssistTaskClientExperience assistTaskInfo) {
        this.assistTaskInfo = assistTaskInfo;
    }

    private AssistTaskClientExperience assistTaskInfo;

    public AssistTaskLost getAssistTaskLost() {
        return assistTaskLost;
    }

    public void setAssistTaskLost(AssistTaskLost assistTaskLost) {
        this.assistTaskLost = assistTaskLost;
    }

    private AssistTaskLost assistTaskLost;

    public AssistTaskDamaged getAssistTaskDamaged() {
        return assistTaskDamaged;
    }

    public void setAssistTaskDamaged(AssistTaskDamaged assistTaskDamaged) {
        this.assistTaskDamaged = assistTaskDamaged;
    }

    private AssistTaskDamaged assistTaskDamaged;

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    private String reqId;

    public AssistTaskDispatchResp getAssistTaskDispatch() {
        return assistTaskDispatch;
    }

    public void setAssistTaskDispatch(AssistTaskDispatchResp assistTaskDispatch) {
        this.assistTaskDispatch = assistTaskDispatch;
    }

    private AssistTaskDispatchResp assistTaskDispatch;

    public AssistTaskCoopPickResp getAssistTaskCoopPick() {
        return assistTaskCoopPick;
    }

    public void setAssistTaskCoopPick(AssistTaskCoopPickResp assistTaskCoopPick) {
        this.assistTaskCoopPick = assistTaskCoopPick;
    }

    private AssistTaskCoopPickResp assistTaskCoopPick;

    public ConveyanceInfo getConveyanceInfo() {
        return conveyanceInfo;
    }

    public void setConveyanceInfo(ConveyanceInfo conveyanceInfo) {
        this.conveyanceInfo = conveyanceInfo;
    }

    private ConveyanceInfo conveyanceInfo;

    /**
     * The list is stored and returned by reference, not copied, so a change made through the
     * caller's list or the returned list shows in both. The same applies to every other list field
     * here.
     */
    public List<String> getTagCodes() {
        return tagCodes;
    }

    public void setTagCodes(List<String> tagCodes) {
        this.tagCodes = tagCodes;
    }

    private List<String> tagCodes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The element type is spelled out as com.sf.except.bean.exceptinfo.FeedBackHastenBean because
     * this package also has a class named FeedBackHastenBean. Instances of the package-level class
     * cannot be added to this list.
     */
    public List<com.sf.except.bean.exceptinfo.FeedBackHastenBean> getFeedBackHastenRespList() {
        return feedBackHastenRespList;
    }

    public void setFeedBackHastenRespList(List<com.sf.except.bean.exceptinfo.FeedBackHastenBean> feedBackHastenRespList) {
        this.feedBackHastenRespList = feedBackHastenRespList;
    }

    private List<com.sf.except.bean.exceptinfo.FeedBackHastenBean> feedBackHastenRespList;

    /**
     * Uses the is prefix that bean conventions allow for a primitive boolean, so tools see a
     * property named hastenable.
     */
    public boolean isHastenable() {
        return hastenable;
    }

    public void setHastenable(boolean hastenable) {
        this.hastenable = hastenable;
    }

    public SpecialInfoBean getSendInfoBean() {
        return sendInfoBean;
    }

    public void setSendInfoBean(SpecialInfoBean sendInfoBean) {
        this.sendInfoBean = sendInfoBean;
    }

    private SpecialInfoBean sendInfoBean;

    /**
     * Holds exceptinfo SupplierInfoBean entries, named in full instead of imported. The list is
     * null until set, not empty.
     */
    public List<com.sf.except.bean.exceptinfo.SupplierInfoBean> getDispatchSpecialDeliveryResp() {
        return dispatchSpecialDeliveryResp;
    }

    public void setDispatchSpecialDeliveryResp(List<com.sf.except.bean.exceptinfo.SupplierInfoBean> dispatchSpecialDeliveryResp) {
        this.dispatchSpecialDeliveryResp = dispatchSpecialDeliveryResp;
    }

    private List<com.sf.except.bean.exceptinfo.SupplierInfoBean> dispatchSpecialDeliveryResp;

    /**
     * The type is ServiceWaybillInfo nested inside CustomerDemandRespBean, reached through the
     * imported outer class.
     */
    public CustomerDemandRespBean.ServiceWaybillInfo getServiceWaybillInfo() {
        return serviceWaybillInfo;
    }

    public void setServiceWaybillInfo(CustomerDemandRespBean.ServiceWaybillInfo serviceWaybillInfo) {
        this.serviceWaybillInfo = serviceWaybillInfo;
    }

    private CustomerDemandRespBean.ServiceWaybillInfo serviceWaybillInfo;

    /**
     * Like the other detail objects, this is null until set, and the setter accepts null to clear
     * it.
     */
    public OverRangeOptionReqBean getOverRangeOption() {
        return overRangeOption;
    }

    public void setOverRangeOption(OverRangeOptionReqBean overRangeOption) {
        this.overRangeOption = overRangeOption;
    }

    private OverRangeOptionReqBean overRangeOption;

    public List<com.sf.except.bean.exceptinfo.FeedbackTrackBean> getFeedbackTrackList() {
        return feedbackTrackList;
    }

    public void setFeedbackTrackList(List<com.sf.except.bean.exceptinfo.FeedbackTrackBean> feedbackTrackList) {
        this.feedbackTrackList = feedbackTrackList;
    }

    private List<com.sf.except.bean.exceptinfo.FeedbackTrackBean> feedbackTrackList;

    public AssistTaskBean getAssistTask() {
        return assistTask;
    }

    public void setAssistTask(AssistTaskBean assistTask) {
        this.assistTask = assistTask;
    }

    private AssistTaskBean assistTask;

    public SupervisionCheckBean getSupervisionCheckResp() {
        return supervisionCheckResp;
    }

    public void setSupervisionCheckResp(SupervisionCheckBean supervisionCheckResp) {
        this.supervisionCheckResp = supervisionCheckResp;
    }

    private SupervisionCheckBean supervisionCheckResp;

    public String getExceptionId() {
        return exceptionId;
    }

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionDesc() {
        return exceptionDesc;
    }

    public void setExceptionDesc(String exceptionDesc) {
        this.exceptionDesc = exceptionDesc;
    }

    /**
     * Returns the primitive status, so callers need no null check here, unlike with boxed getters
     * such as getFeedbackExpireAmisTime.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReporterId() {
        return reporterId;
    }

    public void setReporterId(String reporterId) {
        this.reporterId = reporterId;
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    /**
     * Returns 0 for a record whose status time was never set; this class defines no unit for it.
     */
    public long getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(long statusTime) {
        this.statusTime = statusTime;
    }

    public CheckRoutInfoResp getExceptionCheckRoutInfo() {
        return exceptionCheckRoutInfo;
    }

    public void setExceptionCheckRoutInfo(CheckRoutInfoResp exceptionCheckRoutInfo) {
        this.exceptionCheckRoutInfo = exceptionCheckRoutInfo;
    }

    /**
     * Public like the header fields, though declared after its accessors, so it can be assigned
     * without going through setExceptionCheckRoutInfo.
     */
    public CheckRoutInfoResp exceptionCheckRoutInfo;

    public List<AssistTaskActResp> getAssistTaskActList() {
        return assistTaskActList;
    }

    public void setAssistTaskActList(List<AssistTaskActResp> assistTaskActList) {
        this.assistTaskActList = assistTaskActList;
    }

    private List<AssistTaskActResp> assistTaskActList;
    private AssistTaskMaterialResp assistTaskMaterial;

    public AssistTaskMaterialResp getAssistTaskMaterial() {
        return assistTaskMaterial;
    }

    public void setAssistTaskMaterial(AssistTaskMaterialResp assistTaskMaterial) {
        this.assistTaskMaterial = assistTaskMaterial;
    }

    private AssistTaskSettlementResp assistTaskSettlement;

    public AssistTaskSettlementResp getAssistTaskSettlement() {
        return assistTaskSettlement;
    }

    public void setAssistTaskSettlement(AssistTaskSettlementResp assistTaskSettlement) {
        this.assistTaskSettlement = assistTaskSettlement;
    }

    public String getInvalidCode() {
        return invalidCode;
    }

    public void setInvalidCode(String invalidCode) {
        this.invalidCode = invalidCode;
    }

    public String getInvalidDesc() {
        return invalidDesc;
    }

    public void setInvalidDesc(String invalidDesc) {
        this.invalidDesc = invalidDesc;
    }

    public String getMailingContent() {
        return mailingContent;
    }

    public void setMailingContent(String mailingContent) {
        this.mailingContent = mailingContent;
    }

    /**
     * invalidCode, invalidDesc and mailingContent are plain strings whose accessors appear just
     * above; none is checked or derived from another field.
     */
    private String invalidCode;
    private String invalidDesc;
    private String mailingContent;

    // A missing filter type counts as 0
    public Integer getFilterType() {
        // The conditional mixes the int literal 0 with an Integer, so Java unboxes filterType to
        // int and boxes the result again. The null test runs first, so unboxing never meets null.
        // Example: never set or set to null gives 0, and set to 3 gives 3.
        return filterType == null ? 0 : filterType;
    }

    /**
     * Keeps null as given, so after setFilterType(null) the getter reports 0, and a stored 0 looks
     * the same to callers.
     */
    public void setFilterType(Integer filterType) {
        this.filterType = filterType;
    }

    public Long getFeedbackExpireAmisTime() {
        return feedbackExpireAmisTime;
    }

    public void setFeedbackExpireAmisTime(Long feedbackExpireAmisTime) {
        this.feedbackExpireAmisTime = feedbackExpireAmisTime;
    }

    public AssistAddressUnknownResp getAssistAddressUnknownResp() {
        return assistAddressUnknownResp;
    }

    public void setAssistAddressUnknownResp(AssistAddressUnknownResp assistAddressUnknownResp) {
        this.assistAddressUnknownResp = assistAddressUnknownResp;
    }

    private SendPackingResp sendBackPackingResp;
}
