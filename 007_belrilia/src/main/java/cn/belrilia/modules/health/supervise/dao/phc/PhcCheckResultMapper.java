package cn.belrilia.modules.health.supervise.dao.phc;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.supervise.vo.phccheck.LastPhcCheckReportResultVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for physical check results and the table of last overall conclusions.
 * delPhcLastReportResult and insertPhcLastReportResult take no parameters, so neither can limit
 * its work to one company.
 */
public interface PhcCheckResultMapper extends HSEMapper<PhcPhysicalCheck> {

    /**
     * 查找结果id
     */
    List<PhcPhysicalCheck> selectId(Long id);

    /**
     * 获取体检结果中最后一次总检结论
     */
    List<LastPhcCheckReportResultVo> collectLastPhcResult(Long cid);

    /**
     * 获取体检结果中最后一次总检结论
     */
    List<PhcPhysicalCheck> lastPhcLastReport(Long cid);

    /**
     * 清空体检表
     */
    void delPhcLastReportResult();

    /**
     * 批量新增体检结果
     */
    void insertPhcLastReportResult();

    /**
     * 批量新增
     * @param phyList
     */
    void inserts(@Param("phyList") List<LastPhcCheckReportResultVo> phyList);

    /**
     * 批量修改
     * @param phyList
     */
    void updateLastReportResult(@Param("phyList") List<LastPhcCheckReportResultVo> phyList);

    /**
     * 查询结果
     * @param cidList
     * @return
     */
    List<LastPhcCheckReportResultVo> listLastReportResult(@Param("cidList") List<Long> cidList);

}
