/*
 * Filters the operations backend company list by area and area level, with paging; pageNum and
 * pageSize default to 0 when not set.
 */
package cn.belrilia.modules.datacentre.model.platformAdmin.search;

import java.io.Serializable;

import lombok.Data;

/**
 * 运营后台企业列表查询条件
 */
@Data
public class CompanyPlatformAdminSearchModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long areaId;
    /**
     * 区域层级对应的区域编码位数
     */
    private Integer level;
    private int pageNum;
    private int pageSize;
}
