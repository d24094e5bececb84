package cn.belrilia.modules.health.supervise.dao.phc;

import org.apache.ibatis.annotations.Select;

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
    @Select("<script>SELECT MAX(p.id) AS id, p.cid FROM phc_physical_check p WHERE p.is_valid = 1 AND p.cid IS NOT NULL<if test='_parameter != null'> AND p.cid = #{_parameter}</if> GROUP BY p.cid</script>")
    List<PhcPhysicalCheck> selectId(Long id);

    /**
     * 获取体检结果中最后一次总检结论
     */
    @Select("<script>SELECT p.cid, p.signed_num AS number_of_check, p.id AS last_phy_id, p.third_org_name AS last_phy_org_name, p.check_time AS last_phy_org_date, p.body_check_type AS phy_type FROM phc_physical_check p WHERE p.id IN (SELECT MAX(p2.id) FROM phc_physical_check p2 JOIN (SELECT cid, MAX(check_time) AS mt FROM phc_physical_check WHERE is_valid = 1 AND cid IS NOT NULL<if test='_parameter != null'> AND cid = #{_parameter}</if> GROUP BY cid) m ON m.cid = p2.cid AND m.mt = p2.check_time WHERE p2.is_valid = 1 GROUP BY p2.cid)</script>")
    List<LastPhcCheckReportResultVo> collectLastPhcResult(Long cid);

    /**
     * 获取体检结果中最后一次总检结论
     */
    @Select("<script>SELECT p.* FROM phc_physical_check p WHERE p.id IN (SELECT MAX(p2.id) FROM phc_physical_check p2 JOIN (SELECT cid, MAX(check_time) AS mt FROM phc_physical_check WHERE is_valid = 1 AND cid IS NOT NULL<if test='_parameter != null'> AND cid = #{_parameter}</if> GROUP BY cid) m ON m.cid = p2.cid AND m.mt = p2.check_time WHERE p2.is_valid = 1 GROUP BY p2.cid)</script>")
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
