/*
 * Defines the audit-history states as byte codes 1 through 7, each with a label. Lombok's @Getter
 * generates getCode and getName, and there is no reverse lookup.
 */
package cn.belrilia.modules.health.supervise.enums.keyFactory;

import lombok.Getter;

/**
 * @Description 重点纳管企业名单-监管部门审核记录表-审核状态枚举类
 *
 */
@Getter
public enum HistoryStatusEnum {

    SUBMIT((byte) 1, "名单提交"),
    BACK((byte) 2, "退回名单"),
    PASS((byte) 3, "审核通过"),
    NO_NEED_AUDITED((byte) 4, "无需审核"),
    CLOSED((byte) 5, "已终止"),
    YEAR_CHANGE((byte) 6, "年度变更"),
    PROJECT_MANDATORY_ANNUAL_UPDATE((byte) 7, "进行中项目强制年度更新");

    private Byte code;
    private String name;


    HistoryStatusEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

}
