/*
 * Resolves the harm factor names of a work role.
 */
package cn.belrilia.modules.health.supervise.dao.harmFactor;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;

import org.apache.ibatis.annotations.Param;

public interface WorkHarmFactorMapper extends HSEMapper<HarmFactor> {

    /**
     * harm_ids is a comma list of ids. Names come out comma-joined in that list's order, ids that
     * do not match a harm_factor row are skipped, and no match at all gives null.
     */
    @Select("<script>SELECT GROUP_CONCAT(h.name_ch ORDER BY FIND_IN_SET(h.id, w.harm_ids)) FROM work_role_info w JOIN ${dcschema}harm_factor h ON FIND_IN_SET(h.id, w.harm_ids) WHERE w.id = #{workId}</script>")
    String getHarmNameByWorkId(@Param("workId") Long workId);
}
