/*
 * Service for L081OccupationalRiskFactorsList records that adds one query, which returns the
 * risk-factor entries matching a route code string.
 */
package cn.belrilia.modules.health.service.standard;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.standard.L081OccupationalRiskFactorsList;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Spring applies transaction handling to each method declared here.
 */
@Transactional
public interface IL081occupationalRiskFactorsListService extends IBaseService<L081OccupationalRiskFactorsList> {

    /**
     * 根据途径编码获取呼吸毒物因素集合
     * @param paramCode
     * @return
     */
    List<L081OccupationalRiskFactorsList> getHToxicList(String paramCode);

}
