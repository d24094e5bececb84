/*
 * Input for one change record of a company's basic data: the change type, its before and after
 * values plus a second before/after pair, the change time, and the ids of the creating and
 * updating users.
 */
package cn.belrilia.modules.datacentre.model.companyBaseChangeInfo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业基础信息变更记录新增参数
 */
@Data
public class CompanyBaseChangeInfoAddParam implements Serializable {
    private static final long serialVersionUID = 1L;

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
}
