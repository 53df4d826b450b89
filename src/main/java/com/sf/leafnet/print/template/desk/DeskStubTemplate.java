/*
 * Builds one printer command string for a waybill label from a pickup bean and the inherited flags
 * for mom waybill, signed-back copy and child index. assemblyCommand joins the head, body and end
 * command lists into a single template. It then fills a map with placeholder values, first through
 * TemplateData and then through the private setters below, and substitutes the map into the
 * template with StringUtil.formatFromMap. Because every step writes into the same map, a later put
 * of the same key replaces an earlier one. Several values are ZPL field blocks (^FO origin, ^A@
 * font, ^FD data, ^FS end) with fixed coordinates, and font sizes and margins are picked from text
 * lengths and page counts.
 */
package com.sf.leafnet.print.template.desk;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.DateUtil;
import com.sf.leafnet.print.template.PrintUtil;
import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.print.template.TemplateData;
import com.sf.leafnet.print.template.TemplateFactory;
import com.sf.leafnet.print.template.bean.PrintAddServiceVoReq;
import com.sf.leafnet.print.template.bean.PrintPickupBean;
import com.tencent.mars.xlog.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeskStubTemplate extends DeskTopTemplate {

	public DeskStubTemplate(PrintPickupBean mPickupBean, boolean isMomWaybill, boolean isSignedBack, int currSonIndex,
							List<String> headTemplateCommand, List<String> templateCommand, List<String> endTemplateCommand) {
		super(mPickupBean,isMomWaybill,isSignedBack,currSonIndex, headTemplateCommand,templateCommand,endTemplateCommand);
	}
	
	@Override
	protected String assemblyCommand() {
		// The lists are concatenated in a fixed order (head, then body, then end), so the printer
		// receives the header commands first and the end commands last.
		List<String> altogetherCommand = new ArrayList<String>();
		altogetherCommand.addAll(headTemplateCommand);
		altogetherCommand.addAll(templateCommand);
		altogetherCommand.addAll(endTemplateCommand);
		// The empty last element makes the joined text end with a newline after the final end
		// command.
		altogetherCommand.add("");
		String templeString = StringUtil.join(altogetherCommand, "\n");

		TemplateData templateData =  new TemplateData();
		// The TemplateData setters must run before getTemplateMap so that their values are already
		// in the map the rest of this method extends.
		templateData.setMomWaybillNoForFormat(mPickupBean, mIsSignedBack);
		templateData.setSonOrMomWaybillNoForFormat(mPickupBean, mIsMomWaybill, mIsSignedBack, mCurrSonIndex);
		// Only child labels get a separate child waybill number entry; mom labels skip it.
		if (!mIsMomWaybill) {
			templateData.setSonWaybillNoForFormat(mPickupBean, mCurrSonIndex);
		}
		templateData.setAccountId(mIsSignedBack);
		templateData.setPayMethod(mPickupBean);
		templateData.setTotalFee(mPickupBean);
		templateData.setDeliveryContact(mPickupBean);
		templateData.setDeliveryPhone(mPickupBean);
		Map<String,Object> messages = templateData.getTemplateMap();

		setMomBillnumberMarginTop(messages,mIsMomWaybill);

		// A null child list counts as zero children, so the page total used by setPagination
		// becomes 1.
		int size = mPickupBean.getSubWaybillNos() == null ? 0 : mPickupBean.getSubWaybillNos().size();
		setPagination(messages, mIsMomWaybill, mIsSignedBack, size, mCurrSonIndex);
		setConsigneeContact(messages, mPickupBean);
		// Address masking is requested only when getSecret() returns exactly 1.
		setConsigneeAddr(messages, mPickupBean, (mPickupBean.getSecret() == 1));
		setConsigneePhone(messages, mPickupBean);
		setConsigneeCompany(messages, mPickupBean);
		setCOD(messages, mPickupBean);

		setDeliveryCompany(messages,mPickupBean);
		setDeliveryAddr(messages, mPickupBean);
		setWaybillConsignAndNumber(messages, mPickupBean);

		setAddValueService(messages, mPickupBean);
		setProductName(messages, mPickupBean);

		setAccountId(messages,mIsSignedBack);
		setPkgWeight(messages, mPickupBean);
		setCompleteTime(messages, mPickupBean);
		
		// Replaces the placeholders in the joined command text with the collected map values to
		// produce the final printer string.
		return StringUtil.formatFromMap(messages, templeString);
	}

	/**
	 * 代收标志
	 * @param messages
	 * @param mPickupBean
	 */
	private void setCOD(Map<String,Object> messages, PrintPickupBean mPickupBean) {
		// The codCode key is added only when TemplateData.isNeedPrintCOD returns true; otherwise
		// the key is absent from the map.
		if(TemplateData.isNeedPrintCOD(mPickupBean)){
			messages.put("codCode", "COD");
		}
	}

	/**
	 * 使marginTop参数做动态调整
	 * @param messages
	 * @param mIsMomWaybill
	 */
	private void setMomBillnumberMarginTop(Map<String,Object> messages,boolean mIsMomWaybill){
		// Mom labels place this field 20 units higher (290) than child labels (310).
		messages.put("momBillnumberFormatMarginTop", mIsMomWaybill ? 290 :310);
	}

	/**
	 * 需要打印页码加到（4/4）形式
	 * @param messages
	 * @param isMomWaybill
	 * @param isSignBack
	 * @param size
	 * @param currSonIndex
	 */
	private void setPagination(Map<String,Object> messages, boolean isMomWaybill, boolean isSignBack, int size, int currSonIndex) {
		// Mom labels show currSonIndex+1 over children+1, or a fixed 1/1 on a signed-back copy.
		// For example, currSonIndex 0 with 3 children gives "1/4".
		if (isMomWaybill) {
			int index = currSonIndex + 1;
			messages.put("pagination", isSignBack ?
					1 + "/" + 1 :
					index + "/" + (size + 1));
			messages.put("paginationMarginLeft", 247);
			messages.put("paginationMarginTop",290);
		} else {
			// Child labels start numbering at 2 because page 1 is the mom label. For example,
			// currSonIndex 0 with 3 children gives "2/4", and currSonIndex 2 gives "4/4".
			messages.put("pagination", (currSonIndex + 2) + "/" + (size + 1));
			// A page total of 10 or more shifts the field 10 units left (237 instead of 247). For
			// example, 9 children give 10 pages.
			messages.put("paginationMarginLeft", size + 1 >= 10 ? 237 : 247);
			messages.put("paginationMarginTop",280);
		}
	}


	/**
	 * There is no null check on the bean. An empty contact leaves consigneeName unset rather than
	 * putting an empty value.
	 */
	protected void setConsigneeContact(Map<String,Object> messages, PrintPickupBean mPickupBean) {
		String consigneeContact = mPickupBean.getConsigneeContact();
		if (StringUtil.isEmpty(consigneeContact)) {
			return;
		}

		messages.put("consigneeName", consigneeContact);
	}
	
	private void setConsigneeAddr(Map<String,Object> messages, PrintPickupBean mPickupBean, boolean isSecret) {
		if (messages == null || mPickupBean == null) {
			return;
		}
		String consigneeAddr = getConsigneeAddrStr(mPickupBean, isSecret);
		if (StringUtil.isEmpty(consigneeAddr)) {
			return;
		}
		messages.put("consigneeAddress", consigneeAddr);
		// Addresses longer than 23 characters drop to font size 18. For example, a 30-character
		// address prints at 18 and a 23-character one at 24.
		if (consigneeAddr.length()>17 + 6) {
			messages.put("consigneeAddressFontSize","18");
		}else{
			messages.put("consigneeAddressFontSize","24");
		}
	}

	/**
	 * 收件人-电话
	 * @param messages
	 * @param mPickupBean
	 */
	private void setConsigneePhone(Map<String,Object> messages, PrintPickupBean mPickupBean) {
		// The mobile number is preferred, and the landline is used only when the mobile is empty.
		// If both are empty, consigneeTel is left unset.
		String consigneeMobile = mPickupBean.getConsigneeMobile();
		if (StringUtil.isEmpty(consigneeMobile)) {
			consigneeMobile = mPickupBean.getConsigneeTel();
		}
		if (StringUtil.isEmpty(consigneeMobile)) {
			return;
		}
		
		// The chosen number passes through StringUtil.hidePrintMobileToStar before it is stored.
		consigneeMobile = StringUtil.hidePrintMobileToStar(mPickupBean, consigneeMobile);
		messages.put("consigneeTel", consigneeMobile);
	}

	/**
	 * 收件人-公司
	 * @param messages
	 * @param mPickupBean
	 */
	private void setConsigneeCompany(Map<String,Object> messages, PrintPickupBean mPickupBean) {
		if (messages == null || mPickupBean == null) {
			return;
		}
		String consigneeCompany = mPickupBean.getConsigneeCompany();
		// Non-empty names are shortened by TemplateData.getCompanyShortName with limit 18. Unlike
		// the other setters, the key is put even when the company is null or empty.
		consigneeCompany = !StringUtil.isEmpty(consigneeCompany) ? TemplateData.getCompanyShortName(consigneeCompany,18) : consigneeCompany;
		messages.put("consigneeCompany", consigneeCompany);
	}


	/**
	 * 获取处理*后的地址
	 * @param mPickupPrintBean
	 * @param isSecret
	 * @return
	 */
	private String getConsigneeAddrStr(PrintPickupBean mPickupPrintBean, boolean isSecret) {
		String addr = mPickupPrintBean.getConsigneeAddr();
		// A null or empty address is returned unchanged, so the caller's emptiness check still
		// sees it.
		if(StringUtil.isEmpty(addr)){
			return addr;
		}
		if (isSecret) {
			addr = StringUtil.hidePrintSecretAddressToStar(mPickupPrintBean, addr);
		}
		return addr;
	}

	/**
	 * 寄件人公司
	 * @param messages
	 * @param mPickupBean
	 */
	private void setDeliveryCompany(Map<String,Object> messages, PrintPickupBean mPickupBean) {
		if (messages == null || mPickupBean == null) {
			return;
		}

		String deliveryCompany = mPickupBean.getDeliveryCompany();
		// An empty sender company leaves senderCompany unset.
		if (StringUtil.isEmpty(deliveryCompany)) {
			return;
		}
		messages.put("senderCompany", deliveryCompany);
	}
	
	private void setDeliveryAddr(Map<String,Object> messages, PrintPickupBean mPickupBean) {
		if (messages == null || mPickupBean == null) {
			return;
		}

		String deliveryAddr = mPickupBean.getDeliveryAddr();
		if (StringUtil.isEmpty(deliveryAddr)) {
			return ;
		}

		messages.put("senderAddress", deliveryAddr);
		// Uses the same 23-character threshold as the consignee address, but writes to the key
		// senderAddressFontSize1.
		if (deliveryAddr.length()>17 + 6) {
			messages.put("senderAddressFontSize1","18");
		}else{
			messages.put("senderAddressFontSize1","24");
		}

	}

	private void setWaybillConsignAndNumber(Map<String,Object> messages, PrintPickupBean mPickupBean) {
		if (messages == null || mPickupBean == null) {
			return;
		}

		String pkgName = mPickupBean.getPkgName();
		String waybillNumber = getPkgNumber(mPickupBean);
		// The package name is inserted into a localized format string, and the result is laid out
		// below in lines of 5 characters.
		String consign = String.format(TemplateFactory.getContext().getString(R.string.print_mail_carrier_text), pkgName);
		int count = 0;
		// Number of 5-character lines, rounded up. For example, 12 characters give ceil(2.4) = 3
		// lines.
		int size = (int)Math.ceil(consign.length() / 5.0);

		// Text that needs more than 5 lines is cut to its first 25 characters. For example, 26
		// characters would need 6 lines, so they become 25 characters on 5 lines. Empty text gives
		// 0 lines and an empty field string.
		if (size > 5) {
			consign = consign.substring(0, 25);
			size = 5;
		}
		StringBuffer sbf = new StringBuffer();
		while (count < size) {
			if (count > 0) {
				sbf.append("\n");
			}
			// Each line sits 30 units below the previous one, starting at y 535 and x 135. For
			// example, 3 lines land at 535, 565 and 595.
			int y = 535 + count * 30;
			int beginIndex = 5 * count;
			int endIndex = beginIndex + 5;
			// The last line may be shorter. For example, with 12 characters the third line takes
			// indices 10 to 12.
			if (endIndex > consign.length()) {
				endIndex = consign.length();
			}
			sbf.append("^FO")
					.append(135)
					.append(",")
					.append(y)
					.append("^A@N,25,25^FD")
					.append(consign.substring(beginIndex, endIndex))
					.append("^FS");
			count ++;
		}
		messages.put("waybillConsign", sbf.toString());
		messages.put("waybillConsignNumber", waybillNumber);
	}

	private String getPkgNumber(PrintPickupBean pkgbean) {
		// A null bean or a non-positive package count prints as "1".
		int number = 1;
		if (pkgbean != null) {
			number = pkgbean.getPkgNumber();
			if (number <= 0) {
				number = 1;
			}
		}
		return String.valueOf(number);
	}

	private void setAddValueService(Map<String,Object> messages, PrintPickupBean mPickupBean) {
		// Items go in a column at x 277 from y 535, wrapping at y 655 to a second column at x 480.
		messages.put("addValueService",
				getAdditionItemCoordinate(mPickupBean, 277, 535, 655, 480));
    }


	private String getAdditionItemCoordinate(PrintPickupBean pkgbean, int x, int y, int maxy, int startmaxx) {
		List<String> dataItem = getAdditionItemTag(pkgbean);
		StringBuffer sbf = new StringBuffer();
		int count = 0;
        if (dataItem == null || dataItem.isEmpty()) {
            return sbf.toString();
        }
		// At most 14 items are laid out, and any further items are ignored.
		int it_size = dataItem.size();
		if(it_size <= 14){
			it_size = dataItem.size();
		} else {
			it_size = 14;
		}
		for(int i=0;i<it_size;i++){
			if (i > 0) {
				sbf.append("\n");
			}
			// With y 535 and maxy 655, counts 0 through 6 give rows 535 to 655, so 7 items fit in
			// the first column. The 8th item (count 7, y 675) goes to the top of the second
			// column.
			int tempy = y + 20 * count;
			if (tempy > maxy) {
				// After the move x equals startmaxx, so any item that overflows the second column
				// is not drawn. Two columns of 7 rows hold exactly the 14-item cap.
				if (x < startmaxx) {
					sbf.append("^FO")
							.append(startmaxx)
							.append(",")
							.append(y)
							.append("^A@N,18,18^FD")
							.append(dataItem.get(i))
							.append("^FS");
					count = 1;
					x = startmaxx;
				}
			} else {
				sbf.append("^FO")
						.append(x)
						.append(",")
						.append(tempy)
						.append("^A@N,18,18^FD")
						.append(dataItem.get(i))
						.append("^FS");
				count ++;
			}
		} 
		return sbf.toString();
	}

	private List<String> getAdditionItemTag(PrintPickupBean mPickupBean) {
		List<String> dataItem = new ArrayList<String>();
		if (mPickupBean == null) {
			return dataItem;
		}

		double totalFee = 0;
		String currencyName;
		// With payMethod "2" and taskType "P", the destination fee and destination currency name
		// are used. Otherwise the plain total fee and the localized yuan label are used.
		if ("2".equals(mPickupBean.getPayMethod()) && "P".equals(mPickupBean.getTaskType())) {
			totalFee = mPickupBean.getDestTotalFee();
			currencyName = mPickupBean.getDestCurrencyName();
		} else {
			totalFee = mPickupBean.getTotalFee();
			currencyName = TemplateFactory.getContext().getString(R.string.print_yuan);
		}

		// Negative values and NaN both fail the > 0 test and print as 0.
		if (!(totalFee > 0)) {
			totalFee = 0;
		}

        String totalFeeFT = String.format(TemplateFactory.getContext().getString(R.string.print_total_price), StringUtil.getDoubleToStr(totalFee)) + currencyName;
        dataItem.add(totalFeeFT);
		double freight = 0;
		// A null freight prints as 0.
		if (mPickupBean.getPkgFreight() != null) {
			freight = mPickupBean.getPkgFreight().doubleValue();
		}
		String freightFT = String.format(TemplateFactory.getContext().getString(R.string.print_freight_2), StringUtil.getDoubleToStr(freight));
		dataItem.add(freightFT);
		List<PrintAddServiceVoReq> printAddServiceList = mPickupBean.getAddServiceDetail();
		Map<String, String> addServiceDetail = new HashMap<String, String>();
		
		// On a signed-back copy the add-service map stays empty, so every keyed service line below
		// is skipped.
		if (printAddServiceList != null && !printAddServiceList.isEmpty() && !mIsSignedBack) {
			addServiceDetail = PrintUtil.addServiceDetail2Map(printAddServiceList);
		}

		// Keyed services are printed in the fixed order written here, not in the order of the
		// source list. Each key is removed from the map once it has been printed.
		if (!StringUtil.isEmpty(addServiceDetail.get("IN01"))) {
			String collectionFormat = String.format(TemplateFactory.getContext().getString(R.string.print_fee_collection_on_delivery_money2),
                    addServiceDetail.get("IN01")) ;
			dataItem.add(collectionFormat);
	        addServiceDetail.remove("IN01");
		}
		if (!StringUtil.isEmpty(addServiceDetail.get("3"))) {
			dataItem.add(String.format(TemplateFactory.getContext().getString(R.string.print_insured_text), addServiceDetail.get("3")));
			addServiceDetail.remove("3");
		}
		if (!StringUtil.isEmpty(addServiceDetail.get("12"))) {
			dataItem.add(String.format(TemplateFactory.getContext().getString(R.string.print_package_text), addServiceDetail.get("12")));
			addServiceDetail.remove("12");
		}
		if (!StringUtil.isEmpty(addServiceDetail.get("67"))) {
			dataItem.add(String.format(TemplateFactory.getContext().getString(R.string.print_custom_package_text), addServiceDetail.get("67")));
			addServiceDetail.remove("67");
		}
		if (!StringUtil.isEmpty(addServiceDetail.get("48"))) {
			dataItem.add(String.format(TemplateFactory.getContext().getString(R.string.print_long_weight_text), addServiceDetail.get("48")));
			addServiceDetail.remove("48");
		}
		//回单标签
		if (mIsSignedBack) {
			dataItem.add(TemplateFactory.getContext().getString(R.string.print_signed_back_waybillNo_fix));
		}
		double couponsAmount = 0;
		if (mPickupBean.getCouponsAmount() != null) {
			couponsAmount = mPickupBean.getCouponsAmount().doubleValue();
		}
		// A coupon line is added only for a positive amount; a null or zero amount adds nothing.
		if (couponsAmount > 0) {
			String preferentialCost = String.format(TemplateFactory.getContext().getString(R.string.print_preferential_cost_format2), StringUtil.getDoubleToStr(couponsAmount));
			dataItem.add(preferentialCost);
		}
		
		if (!StringUtil.isEmpty(addServiceDetail.get("90"))) {
			dataItem.add(String.format(TemplateFactory.getContext().getString(R.string.print_fragile_parts_fee2), addServiceDetail.get("90")));
			addServiceDetail.remove("90");
		}
		//安装服务
		if (!StringUtil.isEmpty(addServiceDetail.get("103"))) {
			dataItem.add(String.format(TemplateFactory.getContext().getString(R.string.print_install_fee_text), addServiceDetail.get("103")));
			addServiceDetail.remove("103");
		}
	    if (!StringUtil.isEmpty(addServiceDetail.get("199"))) {
            dataItem.add(String.format(TemplateFactory.getContext().getString(R.string.print_package_fee2), addServiceDetail.get("199")));
            addServiceDetail.remove("199");
        }
		if (!StringUtil.isEmpty(addServiceDetail.get("15"))) {
			dataItem.add(String.format(TemplateFactory.getContext()
					.getString(R.string.print_remote_text), addServiceDetail.get("15")));
			addServiceDetail.remove("15");
		}
		if (!StringUtil.isEmpty(addServiceDetail.get("47"))) {
			dataItem.add(String.format(TemplateFactory.getContext()
					.getString(R.string.print_refresh_fee_text), addServiceDetail.get("47")));
			addServiceDetail.remove("47");
		}
		if (!StringUtil.isEmpty(addServiceDetail.get("49"))) {
			dataItem.add(String.format(TemplateFactory.getContext()
					.getString(R.string.print_festival_fee_text), addServiceDetail.get("49")));
			addServiceDetail.remove("49");
		}
		if (!StringUtil.isEmpty(addServiceDetail.get("14"))) {
			dataItem.add(String.format(TemplateFactory.getContext()
					.getString(R.string.print_fuel_fee_text), addServiceDetail.get("14")));
			addServiceDetail.remove("14");
		}
		// The dimensions line is added last, and only when dimensions are present and
		// TemplateData.isChildAndMom returns false.
		if (!StringUtil.isEmpty(mPickupBean.getLengthWidthAndHeight()) && !TemplateData.isChildAndMom(mPickupBean)) {
            dataItem.add(String.format(TemplateFactory.getContext().getString(R.string.length_width_andheight),mPickupBean.getLengthWidthAndHeight()));
        }

		return dataItem;
	}

	private void setProductName(Map<String,Object> messages, PrintPickupBean mPickupBean) {
		if (messages == null || mPickupBean == null) {
			return;
		}
		// A null or empty product name becomes "", which then gets font size 24 and an empty
		// productName entry.
		String name = StringUtil.isEmpty(TemplateData.getProductName(mPickupBean)) ? "" : TemplateData.getProductName(mPickupBean);
		// Names of up to 4 characters print at size 24, and longer names print at size 18.
		if (name.length() <= 4) {
			messages.put("productNameFontSize","24");
		}else{
			messages.put("productNameFontSize","18");
		}
		// Names longer than 8 characters are split after the 7th character into productName0 and
		// productName1. For example, a 10-character name gives parts of 7 and 3 characters. An
		// 8-character name stays whole under productName.
		if(name.length()>8) {
			String name1 = name.substring(0, 7);
			String name2 = name.substring(7);
			messages.put("productName0",name1);
			messages.put("productName1",name2);
		}else {
			messages.put("productName",name);
		}
	}

	private void setAccountId(Map<String,Object> messages, boolean isSignedBack) {
		// This check reads the field mPickupBean, not a parameter. Signed-back copies get no
		// accountId, timeType or accountType.
		if (messages == null || isSignedBack || mPickupBean == null) {
			return;
		}
		messages.put("accountId", TemplateFactory.getAccountId());
		// The time label depends on taskType. "P" selects the collection time text, and any other
		// value selects the mailing time text.
		if ("P".equals(mPickupBean.getTaskType())) {
			messages.put("timeType", TemplateFactory.getContext().getString(R.string.print_collection_time_text));
		} else {
			messages.put("timeType", TemplateFactory.getContext().getString(R.string.print_mailing_time_text));
		}
		messages.put("accountType", TemplateFactory.getContext().getString(R.string.print_receiver_text));
	}

	private void setPkgWeight(Map<String,Object> messages, PrintPickupBean mPickupBean) {
		if(messages == null || mPickupBean == null){
			return;
		}
		BigDecimal pkgWeight = mPickupBean.getPkgWeight();
		// A null weight leaves the weight key unset. A zero or negative weight prints as "0 KG".
		if(pkgWeight != null) {
			double weight = pkgWeight.doubleValue();
			if (weight>0) {
                messages.put("weight", StringUtil.getThreeDoubleToStr(weight) + " KG");
			}else{
                messages.put("weight", "0 KG");
			}
		}
	}

	/**
	 * 填补打票时间
	 */
	protected void setCompleteTime(Map<String,Object> messages, PrintPickupBean mPickupBean) {
		if (messages == null) {
			return;
		}
		try {
			// A missing (zero or negative) completion time is replaced with the current time on
			// the bean itself, so later prints of the same bean reuse that timestamp.
			if (mPickupBean.getCompleteTime() <= 0) {
				mPickupBean.setCompleteTime(System.currentTimeMillis());
			}

			if ("P".equals(mPickupBean.getTaskType())) {
				String nowFormat = TemplateFactory.getContext().getString(R.string.print_collection_time_text);
				String now = String.format(nowFormat,
                        DateUtil.getTime(mPickupBean.getCompleteTime(), DateUtil.getDateFormat1()));
				messages.put("now", now);
			} else {
				String nowFormat = TemplateFactory.getContext().getString(R.string.print_mailing_time_text);
				String now = String.format(nowFormat,
                        DateUtil.getTime(mPickupBean.getCompleteTime(), DateUtil.getDateFormat1()));
				messages.put("now", now);
			}
		} catch (Exception e) {
			Log.e("DeskStubTemplate", "exception: " + e);
			return;
		}
	}
}
