package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewCompliancePrepareSms;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliancePrepareSmsVo;

import java.util.List;

/**
 * <p>
 * 待发送短信的安全诚信企业 Mapper 接口
 * </p>
 *
 *
 */
public interface NewCompliancePrepareSmsMapper extends HSEMapper<NewCompliancePrepareSms> {

    List<NewCompliancePrepareSmsVo> getNeedSendComplianceList();

    /**
     * This single unannotated list is exposed to the SQL as "list" or "collection"; the method
     * reports no count.
     */
    void batchUpdateSendStatus(List<NewCompliancePrepareSms> updateList);
}
