package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckThirdOrg;

import org.apache.ibatis.annotations.Param;

public interface HcCheckThirdOrgMapper extends HSEMapper<HcCheckThirdOrg> {
    /**
     * Returns void, so callers get no count of the rows the recovery touched.
     */
    void recoverByOrgId(@Param("orgId") Long orgId);
}
