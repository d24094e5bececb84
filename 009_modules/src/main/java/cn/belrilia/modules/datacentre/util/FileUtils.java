/*
 * Pulls the file name and its extension out of a URL string.
 */
package cn.belrilia.modules.datacentre.util;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;

/**
 * 文件地址工具
 */
public class FileUtils {

    /**
     * 取地址中的文件名（不含查询参数）
     */
    public static String getFileNameFromURL(String url) {
        // Cuts at the first '?', then takes the last path segment. Example: "a/b/report.pdf?x=1"
        // gives "report.pdf".
        return FileUtil.getName(StrUtil.subBefore(url, "?", false));
    }

    /**
     * 取地址中文件名的后缀（不含点）
     */
    public static String suffixFromUrl(String url) {
        return FileUtil.extName(getFileNameFromURL(url));
    }
}
