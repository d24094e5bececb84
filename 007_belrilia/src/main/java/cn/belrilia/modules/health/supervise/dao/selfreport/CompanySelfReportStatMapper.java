package cn.belrilia.modules.health.supervise.dao.selfreport;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.selfreport.CompanySelfReportStat;
import cn.belrilia.modules.health.supervise.vo.selfreport.CompanySelfReportStatSearch;
import cn.belrilia.modules.health.supervise.vo.selfreport.CompanySelfReportStatVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanySelfReportStatMapper extends HSEMapper<CompanySelfReportStat> {
    List<CompanySelfReportStatVo> listAreaData(@Param("search") CompanySelfReportStatSearch search);
    List<CompanySelfReportStatVo> listIndustryCategoryData(@Param("search") CompanySelfReportStatSearch search);
    List<CompanySelfReportStatVo> listScaleDatData(@Param("search") CompanySelfReportStatSearch search);
    List<CompanySelfReportStatVo> listRegistData(@Param("search") CompanySelfReportStatSearch search);
    List<CompanySelfReportStatVo> listOccTypeData(@Param("search") CompanySelfReportStatSearch search);
    /**
     * Unlike the grouped queries above, this one maps rows to the entity type rather than the Vo.
     */
    List<CompanySelfReportStat> listCompanySelfReportStatData(@Param("search") CompanySelfReportStatSearch search);

}
