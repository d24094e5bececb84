/*
 * Restores hc_check_third_org rows. The single update sets is_valid to 1 on every row whose
 * third_org_id equals orgId, whatever its current value, and returns no row count. A null orgId
 * matches no row.
 */
package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckThirdOrg;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

public interface HcCheckThirdOrgMapper extends HSEMapper<HcCheckThirdOrg> {
    @Update("UPDATE hc_check_third_org SET is_valid = 1 WHERE third_org_id = #{orgId}")
    void recoverByOrgId(@Param("orgId") Long orgId);
}
