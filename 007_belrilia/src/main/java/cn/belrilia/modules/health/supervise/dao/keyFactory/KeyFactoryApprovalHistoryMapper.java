/*
 * MyBatis mapper over key_factory_approval_history that adds one reason lookup to what HSEMapper
 * provides.
 */
package cn.belrilia.modules.health.supervise.dao.keyFactory;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;

public interface KeyFactoryApprovalHistoryMapper  extends HSEMapper<KeyFactoryApprovalHistory> {
    /**
     * Only valid rows with status 2 count. Ties on create_date fall back to the higher id, and no
     * match returns null.
     */
    @Select("SELECT reason FROM key_factory_approval_history WHERE business_id = #{businessId} AND is_valid = 1 AND status = 2 ORDER BY create_date DESC, id DESC LIMIT 1")
    public String getReasonByBusinessId(Long businessId);
}
