/*
 * String tests and helpers: regex checks for digits, letters and decimals, blank and equality
 * checks, whitespace removal, joining, resource formatting and splitting text into fixed-width
 * lines. Most patterns are compiled once into static fields shared by every call. The regex tests
 * return false on null.
 */
package com.sf.leafnet.autowarehouse.util;

import android.content.Context;

import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串辅助类
 *
 */
public final class StringUtil {
	public static final String EMPTY = "";
	private final static Pattern whiteSpacePattern = Pattern.compile("\\s+");
	private final static Pattern numberPattern = Pattern.compile("^\\d+$");
	/**
	 * The two lookaheads reject all-digit and all-letter strings, so only mixes pass: "a1" is
	 * true, "123" and "abc" are false.
	 */
	private final static Pattern numberAndLetterPattern = Pattern
		    .compile("(?!^\\d+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]+");
	private final static Pattern numberOrLetterPattern = Pattern.compile("^[a-zA-Z0-9]+$");
	private final static Pattern letterPattern = Pattern.compile("^[a-zA-Z]+$");

	/**
	 * Digits with an optional dot and fraction: "12", "12." and "12.5" match; ".5" and "1,5" do
	 * not.
	 */
	public static final Pattern floatNumber= Pattern.compile("^[0-9]+(\\.[0-9]*)?$");

	public static boolean isNotBlank(String str) {
		// trim strips the ends, so null, "" and whitespace-only strings count as blank.
		return null != str && !EMPTY.equalsIgnoreCase(str.trim()) ? true
				: false;
	}

	public static boolean isBlank(String str) {
		return !isNotBlank(str);
	}

	/**
	 * 判断是否为数字类型的字符串
	 * 
	 * @param num
	 *            被判断的字符串
	 * @return 是否为数字类型的字符串
	 */
	public static boolean isNumber(String num) {
		return num != null && numberPattern.matcher(num).matches(); // 正则判断数字
	}

	/**
	 * 判断某个字符串是否同时包含数字和字母
	 * 
	 * @param str
	 *            被判断的字符串
	 * @return true-同时包含数字和字母的字符串 false-只包含了数字或字母其中之一的字符串
	 */
	public static boolean isNumberAndLetter(String str) {
		return str != null && numberAndLetterPattern.matcher(str).matches();
	}
	
	/**
	 * 判断某个字符串是否只由数字或字母组成
	 * 
	 * @param str
	 *            被判断的字符串
	 * @return true-非空且只包含数字或字母
	 */
	public static boolean isNumberOrLetter(String str) {
		return str != null && numberOrLetterPattern.matcher(str).matches();
	}
	
	/**
	 * 判断是否只包含字母
	 * @param str
	 * @return true-全部是字母 false-包含了其他非字母的其他符号
	 */
	public static boolean isLetter(String str) {
		return str != null && letterPattern.matcher(str).matches();
	}

	public static String removeAllWhiteSpace(String str) {
		// Every whitespace run, inside or at the ends, is removed: "a b\tc" gives "abc".
		return null == str ? null : whiteSpacePattern.matcher(str).replaceAll(
				EMPTY);
	}

	/**
	 * 将String按每行长度拆分成List，最多拆到限制行数，不足时补空行
	 * @param str
	 * @param lineNum 限制行数
	 * @param len 一行的长度，以汉字计，一个字母算半个汉字
	 * @return
	 */
	public static List<String> stringToList(String str,int lineNum,int len) {
		List<String>list = new ArrayList<String>();
		StringReader reader = new StringReader(str);
		StringBuilder sb = new StringBuilder();
		int ch;
		int ew = 0;
		int cn = 0;
		// Width is counted in half units: a char below 256 costs 1, any other costs 2, and a line
		// closes at len*2. With len 2, lineNum 3 and "ab中cd", the chars a, b and 中 reach 4, so
		// "ab中" closes. "cd" is left over, and one "" pads the list. A wide char can overshoot by
		// one unit, and text beyond lineNum lines is dropped.
		int length = len<<1;
		try {
			while ((ch = reader.read()) != -1) {
				if (ch < 256) {
					ew++;
				} else {
					cn++;
				}
				sb.append((char) ch);
				if ((ew + (cn << 1)) >= length) {
					list.add(sb.toString());
					sb = new StringBuilder();
					if (list.size() >= lineNum) {
						break;
					}
					// 新的一行重新计数
					ew = 0;
					cn = 0;
				}
			}
			if (sb.length() != 0) {
				list.add(sb.toString());
			}
			int form = lineNum-list.size();
			while (form-- > 0) {
				list.add(EMPTY);
			}
		} catch (IOException ex) {
			// The error is logged and the lines built so far are returned.
			Log.e("BtLockerTag","stringToList : "+"exception -->"+ex);
		}
		return list;
	}
	/**
	 * 用资源中的模板字符串进行格式化
	 * 
	 * @param context
	 *            上下文对象
	 * @param id
	 *            String.XML中的ID
	 * @param formatArgs
	 *            格式化参数
	 * @return 格式化后的字符串
	 */
	public static String formatTemplateString(Context context, int id,
			Object... formatArgs) {
		return String
				.format(context.getResources().getText(id).toString(), formatArgs);
	}

	/**
	 * 判断两个字符串是否相等，第一个为空白时返回false
	 * 
	 * @return
	 */
	public static boolean isEqual(String str1, String str2) {
		// A blank first argument gives false even when both strings are equal, e.g. " " and " ".
		return isNotBlank(str1) && str1.equals(str2);
	}
	/**
	 * 用分隔符连接列表中的字符串
	 * @param str
	 * @param pre 分隔符
	 * @return 列表为null时返回空字符串
	 */
	
	public static String join(List<String> str,String pre)
	{
		if(null==str)
		    return EMPTY;
		Iterator<String> it = str.iterator();
		StringBuilder sb  = new StringBuilder();
		while(it.hasNext())
		{
			// The separator goes only between elements: a, b, c with "," gives "a,b,c", and an
			// empty list gives "".
			sb.append(it.next());
			if(it.hasNext())
				sb.append(pre);
		}
		return sb.toString();
		
	}
	/**
	 * 判断是否为浮点数（中外国家 “.” ）
	 * @param str
	 * @return true-是浮点数 false-不是浮点数
	 */
	public static boolean isFloatNumber(String str){
		return str!=null && floatNumber.matcher(str).matches();
	}
	/**
	 * 判断字符串是否包含字符(英文)
	 * @param str
	 * @return
	 */
	public static boolean containAlphabet(String str){
		// Compiled on every call; find succeeds on any ASCII letter anywhere, e.g. "12a".
		Pattern pattern = Pattern.compile("[a-zA-Z]+");
		Matcher matcher = pattern.matcher(str);
		return matcher.find();
	}
	public static boolean isWeightError(String str) {
		// ".5", "5." and "." return true; "5" and "5.0" return false.
		return str.startsWith(".") || (str.endsWith(".")&& str.length() > 1);
	}

}
