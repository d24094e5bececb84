/*
 * Holds one worker's occupational health check record as a serializable bean: identity and contact
 * details, exam time and type, workshop and hazard job, result code and handling advice, employer
 * credit codes, and audit fields. Lombok's @Data generates getters, setters, equals, hashCode and
 * toString, so equality compares every field, id included. Birthday is kept as a string, while
 * check, create and update times are java.util.Date values.
 */
package cn.belrilia.modules.health.entity.work.check.newcheck20241015;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 职工基本信息
 */
@Data
public class PhcPhysicalCheckStaffBasicInfo implements Serializable {

    /**
     * Marked as the identifier with the Jakarta Persistence annotation; as a Long wrapper it stays
     * null until a value is set.
     */
    @Id
    private Long id;

    /**
     * Boxed like the other numeric fields, so it can be null rather than defaulting to zero.
     */
    private Long cid;

    /**
     * 健康卡id
     */
    private String cardId;

    /**
     * 报告id
     */
    private Long reportId;

    /**
     * 姓名
     */
    private String name;

    /**
     * 证件类型代码（证件号码类型）
     */
    private String idcardType;

    /**
     * 证件号码
     */
    private String idcardCode;

    /**
     * 性别
     */
    private String sexCode;

    /**
     * 出生日期
     */
    private String birthday;

    /**
     * 手机号码
     */
    private String telPhone;

    /**
     * 体检时间
     */
    private Date checkTime;


    /**
     * 年龄
     */
    private Integer age;


    /**
     * 车间
     */
    private String workshop;

    /**
     * 接害工种
     */
    private String jobCode;

    /**
     * 其他工种名称
     */
    private String otherJobName;

    /**
     * 职业健康检查结果代码
     */
    private String checkResultCode;

    /**
     * 处理意见
     */
    private String suggest;


    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 用人单位统一社会信用代码
     */
    private String creditCodeEmployer;

    /**
     * 体检类型
     */
    private Integer bodyCheckType;

    /**
     * 工种（放射种类），逗号分隔
     */
    private String radiationType;

    /**
     * 单位名称
     */
    private String orgName;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 创建人
     */
    private Long createBy;

    /**
     *  更新时间
     */
    private Date updateDate;

    /**
     * 更新人
     */
    private Long updateBy;

    /**
     * 是否有效
     */
    private Boolean isValid;

}
