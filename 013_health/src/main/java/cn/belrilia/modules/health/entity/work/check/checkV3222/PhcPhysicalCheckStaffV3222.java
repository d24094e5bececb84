/*
 * Holds one person's occupational health check result as a plain serializable record: the person's
 * identity and contact details, the employer and supplier codes and names, job and work category
 * codes, the check type, date, conclusion code and advice, plus creation, update and validity
 * fields. Lombok's @Data generates the getters, setters, equals, hashCode and toString, so every
 * field takes part in equality and appears in the string form. The id field carries the Jakarta
 * Persistence @Id marker, and idcardCode carries an @EncryptField annotation with the ACCURATE
 * processing type.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3222;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 健康体检-体检结果
 *
 */

@Data
public class PhcPhysicalCheckStaffV3222  implements Serializable {

    /**
     * Fixing this value lets Java serialization read instances written before compatible field
     * changes; changing it makes those older serialized forms fail with an InvalidClassException.
     */
    private static final long serialVersionUID = -4305031398769270860L;

    /**
     * 主键id
     */
    @Id
    private Long id;

    /**
     * 体检结果ID
     */
    private Long cid;

    /**
     * 健康档案表id
     */
    private String cardId;

    /**
     * 报告id
     */
    private Long reportId;

    /**
     * 人员姓名
     */
    private String name;

    /**
     * 证件类型(字典表)
     */
    private String idcardType;


    /**
     * 身份证
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcardCode;

    /**
     * 性别(字典表)
     */
    private String sexCode;

    /**
     * 出生日期
     */
    private String birthday;

    /**
     * 联系电话
     */
    private String telPhone;

    /**
     * 检查日期
     */
    private Date checkTime;

    /**
     * 年龄
     */
    private Integer age;

    /**
     * 见表B.3作业类别 清单列表(字典表)
     */
    private String workshop;

    /**
     * 见表B.2 工种清单(字典表)
     */
    private String jobCode;

    /**
     * 其他工种
     */
    private String otherJobName;

    /**
     * 检查结论类别( 体检结论包括：1 目前未见异常   2 复查   3疑似职业病   4 职业病    5其他疾病或异常 字典表)
     */
    private String checkResultCode;

    /**
     * 体检建议
     */
    private String suggest;

    /**
     * 用人单位信用代码（供应商信用代码）
     */
    private String creditCode;

    /**
     * 用人单位单位名称（供应商单位名称）
     */
    private String employerName;

    /**
     * 地区标识码对应的用人单位信用代码
     */
    private String creditCodeEmployer;

    /**
     * 地区标识码对应的用人单位名称
     */
    private String employerNameEmployer;

    /**
     * 体检类型：1上岗前 2在岗期间 3离岗时  4应急 5（未知）
     */
    private Integer bodyCheckType;

    /**
     * 放射类型
     */
    private String radiationType;

    /**
     * 供应商名称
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
     * 更新时间
     */
    private Date updateDate;

    /**
     * 更新人
     */
    private Long updateBy;

    /**
     * 逻辑删除0：删除 1：未删除
     */
    private Boolean isValid;
}
