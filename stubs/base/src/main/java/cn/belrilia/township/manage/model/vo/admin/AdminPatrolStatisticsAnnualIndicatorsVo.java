package cn.belrilia.township.manage.model.vo.admin;

import lombok.Data;

import java.io.Serializable;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class AdminPatrolStatisticsAnnualIndicatorsVo implements Serializable {
    private Long areaId;
    private String normalPatroaledCompanyRate;
}
