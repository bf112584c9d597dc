/*
 * Static helpers for numeric text: splitting a number into integer and fractional parts, counting
 * decimal places, and checking a string against a simple number pattern. BigDecimal built from
 * Double.toString is used so the digits shown for the double are kept exactly during subtraction
 * and decimal shifting.
 */
package cn.fenvatro.travel.dform.util;

import java.math.BigDecimal;

/**
 * 数字字串格式转换相关工具类
 */
public class TextNumberUtil {


    public TextNumberUtil() {
    }


    /**
     * 拆分含有小数的数字为整数部分和小数部分，存于数组[0]和[1]传出
     * 注意：应该验证这是一个数字(?) 且 含有小数(?)
     * <p>
     * text format 1.00
     */
    public static String[] interceptIntegerDecimal(String text) {

        String[] arr = new String[2];

        // Non-numeric text throws NumberFormatException and null throws NullPointerException.
        double number = Double.parseDouble(text);

        //转化为长整型后为整数值

        long integerValue = (long) number;

        //取小数部分,预防浮点型误差，先转化为String后传入计算

        BigDecimal exactNumber = new BigDecimal(Double.toString(number));
        // Both sides go through their decimal strings: 3.25 minus 3.0 gives 0.25, so the result is
        // ["3", "0.25"]; -3.25 gives ["-3", "-0.25"].
        BigDecimal exactInteger = new BigDecimal(Double.toString(integerValue));
        double decimalValue = exactNumber.subtract(exactInteger).doubleValue();

        arr[0] = integerValue + "";
        arr[1] = decimalValue + "";
        return arr;
    }


    /**
     * 计算数字类型的输入文本框的小数位数 <br>
     * 样例：输入-> 12.01 >返回2 <br>
     * 输入：25 > 返回0 <br>
     *
     * @param number 要求从用户文本框中传入的是数字而不是中间值
     * @return 小数位数
     */
    public static int getNumberDecimalDigits(double number) {

        int i = 0;
        //如果整数值计算的尾数是0则代表为整数
        if (number == (long) number) {
            // Whole values return 0 without entering the loop.
            return 0;
        }
        //寻找小数位数
        while (true) {

            // The decimal point moves right i places until the value is whole: 12.01 gives 12.01,
            // 120.1, then 1201, so i is 2.
            double shifted = new BigDecimal(Double.toString(number)).movePointRight(i).doubleValue();
            //验证尾数0
            if (shifted % 1 == 0) break;
            i++;
        }
        return i;
    }

    /**
     * 判断一个字符串是否是一个数字 <p/>条件：整数，负数，数点
     * 正则为： -?[0-9]+\.?[0-9]*
     */
    public static boolean isNumber(String text) {

        // The whole string must match, so "12." and "-5" pass but ".5" and "+1" fail.
        return text.matches("-?[0-9]+\\.?[0-9]*");
    }


    public static void main(String[] args) {


    }


}
