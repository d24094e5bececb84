package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.reform.TmReformRateTableHistory;
import cn.belrilia.modules.health.pojo.RiskSolveRateSearchParam;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 风险消减历史表 Mapper 接口
 * </p>
 *
 */
public interface TmReformRateTableHistoryMapper extends HSEMapper<TmReformRateTableHistory> {

    /**
     * 领导统视角
     * @param jqGridParam
     * @return
     */
    List<TmReformRateTableHistory> getRecordsPageData(JqGridParam jqGridParam);

    /**
     * 查询省级单位数据
     * @param searchParam
     * @return
     */
    List<TmReformRateTableHistory> getPageData(RiskSolveRateSearchParam searchParam);

    /**
     *通过省级区域获取数据
     * @param searchParam
     * @return
     */
    TmReformRateTableHistory getData(RiskSolveRateSearchParam searchParam);

    /**
     * 查询厅级下面的所有的省级
     * @param provinceId
     * @param level
     * @return
     */
    List<AreaModel> getAreaListByProvinceIdAndLevel(@Param("provinceId") Long provinceId,@Param("level") Integer level);
}
