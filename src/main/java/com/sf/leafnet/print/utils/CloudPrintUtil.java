/*
 * Builds the payloads a cloud print template needs: two CloudPrintDocument labels, one for a
 * bag-collection bean and one for an outlet waybill, plus a JSON string for a bag or cage
 * container label. Each builder copies fields from its input one by one and fills in fixed values
 * where the input has none. The outlet builder also relies on private helpers for phone masking,
 * destination and team codes, the 2D code, icon selection, the original-waybill remark and the COD
 * flag. All methods are static and share no mutable state; the only shared value is the two-icon
 * print limit. getPrintType is separate and maps a printer model and port to a type string.
 */
package com.sf.leafnet.print.utils;

import android.text.TextUtils;

import com.sf.basebiz.bean.WaybillAddressResp;
import com.sf.basebiz.bean.WaybillServiceResp;
import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.basebiz.bean.print.WaybillResp;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.device.DeviceUtils;
import com.sf.leafnet.print.flag.DFlag;
import com.sf.leafnet.print.flag.IPriorityFlag;
import com.sf.leafnet.print.flag.NewIconFlag;
import com.sf.leafnet.print.flag.PrintIconFlag;
import com.sf.leafnet.print.flag.WaybillIconFlag;
import com.sf.leafnet.print.handset.ContainerCloudPrintBean;
import com.sf.leafnet.print.handset.PreBuildContainerPrintInfoBean;
import com.sf.leafnet.print.handset.SubMainWaybillBuildBagInfoPrintBean;
import com.sf.leafnet.print.template.bean.CloudPrintDocument;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 云打印单号数据封装util
 *
 */
public class CloudPrintUtil {

    /**
     * 最多打印的图标个数
     */
    private static final int CAN_PRINT_ICON_MAX_COUNT = 2;

    /**
     * 替换出云打印需要的封装对象 - 按包集包场景
     */
    public static CloudPrintDocument replaceCloudPrintInfo(SubMainWaybillBuildBagInfoPrintBean printInfoBean) {
        // The print time is formatted once and stamped on the document below; it is computed even
        // when the early return hands back an empty document.
        String time = DateUtil.getTime(DateUtil.getCurrentTime(), DateUtil.getDateFormat20());
        CloudPrintDocument cloudPrintDocument = new CloudPrintDocument();
        // A null bean or a missing main waybill number gives a blank CloudPrintDocument, never
        // null, so callers need no null check on the result.
        if(printInfoBean == null || printInfoBean.getMainWaybillNo() == null){
            return cloudPrintDocument;
        }
        //总运单号
        cloudPrintDocument.setMasterWaybillNo(printInfoBean.getMainWaybillNo());
        //打印单号
        cloudPrintDocument.setPackageWaybillNo(printInfoBean.getBagNo());
        //总共运单个数
        cloudPrintDocument.setSum(""+printInfoBean.getCount());
        //打印日期
        cloudPrintDocument.setPrintDateTime(time);

        //时效类型
        cloudPrintDocument.setAgingType(printInfoBean.getLimitType());
        //收件人地址
        cloudPrintDocument.setToAddress(printInfoBean.getReceiverAddress());

        // Destination dept code, team code (taken from the bean's unit area code) and mapping code
        // are copied unchanged; the dept code is used again below if the route label has to be
        // rebuilt.
        cloudPrintDocument.setDestDeptCode(printInfoBean.getDestDeptCode());
        cloudPrintDocument.setDestTeamCode(printInfoBean.getDestUnitAreaCode());
        cloudPrintDocument.setCodingMapping(printInfoBean.getMappingCode());
        //ab面单标签
        cloudPrintDocument.setAbFlag(printInfoBean.getAbFlag());
        cloudPrintDocument.setPackageType(printInfoBean.getPakageType());
        // The destination country here, and the sender country and tax money unit further down,
        // are fixed to "CN" and not read from the bean.
        cloudPrintDocument.setToCountryCode("CN");
        //按包集包时，等于总运单个数
        cloudPrintDocument.setPackageNumber(""+printInfoBean.getCount());
        // Fixed source tag for this path; the outlet waybill path sets "LEAFNET" instead, and only
        // when address data is present.
        cloudPrintDocument.setSystemSource("o2o-dds-iss");
        //时效值
        cloudPrintDocument.setAgingText(printInfoBean.getProCode());
        //商品类型中文
        cloudPrintDocument.setProductName(printInfoBean.getProName());
        //员工号
        cloudPrintDocument.setPickupEmpNo(UserInfo.getEmpCode());
        cloudPrintDocument.setFromCountryCode("CN");
        //发件人名称
        cloudPrintDocument.setFromName(printInfoBean.getConsignorContName());
        //发件公司名称
        cloudPrintDocument.setFromOrgName(printInfoBean.getConsignorCompName());
        //发件人电话
        cloudPrintDocument.setFromPhone(printInfoBean.getConsignorPhone());
        //发件人地址
        cloudPrintDocument.setFromAddress(printInfoBean.getSenderAddr());
        //收件人名称
        cloudPrintDocument.setToName(printInfoBean.getAddresseeContName());

        cloudPrintDocument.setTaxMoneyUnit("CN");
        //收件公司名称
        cloudPrintDocument.setToOrgName(printInfoBean.getAddresseeCompName());
        //收件人电话
        cloudPrintDocument.setToPhone(printInfoBean.getAddresseePhone());
        //收件人地址
        cloudPrintDocument.setToAddress(printInfoBean.getReceiverAddress());
        //付款方式
        cloudPrintDocument.setPayment("");
        //运费
        cloudPrintDocument.setCostTotal("");
        //目的地路由标签
        if (StringUtil.isNotBlank(printInfoBean.getDestRouteLabel())){
            cloudPrintDocument.setDestRouteLabel(printInfoBean.getDestRouteLabel());
        }else {
            // Fallback label is transfer code, a dash, then dept code, e.g. "T1" and "D1" give
            // "T1-D1"; Java string concatenation writes a null part as the text "null".
            cloudPrintDocument.setDestRouteLabel(printInfoBean.getDestTransCode() + "-" + printInfoBean.getDestDeptCode());
        }
        cloudPrintDocument.setActualWeight("");//集包后处理为空
        cloudPrintDocument.setChargedWeight("");//集包后处理为空
        return cloudPrintDocument;
    }

