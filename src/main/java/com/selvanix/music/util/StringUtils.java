package com.selvanix.music.util;

import com.selvanix.music.util.logtrack.LogTrack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    static String ipRegex = "\\b(([01]?\\d?\\d|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d?\\d|2[0-4]\\d|25[0-5])\\b";

    /**
     * 判断ip格式
     */
    public static boolean isIpAddress(String input) {
        Pattern pattern = Pattern.compile(ipRegex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * 字符串空或者全是空白
     */
    public static boolean isBlank(String input){
    	return input == null || input.trim().length()==0;
    }
    
    
    /**
     * 字符串为null或为""
     */
    public static boolean isEmpty(String input){
    	return input == null || input.equals("");
    }
    
    public static long parseLong(String val) {
        long ret = 0;
        try {
            ret = Long.valueOf(val);
        } catch (Exception e) {
            // 静默处理
        }
        return ret;
    }

    public static int parseInt(String val) {
        int ret = 0;
        try {
            ret = Integer.valueOf(val);
        } catch (Exception e) {
            // 静默处理
        }
        return ret;
    }
    
    /**
     * 构造key，两者任一为空时返回null
     */
    public static String buildKey(String object,String value){
    	if(isEmpty(object) || isEmpty(value)) return null;
    	return (object.trim()+"$"+value.trim()).toLowerCase();
    }

    /**
     * 处理字符串中的转义序列，如\n
     *
     * @param raw
     *            : 源字符串，可能出现转义符
     * @return 去转义之后的字符串
     */
    public static final String unescapeLiteral(String raw) {
        StringBuffer sb = new StringBuffer(raw.length());

        boolean lastIsBackSlash = false;
        for (int offset = 0; offset < raw.length(); offset++) {
            int codepoint = raw.codePointAt(offset); // 当前待转换的字符
            if (raw.codePointAt(offset) > 65535) { // 0xffff=65535，超过该码点的字符占两个char
                offset++; // 将双字节的offset再+1
            }

            // 当前字符为非转义字符
            if (!lastIsBackSlash) {
                // 当前为转义字符分隔尾部\\，等待匹配下一个字符
                if (codepoint == '\\') {
                    lastIsBackSlash = true;
                } else {
                    // 当前非转义字符，直接存储
                    sb.append(Character.toChars(codepoint));
                }

            } else {
                // 当前匹配转义字符，即当前及之前字符为\codepoint

                if (codepoint == '\\') {
                    sb.append('\\'); // 转义\
                    lastIsBackSlash = false;
                } else if (codepoint == '/') {
                    sb.append('/'); // 转移 /
                    lastIsBackSlash = false;
                } else {
                    // 开始校验剩下的字符
                    switch (codepoint) {
                        case '8':
                        case '9':
                            LogTrack.error("illegal octal digit");
                            // 继续按八进制串处理
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                            offset--; // 八进制串从当前数字开始
                        case '0':

                            // 八进制串开始
                            if (offset + 1 == raw.length()) {
                                sb.append(Character.toChars(0));
                                break;
                            }

                            // 截取之后最多3位的合法八进制字符串
                            int start = offset + 1;
                            int count = 0;
                            for (int i = 0;; i++) {
                                if (i > 2 || (start + i) == raw.length())
                                    break;
                                char c = raw.charAt(start + i);
                                if (c >= '0' && c <= '7') {
                                    count++;
                                } else {
                                    break;
                                }
                            }
                            if (count == 0) {
                                offset = start - 1; // =start-1+1
                                sb.append('\0');
                                break;
                            }
                            int stop = start + count;

                            String octStr = raw.substring(start, stop);
                            int charValue;
                            try {
                                charValue = Integer.parseInt(octStr, 8);
                            } catch (NumberFormatException nfe) {
                                charValue = 0;
                                LogTrack.error("invalid octal value for \\0 escape");
                            }
                            // 转义之后的字符存储
                            sb.append(Character.toChars(charValue));
                            offset = start + count - 1; // 跳过已经计算的字符
                            break;
                        case 'a':
                            sb.append('\u0007');
                            break;
                        case 'b':
                            sb.append("\\b");
                            break;
                        case 'c':
                            offset++; // 指向下一个字符
                            if (offset == raw.length()) {
                                LogTrack.error("trailing \\c");
                                break;
                            }

                            // 得到转义序列后的字符值串
                            int cp = raw.codePointAt(offset);
                            if (cp > 127) {
                                LogTrack.error("expected ASCII after \\c");
                            }

                            sb.append(Character.toChars(cp ^ 64)); //使用^异或，一个toggle操作
                            break;
                        case 'e':
                            sb.append('\u001B');
                            break;
                        case 'f':
                            sb.append('\f');
                            break;
                        case 'n':
                            sb.append('\n');
                            break;
                        case 'r':
                            sb.append('\r');
                            break;
                        case 't':
                            sb.append('\t');
                            break;
                        case 'u':
                            if (offset + 4 >= raw.length()) {
                                LogTrack.error("string too short for \\u escape");
                                break;
                            }

                            // 开始预判后面的4位字符格式
                            int min = offset + 1;
                            int j = min;
                            for (; j < min + 4; j++) {
                                char e = raw.charAt(j);
                                if (e <= 127)
                                    continue;
                                LogTrack.error("illegal non-ASCII hex digit in \\u escape");
                            }

                            String hexStr = raw.substring(min, j);
                            int hexCode;
                            try {
                                hexCode = Integer.parseInt(hexStr, 16);
                            } catch (NumberFormatException nfe) {
                                hexCode = 0;
                                LogTrack.error("invalid hex value for \\u escape");
                            }
                            sb.append(Character.toChars(hexCode));

                            offset = j - 1;
                            break;
                        case 'U':
                            if (offset + 8 >= raw.length()) {
                                LogTrack.error("string too short for \\U escape");
                                break;
                            }
                            int m = 0;
                            int k = offset + 1;
                            for (m = 0; m < 8; m++) {
                                if (raw.charAt(k + m) > 127) {

                                    LogTrack.error("illegal non-ASCII hex digit in \\U escape");
                                }
                            }
                            String hex1 = raw.substring(k, k + m);
                            int codePoint;
                            try {
                                codePoint = Integer.parseInt(hex1, 16);
                            } catch (NumberFormatException nfe) {
                                codePoint = 0;

                                LogTrack.error("invalid hex value for \\U escape");
                            }
                            sb.append(Character.toChars(codePoint));
                            offset = k + m - 1;
                            break;
                        case 'x':

                            // 要求后面跟合法的\x串
                            if (offset + 2 > raw.length()) {

                                LogTrack.error("string too short for \\x escape");
                                break;
                            }
                            offset++; // 跳过x，直接判断后面的串

                            // 是否是\x{xxx这样的情况
                            boolean bracketed = raw.charAt(offset) == '{';
                            if (bracketed) {
                                offset++;
                            }

                            // 得到合法十六进制串，需handle \x{}空串情况
                            int countx = 0;
                            while (countx < 8 && (bracketed || countx != 2) && offset + countx < raw.length()) {
                                char c = raw.charAt(offset + countx);
                                if (c > 127) {

                                    LogTrack.error("illegal non-ASCII hex digit in \\x escape");
                                }

                                if (bracketed && c == '}') {
                                    break;
                                }

                                if ((c < '0' || c > '9') && (c < 'a' || c > 'f')
                                    && (c < 'A' || c > 'F')) {
                                    LogTrack.error(String.format(
                                        "illegal hex digit #%d '%c' in \\x", (int) c, (int) c));
                                }
                                countx++;
                            }

                            if (countx == 0) {
                                LogTrack.error("empty braces in \\x{} escape");
                            }

                            String hexStrx = raw.substring(offset, offset + countx);
                            int hexCodex;
                            try {
                                hexCodex = Integer.parseInt(hexStrx, 16);
                            } catch (NumberFormatException nfe) {
                                hexCodex = 0;
                                LogTrack.error("invalid hex value for \\x escape");
                            }
                            sb.append(Character.toChars(hexCodex));

                            // 跳过十六进制串，带括号时再跳过右括号
                            offset += (countx + (bracketed ? 1 : 0) - 1);

                            break;
                        default:
                            // 其他字符的预判，如\l,将可能出现的字符串串起来
                            sb.append('\\').append(Character.toChars(codepoint));
                            break;
                    }
                    lastIsBackSlash = false;
                }
            }
        }

        // 收尾
        if (lastIsBackSlash) {
            sb.append('\\');
        }

        String result = sb.toString();
        return result;
    }
}
