package cn.belrilia.modules.health.supervise.dao.statistics;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.statistics.CompanyClassCCount;
import cn.belrilia.modules.health.supervise.model.grade.ClassCCountParamter;
import cn.belrilia.modules.health.supervise.vo.statistics.ComClassCGraphViewModel;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyClassCCountModel;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyClassCCountSearchVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

public interface ICompanyClassCCountMapper extends HSEMapper<CompanyClassCCount> {
    CompanyClassCCountModel getByAreaId(@Param("param") CompanyClassCCountSearchVo searchVo);

    List<CompanyClassCCountModel> getListBySearchVo(@Param("param") CompanyClassCCountSearchVo searchVo);

    void deleteByDataYear(@Param("year") Integer dataYear);

    List<ComClassCGraphViewModel> getGraphViewByAreaId(@Param("param") CompanyClassCCountSearchVo searchVo);

    List<CompanyClassCCountModel> getListByAreaIds(ClassCCountParamter paramter);

    //批量新增
    int batchInsertData(@Param("list") List<CompanyClassCCount> entityList);

    /**
     * Rows are keyed by their cid property. If two rows share a cid, the later one replaces the
     * earlier. No rows gives an empty map.
     */
    @MapKey("cid")
    Map<Long,CompanyClassCCount> getListByDataYear(@Param("year") Integer lastDataYear);

    /**
     * This can come back null, for example when no row exists, so check it before unboxing.
     */
    Integer getLastDataYear();
}
