/*
 * Lists the sources a reform item can be generated from, each with a label and a byte code. The
 * codes are scattered: 0 to 24, then 30, 40, 50 and 89. They are not declared in code order. The
 * two finders scan values() in declaration order and return null on no match.
 * getEightGenerationSourceValue hands callers a fixed subset of codes. The entries for codes 3 to
 * 5, 10 to 18 and 21 share names and codes with PushRiskContentEnum.
 */
package cn.belrilia.modules.health.enums.reform;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ReformGenerationSourceEnum {
    /**
     * 3-存在检测超标；
     */
    JCCB("存在检测超标", (byte) 3),
    /**
     * 4-存在职业禁忌证者；
     */
    JJZ("存在职业禁忌证者", (byte) 4),
    /**
     * 5-存在疑似职业病患者；
     */
    YSZYB("存在疑似职业病患者", (byte) 5),
    /**
     * 个人剂量监测结果异常
     */
    GRJLCB("个人剂量监测结果异常", (byte) 24),

    /**
     * 10-体检；
     */
    TJ("体检", (byte) 10),
    /**
     * 11-个人剂量监测；
     */
    GRJL("个人剂量监测", (byte) 11),
    /**
     * 12-申报；
     */
    DECLARE("申报", (byte) 12),
    /**
     * 13-三同时；
     */
    THREE_TIME("三同时", (byte) 13),
    /**
     * 14-检测；
     */
    DETECTION("检测", (byte) 14),
    /**
     * 15-个人防护；
     */
    PROTECTION("个人防护", (byte) 15),
    /**
     * 16-警示标识；
     */
    WARNING_SIGNS("警示标识", (byte) 16),
    /**
     * 17-负责人培训；
     */
    TRAIN("负责人培训", (byte) 17),
    /**
     * 18-档案；
     */
    ARCHIVES("档案", (byte) 18),
    /**
     * 19-主要负责人无数据
     */
    NOZYFZR("主要负责人无数据", (byte) 19),
    /**
     * 20-管理人员无数据
     */
    NOGLRY("管理人员无数据", (byte) 20),
    /**
     * 21-监测超标整改
     */
    JCCBZG("监测超标整改", (byte) 21),

    type_30("检测结果超标",(byte) 30),

    type_40("职业禁忌证调岗不符合要求",(byte) 40),

    type_50("职业病的报告和诊断",(byte) 50),

    /**
     * 22-定期检测
     */
    DETECTION_ITEM2("定期检测", (byte) 22),

    /**
     * 23-现状评价
     */
    DETECTION_ITEM3("现状评价", (byte) 23),

    /**
     * 0-其他
     */
    OTHER("其他", (byte) 0),
    /**
     * 1-责任自查  --其他风险里面的垃圾数据，好像一直还在使用
     */
    @Deprecated(since = "其他风险里面的垃圾数据，好像一直还在使用")
    ZRZC("责任自查", (byte) 1),
    /**
     * 2-第三方托管
     */
    SFTG("第三方托管", (byte) 2),
    /**
     * 6-复查
     */
    FC("复查", (byte) 6),
    /*
     * 7-诊断-职业病
     */
    ZYB("诊断-职业病", (byte) 7),
    /*
     * 8-在线监测
     */
    ZXJC("在线监测", (byte) 8),
    /*
     * 9-在线监控
     */
    ZXJK("在线监控", (byte) 9),
    /*
     * 89-在线监测监控
     */
    ZXJCJK("在线监测监控", (byte) 89),
    ;

    private String name;
    /**
     * This is a boxed Byte, so the finders compare with equals; comparing two Byte objects with ==
     * would test identity instead.
     */
    private Byte value;


    /**
     * A null value returns null at once. Otherwise the first constant whose code equals the
     * argument supplies its label field; 89, for example, gives ZXJCJK's label.
     */
    public static String getNameByValue(Byte value) {
        if (value == null) {
            return null;
        }
        for (ReformGenerationSourceEnum level : ReformGenerationSourceEnum.values()) {
            if (level.getValue().equals(value)) {
                return level.name;
            }
        }
        return null;

    }

    /**
     * Without a null guard, a null type still ends in null, because equals(null) is false for each
     * constant.
     */
    public static ReformGenerationSourceEnum getByType(Byte type) {
        for (ReformGenerationSourceEnum reformGenerationSourceEnum : ReformGenerationSourceEnum.values()) {
            if (reformGenerationSourceEnum.getValue().equals(type)) {
                return reformGenerationSourceEnum;
            }
        }
        return null;
    }

    /**
     * Returns an immutable List.of holding every code from 10 to 20. GRJL's 11 sits after TRAIN's
     * 17, so contains checks are unaffected but index-based reads see that order. Adding to or
     * removing from the result throws UnsupportedOperationException.
     */
    public static List<Byte> getEightGenerationSourceValue() {
        return List.of(TJ.getValue(), DECLARE.getValue(), THREE_TIME.getValue(), DETECTION.getValue(), PROTECTION.getValue(),
                WARNING_SIGNS.getValue(), TRAIN.getValue(), GRJL.getValue(), ARCHIVES.getValue(),
                NOZYFZR.getValue(), NOGLRY.getValue());
    }
}