    /**
     * 替换出云打印需要的封装对象 - 网点运单
     */
    public static CloudPrintDocument replaceCloudNetworkPrintInfo(PrintInfo printInfo) {
        // As in the bag path, a missing PrintInfo or waybill response yields a blank document, not
        // null.
        CloudPrintDocument cloudPrintDocument = new CloudPrintDocument();
        if (printInfo == null || printInfo.getWaybillResp() == null){
            return cloudPrintDocument;
        }
        WaybillResp mWaybillResp = printInfo.getWaybillResp();
        // The address response may be null; everything taken from it (destination, contacts,
        // codes, icons) is set only inside the guarded block further down.
        WaybillAddressResp mWaybillAddressResp = mWaybillResp.getAwsmExcWaybillAddressRes();
        //总运单号
        cloudPrintDocument.setMasterWaybillNo(mWaybillResp.getMainWaybillNo());
        // Only a list with two or more numbers counts as multi-piece. Example: list [M, A, B] with
        // main M and current B sets branch B, seq "3" and sum "3"; if current equals M, seq is "1"
        // and sum is still "3".
        if (mWaybillResp.getWaybillNos() != null && mWaybillResp.getWaybillNos().size() > 1) {
            //只需要总运单 和 分运单的时候需要 总运单号 和 分运单号
            if (!TextUtils.equals(mWaybillResp.getMainWaybillNo(), mWaybillResp.getWaybillno())) {
                // The branch number is only set when the current waybill differs from the main
                // one, so a main-waybill label carries no branch number.
                cloudPrintDocument.setBranchWaybillNo(mWaybillResp.getWaybillno());
                //当前分运单信息 seq-分运单号顺序
                for (int i = 0; i < mWaybillResp.getWaybillNos().size(); i++) {
                    String waybillNo = mWaybillResp.getWaybillNos().get(i);
                    // Seq is the 1-based position in the list; if the current number is not in the
                    // list the loop ends without a match, seq stays unset, and sum is still the
                    // list size.
                    if (TextUtils.equals(mWaybillResp.getWaybillno(), waybillNo)) {
                        cloudPrintDocument.setSeq(String.valueOf(i + 1));
                        break;
                    }
                }
            } else {
                //总运单顺序为 1
                cloudPrintDocument.setSeq("1");

            }
            cloudPrintDocument.setSum(String.valueOf(mWaybillResp.getWaybillNos().size()));//总运单个数
        } else {
            // A null or single-entry list is printed as piece 1 of 1.
            cloudPrintDocument.setSeq("1"); //第几个单号
            cloudPrintDocument.setSum("1");//总运单个数
        }
        //员工号
        cloudPrintDocument.setPickupEmpNo(UserInfo.getEmpCode());
        // Print count is fixed at one copy per document.
        cloudPrintDocument.setPrintNum("1");
        //打印时间
        cloudPrintDocument.setPrintDateTime(mWaybillResp.getServiceDate());
        cloudPrintDocument.setAgingText(mWaybillResp.getProCode());//时效值
        if (mWaybillAddressResp != null) {
            cloudPrintDocument.setSystemSource("LEAFNET");
            // Both helpers read the address response without a null check, so these calls must
            // stay inside this block.
            String destDeptCode = CloudPrintUtil.getDestDeptCode(mWaybillResp);
            String destTeamId = CloudPrintUtil.getDestTeamId(mWaybillResp);
            //目的地封装
            cloudPrintDocument.setDestRouteLabel(destDeptCode);
            //目的地团队编码
            cloudPrintDocument.setDestTeamCode(destTeamId);
            //收件人名称
            cloudPrintDocument.setToName(mWaybillAddressResp.getConsigneeContacts());
            //收件人电话
            cloudPrintDocument.setToPhone(hidePrintMobileToStar(mWaybillAddressResp.getConsigneeMobile()));
            //收件公司
            cloudPrintDocument.setToOrgName(mWaybillAddressResp.getConsigneeCompanyName());
            //收件地址
            cloudPrintDocument.setToAddress(
                (StringUtil.isNotBlank(mWaybillAddressResp.getConsigneeProvinceName()) ? mWaybillAddressResp.getConsigneeProvinceName() : "") +
                (StringUtil.isNotBlank(mWaybillAddressResp.getConsigneeCityName()) ? mWaybillAddressResp.getConsigneeCityName() : "") +
                (StringUtil.isNotBlank(mWaybillAddressResp.getConsigneeCountyName()) ? mWaybillAddressResp.getConsigneeCountyName() : "") +
                (StringUtil.isNotBlank(mWaybillAddressResp.getConsigneeAddress()) ?mWaybillAddressResp.getConsigneeAddress() : "")
            );
            //发件人名称
            cloudPrintDocument.setFromName(mWaybillAddressResp.getShipperContacts());
            //发件人电话
            cloudPrintDocument.setFromPhone(mWaybillAddressResp.getShipperMobile());
            //发件公司
            cloudPrintDocument.setFromOrgName(mWaybillAddressResp.getShipperCompanyName());
            //发件地址
            cloudPrintDocument.setFromAddress(
                (StringUtil.isNotBlank(mWaybillAddressResp.getShipperProvinceName()) ? mWaybillAddressResp.getShipperProvinceName() : "") +
                (StringUtil.isNotBlank(mWaybillAddressResp.getShipperCityName()) ? mWaybillAddressResp.getShipperCityName() : "") +
                (StringUtil.isNotBlank(mWaybillAddressResp.getShipperCountyName()) ? mWaybillAddressResp.getShipperCountyName() : "") +
                (StringUtil.isNotBlank(mWaybillAddressResp.getShipperAddress()) ? mWaybillAddressResp.getShipperAddress() : "")
            );
            // Inner and outer mapping codes and the source transfer code are copied as they are;
            // the 2D code comes from getTwoDimensionCode, which either reuses the stored code or
            // builds a new one.
            cloudPrintDocument.setCodingMapping(mWaybillAddressResp.getCodingMapping());
            cloudPrintDocument.setTwoDimensionCode(getTwoDimensionCode(mWaybillResp));//二维码
            cloudPrintDocument.setCodingMappingOut(mWaybillAddressResp.getCodingMappingOut());
            cloudPrintDocument.setSourceTransferCode(mWaybillAddressResp.getSourceTransferCode());
            //ab面单标签
            String abFlag = mWaybillAddressResp.getAbFlag();
            // "A1" is narrowed to "A"; every other value, null included, is passed through
            // unchanged.
            if (TextUtils.equals(abFlag, "A1")) {
                abFlag = "A";
            }
            cloudPrintDocument.setAbFlag(abFlag);
            // 增加标签图标 start
            List<String> printIconList = CloudPrintUtil.getPrintIcon4CN(
                mWaybillAddressResp.getPrintIcon(),
                mWaybillResp.getNewIcon(),
                mWaybillAddressResp.getExportDeclarationMethod(),
                mWaybillResp.getWaybillIconList());
            // The helper never returns null and gives back at most two codes; printIcons is only
            // set when at least one icon was selected.
            if (!printIconList.isEmpty()) {
                cloudPrintDocument.setPrintIcons(printIconList);
            }
            // 增加标签图标 end
        }

        //原始运单信息(返单原单号)
        String originalWaybillContent = getOriginalWaybillContent(printInfo);
        // The remark is only set for flags "2" to "4" and only when the matching template produced
        // text.
        if (!TextUtils.isEmpty(originalWaybillContent)) {
            cloudPrintDocument.setDdsRemark(originalWaybillContent);
        }
        //cod 标记
        cloudPrintDocument.setIsCod(String.valueOf(CloudPrintUtil.getCODFlag(mWaybillResp)));
        // Payment and freight are set here and may be blanked by the exception-type check further
        // down, so that check must stay after these setters to take effect.
        cloudPrintDocument.setPayment(mWaybillResp.getPaymentTypeName());
        //货物描述
        cloudPrintDocument.setEntrustedArticles(mWaybillResp.getCargo());

        //订单号
        cloudPrintDocument.setOrderNo(mWaybillResp.getOrderNo());
        //计费重量
        cloudPrintDocument.setChargedWeight(mWaybillResp.getMeterageWeightQty());
        //实重
        cloudPrintDocument.setActualWeight(StringUtil.isNotBlank(mWaybillResp.getRealWeightQty()) ? mWaybillResp.getRealWeightQty() + mWaybillResp.getUnitWeight() : "");
        //运费
        cloudPrintDocument.setCostTotal(mWaybillResp.getFeeAmt());
        //应收运费特殊处理 start
        if (TextUtils.equals(printInfo.getExceptType(), "900229")){
            //付款方式
            cloudPrintDocument.setPayment("");
            //运费
            cloudPrintDocument.setCostTotal("");
        }
        //应收运费特殊处理 end
        cloudPrintDocument.setRemark(mWaybillResp.getWaybillRemark());
        cloudPrintDocument.setProductType(mWaybillResp.getProductType());
        // A blank product name is stored as "" rather than as the raw value.
        cloudPrintDocument.setProductName(StringUtil.isNotBlank(mWaybillResp.getProdName()) ? mWaybillResp.getProdName() : "");
        cloudPrintDocument.setSize(mWaybillResp.getVolume());
        // Customs batches are only read when the customer object exists; otherwise the field is
        // left unset.
        if (mWaybillResp.getWaybillCustomer() != null) {
            cloudPrintDocument.setCusBatch(mWaybillResp.getWaybillCustomer().getCustomsBatchs());
        }
        //运费单位
        cloudPrintDocument.setTransPriceUnit(UiUtils.getString(R.string.print_yuan));
        // The resource-based unit is written first and then replaced when the city code is "852",
        // so the order of these two setters matters.
        if (TextUtils.equals("852", UserInfo.getCityCode())) {
            cloudPrintDocument.setTransPriceUnit("HKD");
        }
        //云打印体积特殊
        cloudPrintDocument.setVolume(StringUtil.isNotBlank(mWaybillResp.getVolume())?(mWaybillResp.getVolume()+"m3"):"");//云打印体积

        cloudPrintDocument.setXbFlag(mWaybillResp.getXbFlag());

        // 打印类型标签
        String flag = printInfo.getFlag();
        // Flags "1" to "4" set the label text; other values leave it unset. Flag "1" gets a label
        // but no remark, because getOriginalWaybillContent only handles "2" to "4".
        if (StringUtil.isNotBlank(flag)) {
            switch (flag) {
                case "1":
                    cloudPrintDocument.setLabbleCommand("新");//新
                    break;
                case "2":
                    cloudPrintDocument.setLabbleCommand("转");//转
                    break;
                case "3":
                    cloudPrintDocument.setLabbleCommand("退");//退
                    break;
                case "4":
                    cloudPrintDocument.setLabbleCommand("返");//返
                    break;
                default:
                    break;
            }
        }

        return cloudPrintDocument;
    }

