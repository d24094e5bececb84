/*
 * Query for hazard factors by id and type, with a page number and page size that default to 0.
 */
package cn.belrilia.modules.datacentre.model.platformAdmin.search;

import java.io.Serializable;

import lombok.Data;

/**
 * 危害因素查询条件
 */
@Data
public class RiskFactorSearchModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long riskFactorId;
    private String type;
    private int pageNum;
    private int pageSize;
}
