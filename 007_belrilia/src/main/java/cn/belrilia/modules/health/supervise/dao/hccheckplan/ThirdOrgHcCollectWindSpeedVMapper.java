package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectWindSpeedV;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 图表用-风速项目采集数据
 * Mapper JAVA文件
 *
 */
public interface ThirdOrgHcCollectWindSpeedVMapper extends HSEMapper<ThirdOrgHcCollectWindSpeedV> {
    /**
     * 通过条件获取风速项目采集数据
     *
     * @param param 作为参数的风速项目采集数据实体类
     * @return 作为返回值的风速项目采集数据实体类
     */
    List<ThirdOrgHcCollectWindSpeedV> getHcCollectDataVByParamLastFiveYear(
                  @Param(value = "param") ThirdOrgHcCollectWindSpeedV param);
}
