/*
 * Query condition for companies awaiting confirmation, holding only the data source code to filter
 * by.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;

import lombok.Data;

/**
 * 待确认企业查询条件
 */
@Data
public class WaitSureCompanySearchModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 数据来源，见 CompanyDataSourceEnum
     */
    private Integer dataSource;
}
