/*
 * Mapper for per-workplace declaration distribution rows, adding one grouped read by declaration
 * id.
 */
package cn.belrilia.modules.health.supervise.dao.harmFactorDeclare;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareOccDistribution;

import java.util.List;

/**
 * 企业岗位分布Mapper
 */
public interface DeclareOccDistributionMapper extends HSEMapper<DeclareOccDistribution> {

    /**
     * Folds the declaration's rows into one per work_place: lenth counts the rows,
     * contacts_num_norep sums them, and unit keeps the smallest value.
     */
    @Select("<script>SELECT work_place, MIN(unit) unit, decalare_id, COUNT(*) lenth, SUM(contacts_num_norep) contacts_num_norep FROM declare_occ_distribution WHERE decalare_id = #{declareId} GROUP BY decalare_id, work_place ORDER BY work_place</script>")
    List<DeclareOccDistribution> selectByDeclareId(String declareId);
}
