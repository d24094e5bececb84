package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.contactRebindAppeal.ContactRebindAppeal;
import cn.belrilia.modules.health.supervise.entity.contactRebindAppeal.ContactRebindAppealParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 修改联系人申请Dao
 *
 */
public interface ContactRebindAppealMapper extends HSEMapper<ContactRebindAppeal> {
    /**
     * 查询修改联系人申请
     *
     * @param param 参数
     * @return 数据列表
     */
    List<ContactRebindAppeal> selectContactRebindAppeal(@Param("param") ContactRebindAppealParam param);

    /**
     * 更改申诉状态
     *
     * @param id          申诉ID
     * @param auditStatus 状态
     * @return 是否成功
     */
    boolean changeAuditStatus(@Param("id") Long id, @Param("auditStatus") Byte auditStatus);

    void changeBindInfo(ContactRebindAppeal company);
}
