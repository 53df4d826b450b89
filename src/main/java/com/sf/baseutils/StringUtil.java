/*
 * Static string helpers for an Android app: blank tests, regex format checks for codes and cabinet
 * numbers, letter and digit filtering, phone number masking, hex and MD5 conversion, list joining,
 * and a test for garbled text. Most predicates first go through isNotBlank or isTextEmpty, so
 * null, whitespace-only text and the word "null" are rejected before any regex runs. The class
 * keeps no mutable state; methods share only constant pattern strings. getMD5 builds on
 * convertByteArrayToHexString, and isMessyCode on isChinese.
 */
package com.sf.baseutils;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import java.lang.Character.UnicodeBlock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * Log tag used by divideChinese when it reports the text before and after stripping.
	 */
	private static final String TAG = "StringUtil";
	/**是否为单段纯数字格口*/
	private static final String isNumberOneCabinetRegex  =	 "\\d+";
	
	/**是否为字母格口编号*/
	private static final String isLetterCobinetRegex  =	 "^[a-zA-Z]+-[0-9A-Za-z]+";
	
	/**是否为纯数字格口*/
	private static final String isNumberCabinetRegex  =	 "^(\\d+)-(\\d+)";
	
	/**
	 * Digits, letters, digits, as in "755A12"; used by isUnitArea.
	 */
	private static final String isUnitArea = "^\\d+[A-Za-z]+\\d+";
	
	private static final String isCabinetGrid = "^\\d+-\\d+";
	
	/**
	 * Optional minus sign, digits, an optional dot and more digits, so "-1" and "3." pass while
	 * ".5" and "+1" fail.
	 */
	private static final String isRealNumber = "^-?[0-9]+\\.?[0-9]*$";	

	/**
	 * Matches a single character in U+4E00 to U+9FA5; both divideChinese and isHaveChinese compile
	 * it on every call.
	 */
	private static final String sDivideChinese = "[\u4e00-\u9fa5]";

	/**
	 * 检测String是否不为空(null,"","NULL",null,"null")
	 * @param s
	 * @return boolean
	 */
	public static boolean isNotBlank(String s) {
		// The text is trimmed before comparing, so "  NULL " counts as blank because the check
		// ignores case.
		return (s != null && !"".equalsIgnoreCase(s.trim()) && !"null".equalsIgnoreCase(s.trim()));
	}
	
	/**
	 * Blank as isNotBlank means it: null, whitespace only, or the text "null".
	 */
	public static boolean isBlank(String s) {
		return !isNotBlank(s);
	}

	/**
	 * 检测String是否为空(null,"","null","null") 
	 * @param s
	 * @return boolean
	 */
	public static boolean isTextEmpty(String s) {
		// Gives the same answer as isBlank for every input; TextUtils.isEmpty only catches the
		// zero-length case early.
		return (s == null || TextUtils.isEmpty(s) || "".equalsIgnoreCase(s.trim()) || "null".equalsIgnoreCase(s.trim()));
	}
	
	/**
	 * byte转换成String
	 * @param b
	 * @param len
	 * @return String
	 */
	public static String convertByteArrayToHexString(byte[] b, int len) {
		// Each byte becomes exactly two upper-case hex digits: -1 & 0xFF is 255, giving "FF", and
		// 10 gives "a", padded to "0A". The mask stops sign extension, which would turn -1 into
		// "ffffffff". len must not exceed b.length.
		String result = "";
		for (int i = 0; i < len; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			result += hex.toUpperCase();
		}
		return result;
	}
	
	public static String filterLetter(String s){
		if(!isNotBlank(s)){
			return "";
		}
		// Blank input gives "" rather than null.
		return s.replaceAll("[a-zA-Z]", "");
	}
	
	public static boolean judgeLetterAndNumber(String s){
		if(!isNotBlank(s)){
			return false;
		}
		return s.matches("[a-z0-9A-Z]+");
	}
	/**
	 * 截取第一个字母之前的字符, 没有字母时返回空字符串
	 * @param s
	 * @return String
	 */
	public static String filterBeforeFirstLetter(String s) {
		if (isNotBlank(s)) {
			char[] c = s.toCharArray();
			// count stays 0 when no letter is found, so the result is "". "12A3" gives "12", and a
			// letter at index 0 also gives "". Blank input, null included, is returned as it is.
			int count = 0;
			for (int i = 0; i < c.length; i++) {
				if (c[i] >= 'a' && c[i] <= 'z' || c[i] >= 'A' && c[i] <= 'Z') {
					count = i;
					break;
				}
			}
			return s.substring(0, count);
		}
		return s;
	}

	
	/**
	 * 去除数字
	 * @param s
	 * @return String
	 */
	public static String filterDigital(String s){
		if(!isNotBlank(s)){
			return "";
		}
		return s.replaceAll("[0-9]", "");
	}
	
	/**
	 * 是否为数字
	 * @param s
	 * @return boolean
	 */
	public static boolean isDigital(String s){
		
		if(!isNotBlank(s)){
			return false;
		}
		
		// The pattern also accepts the empty string, but blank input is already rejected.
		// Whitespace is not trimmed, so " 12" fails.
		Pattern pattern = Pattern.compile("[0-9]*"); 
		Matcher isNum = pattern.matcher(s);
		if(isNum.matches() ){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 是否为实数,兼容"-1"格式
	 * @param s
	 * @return boolean
	 */
	public static boolean isRealNumber(String s) {
		if (!isNotBlank(s)) {
			return false;
		}
		
		Pattern pattern = Pattern.compile(isRealNumber);
		Matcher isNum = pattern.matcher(s);
		if (isNum.matches()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 是否为大写字母和数字
	 * @param s
	 * @return boolean
	 */
	public static boolean isUppercaseAndNumber(String s){
		if(!isNotBlank(s)) return false;
		Pattern pattern = Pattern.compile("[A-Z0-9]+");
		Matcher isNum = pattern.matcher(s);
		if(isNum.matches() ){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 是否为字母
	 * @param s
	 * @return boolean
	 */
	public static boolean isLetters(String s){
		if(!isNotBlank(s)){
			return false;
		}
		
		Pattern pattern = Pattern.compile("[a-zA-Z]*"); 
		Matcher isNum = pattern.matcher(s);
		if(isNum.matches() ){
			return true;
		}else{
			return false;
		}
	}
	
	
	
	/**
	 * 分割数据(3位一分割）
	 * @param str
	 * @return String
	 */
	public static String splitNumber(String str) {
		if (str == null)
			return str;
		
		// Spaces are removed, then digits are grouped in threes from the left. "12345678" has
		// length 8, so p=2; spaces go in at index 6 and then 3, giving "123 456 78". Inserting
		// from the highest index down keeps the lower indices valid. At length 6, p drops to 1, so
		// no trailing space is added.
		StringBuilder s = new StringBuilder(str.replace(" ", ""));
		int p = s.length() / 3;
		if (s.length() % 3 == 0) {
			p--;
		}
		for (int i = p; i > 0; i--) {
			s = s.insert(i * 3, " ");
		}
		return s.toString();
	}
	
	/**
	 * 检测员工工号 6 7 8 位
	 * @param str
	 * @return boolean
	 */
	public static boolean isEmpCode(String str){
	    if(!isNotBlank(str)) return false;
	    
        if(!isDigital(str)){
            return false;
        }
        
        // isDigital has already rejected signs and spaces, so only 6 to 8 plain digits pass.
        if(str.length() == 6 || str.length() == 7|| str.length() == 8){
            return true;
        }
		
		return false;
	}
	
	/**
	 * 规范化员工工号,6，7,8位
	 * @param empCode
	 * @return
	 */
	public static String normEmpCode(String empCode){
		if (empCode == null)
			return empCode;
		// Seven characters are padded to eight ("1234567" becomes "01234567"), and eight that
		// start with "00" are cut to six ("00123456" becomes "123456"). Other lengths pass
		// unchanged, and the characters are not checked to be digits.
		if(empCode.length() == 7){
			empCode = "0"+empCode;
		}else if(empCode.length() == 8 &&  empCode.startsWith("00")){
			empCode = empCode.substring(2);
		}
		return empCode;
	}
	
	/**
	 * 检测当前字符是否是UnitCode
	 * [数字][字母][数字]
	 * @param str
	 * @return
	 */
	public static boolean isUnitCode(String str){
		if(str == null){
			return false;
		}
		final String unitcode = "[0-9]+[a-zA-Z]+[0-9]+";
		// matches() needs the whole string to fit, so "755A12" passes and "755A" fails.
		return str.matches(unitcode);
	}
	
	
	/**
	 * 检测当前字符是否是deptCode
	 * [数字]+[字母]+
	 * @param str
	 * @return
	 */
	public static boolean isDeptCode(String str){
		if(str == null){
			return false;
		}
		final String deptcode = "[0-9]+[a-zA-Z]+";
		return str.matches(deptcode);
	}
	
	/**
	 * 是否含有字母
	 * @param s 字符
	 * @return boolean
	 */
	public static boolean isContainsLetter(String s){
		
		if(!isNotBlank(s)){
			return false;
		}
		char[] array = s.toCharArray();
		
		for(char c : array){
			if( (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')){	
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 隐藏手机号码的中间四位(用****代替),返回格式 "XXX****XXXX",
	 * 例 138****0000
	 * @param mobileNum 手机号码
	 * @return String
	 * 
	 */
	public static String hideMobileNum(String mobileNum) {
		if(TextUtils.isEmpty(mobileNum)){
			return null;
		}
		// Only spaces are removed. If the result is not 11 characters, the original text, spaces
		// included, is returned; "138 0000 1234" gives "138****1234".
		String s = mobileNum.replaceAll(" ", "");
		if(s.length() != 11){
			return mobileNum;
		}
		StringBuffer mobileNumBuff = new StringBuffer();
		mobileNumBuff.append(s.substring(0, 3));
		mobileNumBuff.append("****");
		mobileNumBuff.append(s.substring(7, 11));
		return mobileNumBuff.toString();
	}
	
	/**
	 * 隐藏固定电话或手机号的中间(用****代替),返回格式 "XXX****",
	 * 例 138****
	 * @param phoneNum 电话或手机号
	 * @return String
	 * 
	 */
	public static String hidePhoneNum(String phoneNum) {
		if(TextUtils.isEmpty(phoneNum)){
			return null;
		}
		String s = phoneNum.replaceAll(" ", "");
		
		StringBuffer phoneNumBuff = new StringBuffer();
		// Over 7 characters, indices 3 to 6 are replaced, so "01012345678" gives "010****5678". At
		// 4 to 7 characters, everything after the first three is dropped, so "1234567" gives
		// "123****". Under 4, the original text is returned.
		int phoneNumLength = s.length();
		if(phoneNumLength < 4){
			return phoneNum;
		} else if(phoneNumLength > 7) {
			phoneNumBuff.append(s.substring(0, 3));
			phoneNumBuff.append("****");
			phoneNumBuff.append(s.substring(7, phoneNumLength));
		} else {
			phoneNumBuff.append(s.substring(0, 3));
			phoneNumBuff.append("****");
		}
		
		return phoneNumBuff.toString();
	}
	
	/**
	 * 判断是否是字母格口
	 * 例B-001
	 */
	public static boolean isLetterCabinet(String cabinet){
		if(!isNotBlank(cabinet)){
			return false;
		}
		
		// For example "B-001": letters, a hyphen, then letters or digits.
		if(cabinet.matches(isLetterCobinetRegex))
			return true;
		return false;
	}
	
	/**
	 * 判断是否是数字格口
	 * 例001 001-001
	 */
	public static boolean isNumberCabinet(String cabinet){
		if(!isNotBlank(cabinet)){
			return false;
		}
		
		// Accepts both "001-001" and a single run such as "001".
		if(cabinet.matches(isNumberCabinetRegex) || cabinet.matches(isNumberOneCabinetRegex)){
			return true;
		}
		return false;
	}
	
	
	/**
	 * 得到当前时间的16进制字符
	 * 
	 * @return String
	 */
	public static String getCurrentTimeHexStr(){
		long time = System.currentTimeMillis();
		// Lower-case hex of epoch milliseconds.
		return Long.toHexString(time);
	}
	
    
	/**
	 * MD5摘要
	 *
	 */
	public static String getMD5(String message) {
		// Returns 32 upper-case hex characters, or "" when MD5 is not available. The bytes come
		// from the platform default charset, and message must not be null.
		String md5str = "";
		try {
			// 1 创建一个提供信息摘要算法的对象，初始化为md5算法对象
			MessageDigest md = MessageDigest.getInstance("MD5");

			// 2 将消息变成byte数组
			byte[] input = message.getBytes();
    
			// 3 计算后获得字节数组,这就是那128位了
			byte[] buff = md.digest(input);
    
			// 4 把数组每一字节（一个字节占八位）换成16进制连成md5字符串
			md5str = convertByteArrayToHexString(buff,buff.length);
		} catch (NoSuchAlgorithmException e) {
			Log.e("getMD5","Exception:getMD5 + "+ e);
		}
		return md5str;
	}
	
	public static String splitJoint(List<String> items, String divid){
	    // A null or empty list gives "". The divider goes only between items, and null items
	    // append as "null".
	    String joined = "";
	    if(items == null){
	        return "";
	    }
	    
	    int size = items.size();
	    
	    for(int i = 0; i< size; i++){
	        joined += items.get(i);
	        if(i != size-1){
	            joined += divid;
	        }
	    }
	    return joined;
	}
	
    public static int getSplitJointSize(String tmp, String divid){
	    int len = 0;
	    if(isNotBlank(tmp)){
	        // String.split treats divid as a regex, so "." or "|" needs escaping. Trailing empty
	        // pieces are dropped: "a,b," with "," counts 2. Blank text counts 0.
	        len = tmp.split(divid).length;
	    }
	    return len;
	}
	
	/**
	 * 合法的一单元编号格式为[一位或多位数字/一位或多位字母/一位或多位数字]
	 * @param unitArea
	 * @return
	 */
	public static boolean isUnitArea(String unitArea) {
		if (isTextEmpty(unitArea)) {
			return false;
		}
		// Same shape as isUnitCode, but the text "null" and whitespace-only text are rejected
		// first.
		return unitArea.matches(isUnitArea);
	}
	
	/**
	 * 格口格式
	 * 001-001
	 * @param grid
	 * @return
	 */
	public static boolean isCabinetGrid(String grid) {
		if (isTextEmpty(grid)) {
			return false;
		}
		return grid.matches(isCabinetGrid);
	}
	
	
	/**
	 * 删除中文字符
	 * @param content
	 * @return content
	 */
	public static String divideChinese(String content) {
		
		if (isTextEmpty(content)) {
			return "";
		}
		
		// Each character in the range is removed on its own; other CJK blocks and full-width
		// symbols stay.
		Pattern pattern = Pattern.compile(sDivideChinese);
		Matcher matcher = pattern.matcher(content);
		String beforeContent = content;
		content = matcher.replaceAll("");
		
		Log.i(TAG, " before " + beforeContent + " after " + content);
		return content;
	}
	
	/**
	 * 判断中文
	 * @param content
	 * @return boolean
	 */
	public static boolean isHaveChinese(String content) {
		if (isTextEmpty(content)) {
			return false;
		}
		
		Pattern pattern = Pattern.compile(sDivideChinese);
		Matcher matcher = pattern.matcher(content);
		// find() is used instead of matches(), so one such character anywhere is enough.
		return matcher.find();
	}

	/**
	 * 是否乱码 乱码判断规则: 去除空白和标点后为空则为乱码; 否则在非字母数字的字符中, 非中文的占比大于40%则为乱码.
	 * @param content
	 * @return boolean
	 */
	public static boolean isMessyCode(String content) {
		if (TextUtils.isEmpty(content)) {
			return false;
		}

		// Each alternative can match the empty string, so this removes whitespace runs; \s already
		// covers tab, CR and LF. If nothing is left after punctuation is also removed, as with
		// "!!!", the text counts as garbled.
		Pattern pattern = Pattern.compile("\\s*|\t*|\r*|\n*");
		Matcher matcher = pattern.matcher(content);

		String after = matcher.replaceAll("");
		// 去除标点符号
		String temp = after.replaceAll("\\p{P}", "");
		char[] ch = temp.trim().toCharArray();
		if (ch == null || ch.length == 0) {
			return true;
		}

		float chLength = 0;
		float countTmp = 0;
		// Only characters that are neither letters nor digits are counted. CJK ideographs count as
		// letters, so they are skipped, and "中文" ends with chLength 0 and returns false. "ab©®"
		// gives 2 counted symbols, neither from a CJK block, for a ratio of 1.0, so it returns
		// true.
		for (int i = 0; i < ch.length; i++) {
			char c = ch[i];
			if (!Character.isLetterOrDigit(c)) { 
				if (!isChinese(c)) {
					countTmp++;
				}
				chLength++;
			}
		}
		if(chLength == 0){
			return false;
		}

		float result = countTmp / chLength;
		// The comparison is strict: 2 of 5 is 0.4 and returns false.
		if (result > 0.4) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 判定输入的是否是汉字
	 *
	 * @param c 被校验的字符
	 * @return true代表是汉字
	 */
	private static boolean isChinese(char c) {
		// Punctuation, CJK symbol and full-width blocks count here, so such symbols are not
		// counted as garbage. A surrogate char falls in a surrogate block and gives false.
		UnicodeBlock ub = UnicodeBlock.of(c);
		if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == UnicodeBlock.GENERAL_PUNCTUATION
				|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
			return true;
		}
		return false;
	}
}
