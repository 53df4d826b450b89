/*
 * Extracts and validates mainland China phone numbers from free text. The input is trimmed and
 * "+86" is removed, then candidates are found with the lenient extractPhonePatterns. A candidate
 * is accepted only if isStdNumber finds a full match against checkPhonePatterns. The single-string
 * form returns the first accepted candidate or the trimmed input, and the array form collects
 * every accepted candidate into a set.
 */
package com.elmelix.utils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 非标准数据处理
 * 
 */
public class PhoneNumberUtil
{

    /*
     * 标准手机校验表达式
     */
    private static String[] checkPhonePatterns = new String[] {
        "1[3|4|5|6|7|8|9]\\d{9}([-|,]\\d{1,4})?"
        , "(^((0[0-9]{2,3}-)|(0[0-9]{2,3}))?([2-9][0-9]{6,7})+(-[0-9]{1,4})?$)|(^((0[0-9]{2,3}-)|(0[0-9]{2,3}))?(400)(\\d{3})(\\d{4})+(-[0-9]{1,4})?$)|((400|800)[-]?\\d{3,10})|((400|800)[-]?\\d{3,10}[-]?\\d{3,10})"
    };

    /*
    * 非标准数据提取，需提取校验
    */
    private static String[] extractPhonePatterns = new String[] {
        "1[3-9]\\d{9}"// 手机号码
         ,"(?<!\\d)(?:(((0[0-9]{2,3}-)|(0[0-9]{2,3}))?(400)(\\d{3})(\\d{4})+(-[0-9]{1,4})?)|((400|800)[-]?\\d{3,10}[-]?\\d{3,10})|((400|800)[-]?\\d{3,10})|(((0[0-9]{2,3}-)|(0[0-9]{2,3}))?([2-9][0-9]{6,7})+(-[0-9]{1,4})?))"
        //固定电话
    };

    /**
     * 外部接口，返回提取出的标准号码，如果未提取到，则返回去除首尾空格后的原字符串
     * 
     * @param targetPhoneNumber 目标手机号码
     * @return 返回结果
     */
    public static String maskRemoval(String targetPhoneNumber)
    {
        // Returns the first standard number found, or the trimmed input if none is found. Null
        // input gives null and blank input gives an empty string.
        return IrregularProcess(targetPhoneNumber);
    }

    /**
     * 外部接口，从目标数组中提取出来一个标准集合
     * @param targetPhoneNumbers 目标手机号码
     * @return 返回结果
     */
    public static Set<String> maskRemoval(String[] targetPhoneNumbers)
    {
        // Returns null for a null or empty array, otherwise a possibly empty set of every standard
        // number found.
        return IrregularProcess(targetPhoneNumbers);
    }

    /*
    * 标准电话号码校验,如中国大陆的手机号码
    */
    public static boolean isStdNumber(String phoneNo)
    {
        // Null or blank input is never standard.
        if (phoneNo == null)
        {
            return false;
        }
        if ("".equals(phoneNo.trim()))
        {
            return false;
        }
        String phone = phoneNo.trim();
        String num = "";
        // The trimmed text must match a pattern in full, not just contain a number. "13900000001"
        // passes the mobile pattern, while "13900000001x" matches neither pattern.
        for (String std : checkPhonePatterns)
        {
            //使用正则表达式构建一个匹配器
            Matcher matcher = Pattern.compile(std).matcher(phone);
            if (matcher.matches())
            {
                num = matcher.group();
            }
        }

        if (num.equals(""))
        {
            return false;
        }

        return true;
    }

    /**
     * 从字符串中提取出符合标准的段。即手机号码或固定电话
     * @param phoneNo 字符串
     * @return 返回结果
     */
    public static String IrregularProcess(String phoneNo)
    {
        if (phoneNo == null)
        {
            return null;
        }
        if ("".equals(phoneNo.trim()))
        {
            return "";
        }

        String phone = phoneNo.trim();
        // Removing "+86" lets "+8613900000001" yield "13900000001". The fallback num keeps the
        // trimmed text, so input with no accepted candidate, such as "sdf", comes back unchanged.
        String tmp = phone.trim().replace("+86", "");
        String num = phone;

        // The mobile pattern is tried before the landline pattern, and within each pattern the
        // first accepted candidate in text order wins. For example, "13900000001asdfs" returns
        // "13900000001".
        for (String pattern : extractPhonePatterns)
        {
            //使用正则表达式构建一个匹配器
            Matcher matcher = Pattern.compile(pattern).matcher(tmp);
            while (matcher.find())
            {
                String std = matcher.group();
                if (isStdNumber(std))
                {
                    return std;
                }
            }
        }
        return num;
    }

    /**
     * 从目标数组中最大化提取出来符号规范的集合
     * @param targetPhones 目标手机号码
     * @return 返回标准化的号码
     */
    public static Set<String> IrregularProcess(String[] targetPhones)
    {
        if (targetPhones == null)
        {
            return null;
        }
        if (targetPhones.length == 0)
        {
            return null;
        }
        //实例化一个线程安全的集合
        Set<String> num = new CopyOnWriteArraySet<String>();
        for (String targetPhoneNumber : targetPhones)
        {
            if (targetPhoneNumber == null)
            {
                continue;
            }
            // Only the exact empty string is skipped here. Whitespace-only strings are trimmed
            // below and simply yield no match.
            if ("".equals(targetPhoneNumber))
            {
                continue;
            }
            String phone = targetPhoneNumber.trim();
            String tmp = phone.trim().replace("+86", "");
            // Unlike the single-string form, this collects every accepted candidate from both
            // patterns, so "13900000004/13900000001" contributes both numbers.
            for (String pattern : extractPhonePatterns)
            {
                //使用正则表达式构建一个匹配器
                Matcher matcher = Pattern.compile(pattern).matcher(tmp);
                while (matcher.find())
                {
                    String std = matcher.group();

                    if (isStdNumber(std))
                    {
                        //将符合标准的号码加入集合
                        num.add(std);
                    }
                }
            }
        }
        return num;
    }

    /**
     * Prints sample inputs and their extraction results to standard output.
     */
    public static void main(String args[])
    {
        System.out.println("phone number validate -start");
        System.out.println(IrregularProcess("13900000001asdfs"));
        System.out.println(IrregularProcess(
            new String[] {"13900000001asdfs", "+8613900000001", "13900000001??????"}));
        System.out.println(
            maskRemoval(
                new String[] {"13900000001asdfs", "+8613900000001", "手机号是:13012345678"}));
        System.out.println(
            maskRemoval(new String[] {"075522220000??????", "955123456??????", "21233456??????"}));
        System.out.println(maskRemoval("13900000001??????"));
        System.out.println(maskRemoval("0755-22223333???????"));
        System.out.println(
            maskRemoval(
                new String[] {"13900000004/13900000001", "+8613900000002", "13900000003??????"}));
        System.out.println(maskRemoval(new String[] {null, ""}));
        System.out.println(maskRemoval(new String[] {null, "sdf"}));
        System.out.println(maskRemoval(new String[] {null, "asdfasdfasdfasfd1238974"}));
        System.out.println(maskRemoval(new String[] {"95536??????"}));
        System.out.println(maskRemoval(new String[] {"95536"}));
        System.out.println("phone number validate -end");
    }
}
