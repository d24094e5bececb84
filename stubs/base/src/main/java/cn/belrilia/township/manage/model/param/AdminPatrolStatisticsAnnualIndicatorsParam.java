package cn.belrilia.township.manage.model.param;

import lombok.Data;

import java.io.Serializable;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class AdminPatrolStatisticsAnnualIndicatorsParam implements Serializable {
    private Integer year;
    private Byte systemDeploymentSource;
    private Integer areaScope;
    private String businessState;
}
