package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectMicroclimateV;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 图表用-微小气候项目采集数据
 * Mapper JAVA文件
 *
 */
public interface ThirdOrgHcCollectMicroclimateVMapper extends HSEMapper<ThirdOrgHcCollectMicroclimateV> {
    /**
     * 通过条件获取微小气候项目采集数据
     *
     * @param param 作为参数的微小气候项目采集数据实体类
     * @return 作为返回值的微小气候项目采集数据实体类
     */
    List<ThirdOrgHcCollectMicroclimateV> getHcCollectDataVByParamLastFiveYear(
                  @Param(value = "param") ThirdOrgHcCollectMicroclimateV param);
}
