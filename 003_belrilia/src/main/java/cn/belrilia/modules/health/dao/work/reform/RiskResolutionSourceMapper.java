/*
 * Inserts links between a risk-resolution record and its sources, skipping any (risk_basic_id,
 * reform_item_source, reform_item_source_id) triple that is already stored.
 */
package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.RiskResolutionSource;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Insert;

/**
 * <p>
 * 风险消减关联源头 Mapper 接口
 * </p>
 *
 */
public interface RiskResolutionSourceMapper extends HSEMapper<RiskResolutionSource> {


    /**
     * Inserts the row only when no row with the same triple exists, so the int result is 0 when
     * the insert was skipped and 1 otherwise.
     */
    @Insert("INSERT INTO risk_resolution_source (id, risk_basic_id, reform_item_source, reform_item_source_id) SELECT #{source.id}, #{source.riskBasicId}, #{source.reformItemSource}, #{source.reformItemSourceId} FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM risk_resolution_source s WHERE s.risk_basic_id = #{source.riskBasicId} AND s.reform_item_source = #{source.reformItemSource} AND s.reform_item_source_id = #{source.reformItemSourceId})")
    int saveIfNotExist(@Param("source") RiskResolutionSource saveSource);

    /**
     * Turns the list into a derived table with UNION ALL and drops triples already stored. GROUP
     * BY then merges duplicates inside the list, keeping the smallest id of each group. For
     * example, two entries with ids 7 and 9 and the same triple insert one row with id 7.
     */
    @Insert("<script>INSERT INTO risk_resolution_source (id, risk_basic_id, reform_item_source, reform_item_source_id) SELECT MIN(n.id), n.risk_basic_id, n.reform_item_source, n.reform_item_source_id FROM (<foreach collection=\"list\" item=\"i\" separator=\" UNION ALL \">SELECT #{i.id} id, #{i.riskBasicId} risk_basic_id, #{i.reformItemSource} reform_item_source, #{i.reformItemSourceId} reform_item_source_id</foreach>) n WHERE NOT EXISTS (SELECT 1 FROM risk_resolution_source s WHERE s.risk_basic_id = n.risk_basic_id AND s.reform_item_source = n.reform_item_source AND s.reform_item_source_id = n.reform_item_source_id) GROUP BY n.risk_basic_id, n.reform_item_source, n.reform_item_source_id</script>")
    int saveBatchIfNotExist(@Param("list") List<RiskResolutionSource> list);
}
