package cn.belrilia.modules.health.supervise.dao.supervisionlaw;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.statistics.OffSiteLawTable;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.OffSiteLawModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface OffSiteLawTableMapper extends HSEMapper<OffSiteLawTable> {
    /**
     * A single result: no row gives null, and more than one row makes MyBatis throw
     * TooManyResultsException.
     */
    OffSiteLawTable getProvenceList(@Param("year") Integer lastDataYear);

    List<OffSiteLawTable> getCityList(@Param("year") Integer lastDataYear, @Param("isCurrent") Boolean current);

    List<OffSiteLawTable> getAreaList(@Param("year") Integer lastDataYear, @Param("isCurrent") Boolean current);

    List<OffSiteLawTable> getStreetList(@Param("year") Integer lastDataYear, @Param("isCurrent") Boolean current);

    /**
     * There is no WHERE clause, so this removes every row of off_site_law_table.
     */
    @Select("delete from off_site_law_table") // the table of OffSiteLawTable
    void deleteAll();

    /**
     * The criteria are bound as "param" here, while SupervisionLawCountMapper binds the same
     * SearchParam type as "searchParam".
     */
    OffSiteLawModel getByAreaId(@Param("param") SearchParam searchParam);

    List<OffSiteLawModel> getListByParentId(@Param("param") SearchParam searchParam);
}
