/*
 * Reads occ_type from evaluate and skips rows that are invalid or have no occ_type. getNumByType
 * has no annotation and needs an XML statement with the same id.
 */
package cn.belrilia.modules.health.supervise.dao.evaluate;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.evaluate.Evaluate;
import cn.belrilia.modules.health.pojo.ThreeTimeModel;
import cn.belrilia.services.hfi.api.model.grade.CompanyOccTypeVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SuperviseThirdEvaluateMapper extends HSEMapper<Evaluate> {

    /**
     * For each company, the row with the highest id counts as current, not the row with the latest
     * evaluate_time.
     */
    @Select("<script>SELECT e.cid, e.occ_type, e.update_date FROM evaluate e JOIN (SELECT cid, MAX(id) id FROM evaluate WHERE IFNULL(is_valid, 1) = 1 AND occ_type IS NOT NULL GROUP BY cid) m ON m.id = e.id ORDER BY e.cid</script>")
    List<CompanyOccTypeVo> listAllOccType();

    /**
     * Here the latest evaluate_time wins, with id breaking ties, so the result can differ from
     * listAllOccType; returns null when no row matches.
     */
    @Select("<script>SELECT occ_type FROM evaluate WHERE cid = #{cid} AND IFNULL(is_valid, 1) = 1 AND occ_type IS NOT NULL ORDER BY evaluate_time DESC, id DESC LIMIT 1</script>")
    Integer getLastOccTypeByCid(@Param("cid") Long cid);

    /**
     * 根据区域，找出评估完、评估中、计划评估的数量。
     * @param areaId 行政区域ID
     * @param level  区域等级
     * @param year   年份
     * @return 各类数量
     */
    ThreeTimeModel getNumByType(@Param("areaId") Long areaId, @Param("level") Byte level, @Param("year") Integer year);
}
