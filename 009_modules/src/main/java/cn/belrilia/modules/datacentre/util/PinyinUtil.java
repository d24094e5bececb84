/*
 * Thin wrappers over Hutool's pinyin conversion, with an empty separator between syllables.
 */
package cn.belrilia.modules.datacentre.util;

/**
 * 汉字拼音工具
 */
public class PinyinUtil {

    /**
     * 全拼，不含分隔符
     */
    public static String getPinyin(String str) {
        return cn.hutool.extra.pinyin.PinyinUtil.getPinyin(str, "");
    }

    /**
     * 拼音首字母（大写）
     */
    public static String getFirstLettersUp(String str) {
        // Hutool returns lowercase initials, so they are uppercased here.
        return cn.hutool.extra.pinyin.PinyinUtil.getFirstLetter(str, "").toUpperCase();
    }
}
