/*
 * Declares the area compliance score service on the generic base service: it counts scores grouped
 * by area, city and street, with current and last variants, reads one score, the province score
 * and street scores, and can delete every stored area score.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceAreaScore;

import java.util.List;

/**
 * <p>Description: 合规指数结果缓存
 *
 */
public interface INewComplianceAreaScoreService extends IBaseService<NewComplianceAreaScore> {

    List<NewComplianceAreaScore> countAreaScoreByArea();

    List<NewComplianceAreaScore> countCityScoreByArea();

    NewComplianceAreaScore getOneAreaScore(Long areaId, Byte areaLevel, Boolean thisLevel);
    
    void deleteAllComplianceAreaScores();

    //获取20241231的年终合规
    List<NewComplianceAreaScore> getList20241231();

    List<NewComplianceAreaScore> countLastAreaScoreByArea();

    List<NewComplianceAreaScore> countLastCityScoreByArea();

    NewComplianceAreaScore getProvinceScore();

    List<NewComplianceAreaScore> getStreetScore();

    List<NewComplianceAreaScore> countLastStreetScoreByArea();
}
