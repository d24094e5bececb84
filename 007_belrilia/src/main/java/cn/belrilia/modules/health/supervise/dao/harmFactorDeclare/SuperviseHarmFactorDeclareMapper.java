package cn.belrilia.modules.health.supervise.dao.harmFactorDeclare;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.CountDataModel;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.HarmFactorDeclareInfo;

import java.util.List;
import java.util.Map;

/**
 * Most queries take a Map whose keys must match the placeholders in the mapped SQL. The two expiry
 * queries return Company rows rather than declare records. The scale queries return CountDataModel
 * aggregates.
 */
public interface SuperviseHarmFactorDeclareMapper extends HSEMapper<HarmFactorDeclareInfo> {

    // 根据企业id查询申报信息
    List<HarmFactorDeclareInfo> getListofHarmFactorDeclareByCid(Long companyId);

    // 按年份和行政区code查询申报通报信息
    List<HarmFactorDeclareInfo> getListByYear(Map<String, Object> search);

    // 根据相应信息查询申报信息
    List<HarmFactorDeclareInfo> getHarmFactorDeclareCompanyInfo(
            Map<String, Object> search);

    // 查询入每个行政区该年度的申报通报数量
    Integer getDeclareCompanyNumByAreaAndYear(Map<String, Object> searchMap);

    // 查找30天内即将到期的申报企业信息
    List<Company> getWillExpireThirtDayDeclareCompList(Map<String, Object> moreHalfYearDeclare);

    // 查询所有申报已经过期的企业
    List<Company> getExpireDeclareCompList(Map<String, Object> moreYearDeclare);

    // 按照规模查询汇总统计
    List<CountDataModel> getComNumByScale(Map<String, Object> searchMap);

    // 查询每个规模内的异常企业
    List<CountDataModel> getDecComNumBySacle(Map<String, Object> searchMap);
}
