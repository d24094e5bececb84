/*
 * Stores risk source rows with a multi-row insert and reads them by company ids.
 */
package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.RiskSource;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Insert;

/**
 * <p>
 * 风险关联源头 Mapper 接口
 * </p>
 *
 */
public interface RiskSourceMapper extends HSEMapper<RiskSource> {

    List<RiskSource> getAllRiskSourceByCid(List<String> cidList);

    /**
     * Writes all rows in one multi-row INSERT. COALESCE stores a null isValid as 1, while ids and
     * dates are written exactly as given.
     */
    @Insert("<script>INSERT INTO risk_source (id, cid, generation_source, sch_task_update_date, data_source, reform_item_sources, create_date, update_date, is_valid) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.cid}, #{i.generationSource}, #{i.schTaskUpdateDate}, #{i.dataSource}, #{i.reformItemSources}, #{i.createDate}, #{i.updateDate}, COALESCE(#{i.isValid}, 1))</foreach></script>")
    void batchInsert(@Param("list") List<RiskSource> insertRiskSourceList);
}
