/*
 * Carries one company's change-record data: record and detail ids, detail status, company id, name
 * and credit code, business-state codes, choice, audit and clue flags, and grade, grade-source and
 * scale codes, each paired with a Chinese display name.
 */
package cn.belrilia.modules.health.companyChange.v3.model.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * With ExcelIgnoreUnannotated, EasyExcel skips every field lacking ExcelProperty, so a sheet
 * mapped to this class has just two columns, name at index 0 and credit code at index 1. Adding a
 * column needs an ExcelProperty with an unused index. Data makes Lombok generate the getters,
 * setters, equals, hashCode and toString.
 */
@ExcelIgnoreUnannotated
@Data
public class CompanyChangeInfoIndexSubAVo implements Serializable {

    /**
     * 变更信息记录id
     */
    private Long changeInfoId;

    /**
     * 变更信息详情id
     */
    private Long changeInfoDetailId;

    /**
     * 变更信息状态
     */
    private Integer detailStatus;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 单位名称
     */
    @ExcelProperty(value = "单位名称", index = 0)
    private String name;

    /**
     * 统一社会信用代码
     */
    @ExcelProperty(value = "统一社会信用代码", index = 1)
    private String unifiedSocialCc;

    /**
     * 经营状态
     */
    private Byte businessState;

    /**
     * IRS 经营状态
     */
    private Byte irsBusinessState;

    /**
     * 停业数据来源
     */
    private String stopDataSources;

    /**
     * 是否选中
     */
    private Boolean hasChoose;

    /**
     * 是否已审核
     */
    private Boolean hasAudit;

    /**
     * 是否为受害人认定
     */
    private Integer victimsIdentification;

    /**
     * 是否已在线索中
     */
    private Integer alreadyInClue;

    /**
     * 粉尘禁止退出标识
     */
    private Boolean isDustForbiddenExit;

    /**
     * 等级
     */
    private Byte grade;

    /**
     * 等级(中文)
     */
    private String gradeName;

    /**
     * 等级 数据来源
     */
    private Byte gradeSource;

    /**
     * 等级 数据来源(中文)
     */
    private String gradeSourceName;

    /**
     * 规模等级
     */
    private Byte scale;

    /**
     * 规模等级(中文)
     */
    private String scaleName;

}
