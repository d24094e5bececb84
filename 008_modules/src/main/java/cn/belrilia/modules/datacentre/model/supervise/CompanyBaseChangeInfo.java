/*
 * Persisted record of one change to a company's base information, mapped to the
 * company_base_change_info table. It holds before and after values in two pairs, plus several
 * @Transient fields that are filled only for display.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业基础信息变更记录
 */
@Data
@Table(name = "company_base_change_info")
public class CompanyBaseChangeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    /**
     * 变更类型，见 CompanyBaseChangeTypeEnum
     */
    private Integer changeType;
    private String beforeValue;
    private String afterValue;
    private String beforeValue2;
    private String afterValue2;
    private Date changeTime;
    private Long createBy;
    private Long updateBy;
    /**
     * 变更前、后的显示文本
     */
    @Transient
    private String beforeValueText;
    @Transient
    private String afterValueText;
    /**
     * 企业所在区域及其全称
     */
    @Transient
    private Long detailAreaId;
    @Transient
    private String areaDetailName;
    /**
     * 操作人及其真实姓名
     */
    @Transient
    private String operators;
    @Transient
    private String realName;
}
