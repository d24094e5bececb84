/*
 * Statistics filter by area id and area level, both boxed and so nullable.
 */
package cn.belrilia.modules.health.companyChange.v3.model.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeStatisticsSearchParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer areaLevel;
    private Long areaId;
}
