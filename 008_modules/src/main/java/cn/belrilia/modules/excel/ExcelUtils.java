/*
 * Static spreadsheet helpers that turn a 1-based column number into its letter name and strip
 * greater-than marks from area names.
 */
package cn.belrilia.modules.excel;

import cn.hutool.core.util.StrUtil;

public class ExcelUtils {
    //获取Excel列号 26->Z, 27->AA, 28->AB...
    public static String getExcelColName(int index) {
        if (index <= 26)
            return String.valueOf((char) ('A' + index - 1));
        else {
            // Index minus one gives the first letter from the quotient and the second from the
            // remainder plus one; 28 gives x=1, y=2, "AB", and 52 gives x=1, y=26, "AZ".
            int x = (index - 1) / 26;
            int y = (index - 1) % 26 + 1;
            return String.valueOf((char) ('A' + x - 1)) + String.valueOf((char) ('A' + y - 1));
        }
    }

    //处理省-市-区-街巷名称，去除"》"、"＞"、">"
    public static String getDetailAreaNameByHandle(String detailAreaName) {
        // Null or empty input comes back unchanged.
        if (StrUtil.isEmpty(detailAreaName)) {
            return detailAreaName;
        }
        detailAreaName = StrUtil.replace(detailAreaName, "》", "");
        detailAreaName = StrUtil.replace(detailAreaName, "＞", "");
        detailAreaName = StrUtil.replace(detailAreaName, ">", "");
        return detailAreaName;
    }
}
