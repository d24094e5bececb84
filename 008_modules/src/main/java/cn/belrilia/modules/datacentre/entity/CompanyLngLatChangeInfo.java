/*
 * Pairs a company id with a creation date and has no @Table mapping.
 */
package cn.belrilia.modules.datacentre.entity;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业经纬度最近一次变更
 */
@Data
public class CompanyLngLatChangeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long cid;
    private Date createDate;
}
