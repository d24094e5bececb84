/*
 * Entity for company_dy, linking a company id to a data source id of the external system, with who
 * created and last updated the link and when.
 */
package cn.belrilia.modules.datacentre.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业东阳数据来源关联
 */
@Data
@Table(name = "company_dy")
public class CompanyDy implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    /**
     * 东阳系统数据来源id
     */
    private String dataSourceId;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
