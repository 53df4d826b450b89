/*
 * Breaks label text into printable lines. The two-argument getStrWithEnter cuts every fixed number
 * of characters. The three-argument getStrWithEnter and getStrListWithEnter go through
 * string2Multiline, which measures width in units and caps the number of lines. Both
 * getStrWithEnter forms prefix their result with a newline.
 */
package com.sf.leafnet.print;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * describe:打印文本排版工具类
 */
public class PrintStyleUtil {
    private static final String TAG = "PrintStyleUtil";
    private static final String CLASS_NAME = "PrintStyleUtil";

    /**
     * 生成空格
     * @param count
     * @return
     */
    public static String generateBlanks(int count) {
        Log.i("TAG_WIFIPRINTER", "PrintStyleUtil <generateBlanks> count:" + count);
        StringBuilder blank = new StringBuilder();
        // A zero or negative count gives an empty string.
        for (int i = 0; i < count; i++) {
            blank.append(" ");
        }
        return blank.toString();
    }

    /**
     * 换行
     *
     * @param value
     * @return
     */
    public static String getStrWithEnter(String value, int charCountInLine) {
        Log.i("TAG_WIFIPRINTER", "PrintStyleUtil <getStrWithEnter> value:" + value +
                " charCountInLine:" + charCountInLine);
        // Null or empty text, or a width of 0, returns the input unchanged.
        if (TextUtils.isEmpty(value) || 0 == charCountInLine) {
            return value;
        }
        // Example: 10 characters at 4 per line gives ceil(2.5) = 3 lines. The result is "\n", 4
        // characters, "\n", 4 characters, "\n", then the last 2.
        int lineCount = (int) Math.ceil((float) value.length() / charCountInLine);
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        Log.i("TAG_WIFIPRINTER", "PrintStyleUtil <getStrWithEnter> lineCount:" + lineCount);
        for (int i = 0; i < lineCount; i++) {
            // The last line takes the remainder, so substring never runs past the end.
            if (i == lineCount - 1) {
                builder.append(value.substring(charCountInLine * i, value.length()));
            } else {
                builder.append(value.substring(charCountInLine * i, charCountInLine * (i + 1)))
                        .append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * 换行
     *
     * @param text             内容
     * @param maxLineCount     最大行数
     * @param charCountInLine  每行允许容纳的最大内容长度（按照宽的英文字符数计算）
     * @return
     */
    public static String getStrWithEnter(String text, int maxLineCount, int charCountInLine) {
        Log.i("TAG_WIFIPRINTER", "PrintStyleUtil <getStrWithEnter> text:" + text);
        Log.i("TAG_WIFIPRINTER", "PrintStyleUtil <getStrWithEnter> charCountInLine:" + charCountInLine);
        if (TextUtils.isEmpty(text) || 0 == charCountInLine) {
            return text;
        }
        // For maxLineCount ≥ 1 the list holds exactly that many lines. Padding lines are empty, so
        // they appear here as trailing newlines.
        List<String> stringList = string2Multiline(text, maxLineCount, charCountInLine);
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        int len = stringList.size();
        for (int i = 0; i < len; i++) {
            builder.append(stringList.get(i));
            if (i != len - 1) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * 内容转成多行文本
     *
     * @param content            内容
     * @param maxCnt       最大行数
     * @param maxCharCountInLine 每行允许容纳的最大内容长度（按照宽的英文字符数计算）
     * @return
     */
    public static List<String> string2Multiline(String content, int maxCnt, int maxCharCountInLine) {
        // content must be non-null because StringReader dereferences it. Both callers here reject
        // null or empty text first.
        Log.i("TAG_WIFIPRINTER", "PrintStyleUtil <string2Multiline> text:" + content);
        Log.i("TAG_WIFIPRINTER", "PrintStyleUtil <string2Multiline> maxLineCount:" + maxCnt);
        Log.i("TAG_WIFIPRINTER", "PrintStyleUtil <string2Multiline> charCountInLine:" + maxCharCountInLine);

        // Widths are counted in units. The line limit is twice the character count, a char value
        // below 256 takes one unit, and any other char takes two.
        int maxUnitCountInLine = maxCharCountInLine * 2;
        List<String> resultList = new ArrayList<>();
        StringReader sr = new StringReader(content);
        int wideCnt = 0;
        int narrowCnt = 0;
        StringBuilder sb = new StringBuilder();
        int value;
        try {
            while (true) {
                value = sr.read();
                if (value != -1) {
                    if (value < 256) {
                        narrowCnt++;
                    } else {
                        wideCnt++;
                    }
                    sb.append((char) value);
                    // A line closes once it reaches the limit, and a two-unit char can overshoot
                    // by one. Example: with a limit of 4, "a中中" adds 1, 3, then 5 units and
                    // becomes one 5-unit line.
                    if (narrowCnt + 2 * wideCnt >= maxUnitCountInLine) {

                        resultList.add(sb.toString());
                        wideCnt = 0;
                        narrowCnt = 0;
                        sb = new StringBuilder();
                        // Once maxCnt lines are filled, the rest of the text is dropped. With
                        // maxCnt 0 or less, the first full line is still kept.
                        if (resultList.size() >= maxCnt) {
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
            // A leftover partial line can only exist when the loop stopped at end of input,
            // because the cap break always follows a fresh builder.
            if (0 != sb.length()) {
                resultList.add(sb.toString());
            }
            // Pads with empty strings so the list has exactly maxCnt entries. Nothing is added
            // when the list already has that many or more.
            int addNullCnt = maxCnt - resultList.size();
            while (addNullCnt-- > 0) {
                resultList.add("");
            }
        } catch (IOException e) {
            // On an IOException, whatever lines were collected so far are returned.
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * 换行
     * @param value
     * @return
     */
    public static List<String> getStrListWithEnter(String value, int maxCnt, int maxCharCountInLine) {
        Log.i(TAG, CLASS_NAME + " <getStrWithEnter> text:" + value);
        Log.i(TAG, CLASS_NAME + " <getStrWithEnter> charCountInLine:" + maxCharCountInLine);
        List<String> stringList = new ArrayList<>();
        // Unlike the getStrWithEnter forms, empty input or a zero width returns an empty list
        // instead of the input, with no padding.
        if (TextUtils.isEmpty(value) || 0 == maxCharCountInLine) {
            return stringList;
        }

        return string2Multiline(value, maxCnt, maxCharCountInLine);
    }
}