    /**
     * Returns true as soon as one non-null service entry has product code "IN01"; a null response,
     * a null or empty list, or no matching entry gives false.
     */
    private static boolean getCODFlag(WaybillResp mWaybillResp) {
        if (mWaybillResp == null || mWaybillResp.getAwsmSispWaybillserviceReses() == null || mWaybillResp.getAwsmSispWaybillserviceReses().size() == 0) {
            return false;
        }
        for (WaybillServiceResp waybillServiceResp : mWaybillResp.getAwsmSispWaybillserviceReses()) {
            if (waybillServiceResp == null) {
                continue;
            }
            if ("IN01".equals(waybillServiceResp.getServiceProdCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 手机号脱敏处理
     */
    public static String hidePrintMobileToStar(String str){
        // Null, empty or short values are returned unchanged, e.g. "1234" stays "1234".
        if(StringUtil.isTextEmpty(str) || str.length() <= 4){
            return str;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // With 11 or more characters the first length-8 characters and the last four are kept, and
        // the four in between become stars: "13812345678" gives "138****5678", and a 12-character
        // value keeps four leading characters.
        if(str.length() >= 11){
            String last4 = str.substring(str.length()-4);
            stringBuffer.append(str.substring(0,str.length()-8));
            stringBuffer.append("****");
            stringBuffer.append(last4);
        }else{
            // With 5 to 10 characters every character except the last four is starred: "12345678"
            // gives "****5678".
            int tempLength = str.length()-4;
            for (int i = 0; i < tempLength; i++) {
                stringBuffer.append("*");
            }
            stringBuffer.append(str.substring(tempLength));
        }
        return stringBuffer.toString();
    }

    /**
     * 查询打印的标签列表
     *
     * @return 标签
     */
    private static List<String> getPrintIcon4CN(
        String printIcon,
        String newIcon,
        String exportDeclarationMethod,
        List<String> waybillIconList
    ) {
        // Flags from the four sources are collected in a fixed order (D flag, new icons, print
        // icons, waybill icons) before sorting, and that order settles ties.
        List<IPriorityFlag> printIconType = new ArrayList<>();

        // The D flag is added only when CountryUtils reports Macao or Taiwan and the export
        // declaration method is exactly "1".
        boolean isMacao = CountryUtils.isMacao();
        //判断枚举
        if ((isMacao || CountryUtils.isTaiWan()) && TextUtils.equals("1", exportDeclarationMethod)) {

            IPriorityFlag flag = DFlag.getFlagByPrinterType(false);
            printIconType.add(flag);
        }
        /** 新图标标记 */
        if (!TextUtils.isEmpty(newIcon) && (newIcon.length() == 8) &&
                (newIcon.charAt(5) == '1' || newIcon.charAt(2) == '1')) {

            // The new-icon string must be exactly eight characters with '1' at index 2 or 5 before
            // NewIconFlag decodes it; other lengths are ignored entirely.
            List<NewIconFlag> newIconFlag = NewIconFlag.getFlagByPrinterType(false, newIcon);
            if (!newIconFlag.isEmpty()) {
                printIconType.addAll(newIconFlag);
            }
        }
        /** 查询图标列表*/
        if (!TextUtils.isEmpty(printIcon)) {
            List<PrintIconFlag> printIconList = PrintIconFlag.printIcons2TypeList(printIcon, false);
            if (!printIconList.isEmpty()) {
                printIconType.addAll(printIconList);
            }
        }

        if (waybillIconList != null && !waybillIconList.isEmpty()) {
            for (String s : waybillIconList) {
                // Each waybill icon string is mapped on its own; strings that map to no flag
                // (null) are dropped.
                WaybillIconFlag flag = WaybillIconFlag.getFlagByPrinterType(false, s);
                if (flag != null) {
                    printIconType.add(flag);
                }
            }
        }

        List<String> cloudPrintIcons = new ArrayList<>();
        if(!printIconType.isEmpty()){
            //排序
            Collections.sort(printIconType, (o1, o2) -> o1.getPriority() - o2.getPriority());
            for (int i = 0; i < printIconType.size(); i++) {
                // Only the first CAN_PRINT_ICON_MAX_COUNT positions after sorting are printed; the
                // rest are discarded.
                if (i >= CloudPrintUtil.CAN_PRINT_ICON_MAX_COUNT) {
                    break;
                }
                IPriorityFlag flag = printIconType.get(i);
                if (flag != null) {
                    cloudPrintIcons.add(flag.getCloudPrintCode());
                }
            }
        }

        return cloudPrintIcons;
    }

    /**
     * Precondition: the address response must be non-null, since it is dereferenced directly three
     * times.
     */
    public static String getDestDeptCode(WaybillResp mWaybillResp) {
        String consigneeLocationCode = mWaybillResp.getAwsmExcWaybillAddressRes().getConsigneeLocationCode();
        String destRouteLabel = mWaybillResp.getAwsmExcWaybillAddressRes().getDestRouteLabel();
        String destDeptCode = mWaybillResp.getAwsmExcWaybillAddressRes().getDestDeptCode();
        // A blank route label is normalised to "", so the check below treats blank and missing the
        // same way.
        destRouteLabel = StringUtil.isNotBlank(destRouteLabel) ? destRouteLabel : "";//行政编号
        if (!StringUtil.isTextEmpty(destRouteLabel)) {
            // A dept code made only of letters returns the route label directly, without comparing
            // the location code.
            if (StringUtil.isLetters(destDeptCode)){
                return destRouteLabel;
            }else {
                //行政编码和邮编是否一致
                if (TextUtils.equals(consigneeLocationCode, com.sf.leafnet.print.template.StringUtil.getCityCodeString(destDeptCode))) {
                    return destRouteLabel;
                } else return StringUtil.isTextEmpty(consigneeLocationCode) ? "" : consigneeLocationCode;
            }
        } else {
            // Without a route label the consignee location code is returned, with null or empty
            // turned into "".
            return StringUtil.isTextEmpty(consigneeLocationCode) ? "" : consigneeLocationCode;
        }
    }

    /**
     * Same address precondition as getDestDeptCode. The team number is returned only when a route
     * label exists, the location code is non-empty, it matches the city code derived from the dept
     * code, and the team number is not blank; every other path returns "".
     */
    public static String getDestTeamId(WaybillResp mWaybillResp) {
        String consigneeLocationCode = mWaybillResp.getAwsmExcWaybillAddressRes().getConsigneeLocationCode();
        String destRouteLabel = mWaybillResp.getAwsmExcWaybillAddressRes().getDestRouteLabel();
        String destDeptCode = mWaybillResp.getAwsmExcWaybillAddressRes().getDestDeptCode();
        destRouteLabel = !TextUtils.isEmpty(destRouteLabel) ? destRouteLabel : "";//行政编号
        // The team number falls back to "" so the blank check below never sees null.
        String destTeamNo = !com.sf.leafnet.print.template.StringUtil.isEmpty(mWaybillResp.getAwsmExcWaybillAddressRes().getDestTeamNo()) ? mWaybillResp.getAwsmExcWaybillAddressRes().getDestTeamNo() : "";
        if (!com.sf.leafnet.print.template.StringUtil.isEmpty(destRouteLabel)) {//有行政编码
            if (com.sf.leafnet.print.template.StringUtil.isEmpty(consigneeLocationCode) ) {//无邮编
                return "";
            } else if (consigneeLocationCode.equals(com.sf.leafnet.print.template.StringUtil.getCityCodeString(destDeptCode))) {//有邮编
                //行政编码和邮编是否一致
                if (com.sf.leafnet.print.template.StringUtil.isBlank(destTeamNo)){
                    return "";
                }else {
                    return destTeamNo;
                }
            } else {
                return "";
            }
        } else {//无行政编码
            return "";
        }
    }

    /**
     * 二维码获取
     */
    public static String getTwoDimensionCode(WaybillResp mWaybillResp) {
        // Without an address response there is nothing to encode and "" is returned.
        if (mWaybillResp.getAwsmExcWaybillAddressRes() != null) {
            WaybillAddressResp mWaybillAddressResp = mWaybillResp.getAwsmExcWaybillAddressRes();
            String twoDimensionCode = mWaybillAddressResp.getTwoDimensionCode();
            StringBuffer temp = new StringBuffer();
            String transFerCode = mWaybillAddressResp.getDestTransFerCode();
            // The dept code falls back to the consignee location code, and the team number to the
            // team code, when the preferred value is blank.
            String deptCode = StringUtil.isNotBlank(mWaybillAddressResp.getDestDeptCode()) ? mWaybillAddressResp.getDestDeptCode() : mWaybillAddressResp.getConsigneeLocationCode();
            String teamDeptNo = StringUtil.isNotBlank(mWaybillAddressResp.getDestTeamNo()) ? mWaybillAddressResp.getDestTeamNo() : mWaybillAddressResp.getDestTeamCode();
            String limitTypeCode = mWaybillResp.getLimitTypeCode();
            String waybillNo = mWaybillResp.getWaybillno();
            // A stored code is reused only if it is non-empty and contains the current waybill
            // number; a missing code, or one built for a different waybill number, is rebuilt.
            if ((StringUtil.isNotBlank(twoDimensionCode) && !twoDimensionCode.contains(waybillNo)) || com.sf.leafnet.print.template.StringUtil.isEmpty(twoDimensionCode)) {
                // Six keys in a single-quoted, JSON-like layout; k6 is always empty, and
                // String.format writes any null argument as the text "null".
                String mTwoDimensionCode = String.format("{'k1':'%s','k2':'%s','k3':'%s','k4':'%s','k5':'%s','k6':'%s'}",
                        transFerCode, deptCode, teamDeptNo, limitTypeCode, waybillNo, "");
                // 不足100位时在前面补M
                int lastCount = 100 - mTwoDimensionCode.length();
                // The code is left-padded with 'M' up to 100 characters: an 80-character string
                // gets 20 'M's. At 100 characters or more, lastCount is zero or negative, the loop
                // adds nothing, and the string is returned unpadded.
                if (lastCount < 100) {
                    for (int i = 0; i < lastCount; i++) {
                        temp.append("M");
                    }
                }
                temp.append(mTwoDimensionCode);
                return temp.toString();
            } else {
                return twoDimensionCode;
            }

        } else {
            return "";
        }
    }

    /**
     * 获取打印机类型
     *
     * @return "1" 或 "2"
     */
    public static String getPrintType(String model, String port) {
        //厂商识别
        String series = DeviceUtils.getPrinterSeries(model, port);
        // The first two listed series map to "2"; every other value, the two SP series included,
        // maps to "1".
        switch (series) {
            case "SFD":
            case "SNBC":
                return "2";
            case "SP12":
            case "SP20":
            default:
                return "1";
        }
    }

    /**
     * 查询原单号
     */
    private static String getOriginalWaybillContent(PrintInfo mPrintInfo) {
        // An empty flag returns "" before the waybill response is touched.
        String type = mPrintInfo.getFlag();
        if (com.sf.leafnet.print.template.StringUtil.isEmpty(type)) {
            return "";
        }
        // The waybill response is read without a null check; the only caller in this class has
        // already checked it.
        String originalWaybillNo = mPrintInfo.getWaybillResp().getOriginalWaybillNo();
        String originalOrderNo = mPrintInfo.getWaybillResp().getOriginalOrderNo();
        String waybillNo = mPrintInfo.getWaybillResp().getWaybillno();
        String content = "";
        // Logs the flag at error level each time the remark is resolved, whatever the outcome.
        Log.e("ExceptReportTag", "getOriginalWaybillContent  :" + type + " -- SpFengmiTemplate");
        switch (type) {
            // Cases "2", "3" and "4" share the same logic and differ only in the label resource
            // passed to the templates.
            case "2":
                String forwardName = UiUtils.getString(R.string.wifiprinter_forward_templete);
                // When a distinct original waybill exists, the order-number template is used if
                // the WayBillUtils check passes and an original order number exists, and the
                // waybill template is used if the check fails; if the check passes but the order
                // number is empty, content stays "".
                if (!TextUtils.isEmpty(originalWaybillNo) && !TextUtils.equals(originalWaybillNo, waybillNo)) {
                    if (WayBillUtils.isVipshopWaybillUpdate(originalWaybillNo) && !TextUtils.isEmpty(originalOrderNo)) {
                        content = UiUtils.getString(R.string.wph_back_forward_original_waybill_str, forwardName, originalOrderNo);
                    } else if (!WayBillUtils.isVipshopWaybillUpdate(originalWaybillNo)) {
                        content = UiUtils.getString(R.string.back_forward_templete_str, forwardName, originalWaybillNo);
                    }
                } else {
                    // With no distinct original waybill, only the single-argument order-number
                    // template can apply, and only when the check on the current waybill passes.
                    if (WayBillUtils.isVipshopWaybillUpdate(waybillNo) && !TextUtils.isEmpty(originalOrderNo)) {
                        content = UiUtils.getString(R.string.wph_original_waybill_str, originalOrderNo);
                    }
                }
                break;

            case "3":
                // Same branching as case "2", with the return label.
                String returnName = UiUtils.getString(R.string.wifiprinter_return_templete);
                if (!TextUtils.isEmpty(originalWaybillNo) && !TextUtils.equals(originalWaybillNo, waybillNo)) {
                    if (WayBillUtils.isVipshopWaybillUpdate(originalWaybillNo) && !TextUtils.isEmpty(originalOrderNo)) {
                            content = UiUtils.getString(R.string.wph_back_forward_original_waybill_str, returnName, originalOrderNo);
                        } else if (!WayBillUtils.isVipshopWaybillUpdate(originalWaybillNo)) {
                            content = UiUtils.getString(R.string.back_forward_templete_str, returnName, originalWaybillNo);
                        }
                } else {
                    if (WayBillUtils.isVipshopWaybillUpdate(waybillNo) && !TextUtils.isEmpty(originalOrderNo)) {
                        content = UiUtils.getString(R.string.wph_original_waybill_str, originalOrderNo);
                    }
                }
                break;

            case "4":
                // Same branching as case "2", with the back label.
                String backName = UiUtils.getString(R.string.wifiprinter_back_templete);
                if (!TextUtils.isEmpty(originalWaybillNo) && !TextUtils.equals(originalWaybillNo, waybillNo)) {
                    if (WayBillUtils.isVipshopWaybillUpdate(originalWaybillNo) && !TextUtils.isEmpty(originalOrderNo)) {
                        content = UiUtils.getString(R.string.wph_back_forward_original_waybill_str, backName, originalOrderNo);
                    } else if (!WayBillUtils.isVipshopWaybillUpdate(originalWaybillNo)) {
                        content = UiUtils.getString(R.string.back_forward_templete_str, backName, originalWaybillNo);
                    }
                } else {
                    if (WayBillUtils.isVipshopWaybillUpdate(waybillNo) && !TextUtils.isEmpty(originalOrderNo)) {
                        content = UiUtils.getString(R.string.wph_original_waybill_str, originalOrderNo);
                    }
                }
                break;

            default:
                break;
        }
        return content;
    }

    /**
     * 替换出云打印需要的封装对象 - 包/笼云打印
     */
    public static String replaceContainerCloudPrintInfo(PreBuildContainerPrintInfoBean printInfoBean, int isStartingPoint) {
        // The container direction is used three times: as destination text, to strip the remark,
        // and inside the QR content.
        String containerDirection = printInfoBean.getContainerDirection();

        ContainerCloudPrintBean containerCloudPrintBean = new ContainerCloudPrintBean();
        //封装对象
        containerCloudPrintBean.setCompleted_network(printInfoBean.getBuildOrgCode());//设置封装部门number
        containerCloudPrintBean.setFlow_code(StringUtil.isNotBlank(printInfoBean.getDirectionNo()) ? printInfoBean.getDirectionNo() : "");
        // The formatted time must be at least five characters long, or substring(5) throws.
        containerCloudPrintBean.setTime(DateUtil.getTime(DateUtil.getCurrentTime(), DateUtil.getDateFormat5()).substring(5));
        // Barcode and container number both carry the container number.
        containerCloudPrintBean.setBarCode(printInfoBean.getContainerNo());
        containerCloudPrintBean.setContainer_number(printInfoBean.getContainerNo());

        //包/笼号
        String barCode = printInfoBean.getContainerNo();
        //目的地封装
        String markWithoutDest = getMarkWithoutDest(printInfoBean.getContainerDirection(), printInfoBean.getContainerFlagRemark());
        // Falls back to the full remark when stripping gave null or left nothing, e.g. remark "X1"
        // with direction "X1" strips to "" and the label prints "X1".
        if (TextUtils.isEmpty(markWithoutDest) && StringUtil.isNotBlank(printInfoBean.getContainerFlagRemark())){
            markWithoutDest = printInfoBean.getContainerFlagRemark();
        }
        //页面右边文字区域
        if (StringUtil.isNotBlank(containerDirection)) {
            containerCloudPrintBean.setContainer_destination(containerDirection);//目的地封装
        }
        //备注
        if (StringUtil.isNotBlank(markWithoutDest)) {
            containerCloudPrintBean.setContainer_annotation(markWithoutDest);
        }
        //包
        String package_number = "";
        // The bag count takes precedence: 3 bags and 20 waybills give "3包20件"; 0 bags and 5
        // waybills give "5件"; both zero leave "".
        if (printInfoBean.getBagCount() > 0) {
            package_number = String.format("%d包%d件", printInfoBean.getBagCount(),printInfoBean.getWaybillCount());
        } else if (printInfoBean.getWaybillCount() > 0) {
            package_number = String.format("%d件", printInfoBean.getWaybillCount());
        }
        containerCloudPrintBean.setPackage_number(package_number);
        // Example: container "C1" with direction "X1" gives "PC1,DX1"; a null direction is
        // formatted as the text "null".
        containerCloudPrintBean.setQrcode(String.format("P%s,D%s", barCode,printInfoBean.getContainerDirection()));

        //以下是识别标题前的图标和文字
        if (TextUtils.equals(printInfoBean.getContainerType(), "1") || TextUtils.equals(printInfoBean.getContainerType(), "buildBag")){
            //建包
            containerCloudPrintBean.setPrintOrgTitle("建包场地:");
            containerCloudPrintBean.setPrintContainerTitle("包号:");
            // isStartingPoint equal to 1 picks the xuanzhuan icon code, and any other value the
            // plain one; container types other than "1", "buildBag" and "2" leave titles and icon
            // unset.
            if (isStartingPoint == 1){
                containerCloudPrintBean.setCustomIcon_code_print_icon("baotubiaoxuanzhuan");
            }else {
                containerCloudPrintBean.setCustomIcon_code_print_icon("baotubiao");
            }
        }else if (TextUtils.equals(printInfoBean.getContainerType(), "2")){
            //建笼
            containerCloudPrintBean.setPrintOrgTitle("建笼场地:");
            containerCloudPrintBean.setPrintContainerTitle("笼号:");
            if (isStartingPoint == 1){
                containerCloudPrintBean.setCustomIcon_code_print_icon("longtubiaoxuanzhuan");
            }else {
                containerCloudPrintBean.setCustomIcon_code_print_icon("longtubiao");
            }
        }
        // Unlike the other builders, this one returns the bean serialized to a JSON string through
        // GsonUtil.
        return GsonUtil.bean2Json(containerCloudPrintBean);
    }

    /**
     * 截取备注内容
     */
    private static String getMarkWithoutDest(String containerDirection, String containerFlagRemark){
        // Removes every occurrence of the direction from the remark, then one leading dash:
        // direction "X1" with remark "X1-abc" gives "abc". If either input is empty it returns
        // null, and the caller then uses the raw remark.
        if(!TextUtils.isEmpty(containerDirection) && !TextUtils.isEmpty(containerFlagRemark)){
            String mark = containerFlagRemark.replace(containerDirection,"");
            if(mark.startsWith("-")){
                mark = mark.substring(1);
            }
            return  mark;
        }else{
            return null;
        }
    }

}
