/*
 * Lists three reminder kinds, each pairing a Byte key with a label, and converts either way by a
 * linear scan over values().
 */
package cn.belrilia.modules.health.micro.enums;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 发送任务提醒到体检医生智能助手
 */
@Getter
@AllArgsConstructor
public enum PreSmartDocStaskEvent {

   YEAR_REMIND((byte) 1, "年度")
    ,RISK_REMIND((byte) 2, "风险")
    ,WORK_REMIND((byte) 3, "日常工作提醒（8、10号）");



    private final Byte key;
    private final String value;

    /**
     * Matches with Objects.equals on the boxed Byte, so (byte) 2 finds RISK_REMIND and returns its
     * label. A null or unmatched key returns null.
     */
    public static String getValue(Byte key) {
        if (key == null) {
            return null;
        }
        for (PreSmartDocStaskEvent type : PreSmartDocStaskEvent.values()) {
            if (Objects.equals(key, type.getKey())) {
                return type.getValue();
            }
        }
        return null;
    }

    /**
     * Trims the input before an exact label match, so " 年度 " returns 1. Blank or unmatched text
     * returns null.
     */
    public static Byte getKey(String value) {
        if (CharSequenceUtil.isBlank(value)) {
            return null;
        }
        for (PreSmartDocStaskEvent type : PreSmartDocStaskEvent.values()) {
            if (Objects.equals(value.trim(), type.getValue())) {
                return type.getKey();
            }
        }
        return null;
    }
}
