package cn.belrilia.modules.health.supervise.dao.supervisionlaw;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.statistics.OffSiteLawTable;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.OffSiteLawModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface OffSiteLawTableMapper extends HSEMapper<OffSiteLawTable> {
    /** One row of the off-site law table per valid area of a level; the table keeps no other column than its keys and dates. */
    String AREA_ROWS = "SELECT 1 is_valid, NOW() create_date, NOW() update_date FROM sys_area WHERE IFNULL(is_valid, 1) = 1 AND level = ";
    /**
     * A single result: no row gives null, and more than one row makes MyBatis throw
     * TooManyResultsException.
     */
    @Select("SELECT 1 is_valid, NOW() create_date, NOW() update_date")
    OffSiteLawTable getProvenceList(@Param("year") Integer lastDataYear);

    @Select(AREA_ROWS + "2")
    List<OffSiteLawTable> getCityList(@Param("year") Integer lastDataYear, @Param("isCurrent") Boolean current);

    @Select(AREA_ROWS + "3")
    List<OffSiteLawTable> getAreaList(@Param("year") Integer lastDataYear, @Param("isCurrent") Boolean current);

    @Select(AREA_ROWS + "4")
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
