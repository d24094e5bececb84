/*
 * Supports review of requests to change a company's contact person. selectContactRebindAppeal
 * lists valid appeals newest first with the evidence file's OSS URL. It joins a sys_file table
 * whose ${dcschema} prefix is spliced in as raw text rather than bound, and it filters on optional
 * scope, audit status, or a name fragment or exact credit code. changeAuditStatus and
 * changeBindInfo are separate writes, so a status change alone never touches the company row.
 */
package cn.belrilia.modules.health.supervise.dao.company;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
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
    @Select("<script>SELECT a.*, f.oss_url FROM contact_rebind_appeal a LEFT JOIN company c ON c.id = a.cid LEFT JOIN ${dcschema}sys_file f ON f.id = a.evidence_id WHERE a.is_valid = 1<if test='param.systemWide != null'> AND a.system_wide = #{param.systemWide}</if><if test='param.auditStatus != null'> AND a.audit_status = #{param.auditStatus}</if><if test='param.companyNameOrCode != null and param.companyNameOrCode != \"\"'> AND (c.name LIKE CONCAT('%', #{param.companyNameOrCode}, '%') OR c.unified_social_cc = #{param.companyNameOrCode})</if> ORDER BY a.id DESC</script>")
    List<ContactRebindAppeal> selectContactRebindAppeal(@Param("param") ContactRebindAppealParam param);

    /**
     * 更改申诉状态
     *
     * @param id          申诉ID
     * @param auditStatus 状态
     * @return 是否成功
     */
    @Update("UPDATE contact_rebind_appeal SET audit_status = #{auditStatus} WHERE id = #{id}")
    boolean changeAuditStatus(@Param("id") Long id, @Param("auditStatus") Byte auditStatus);

    /**
     * Copies the appeal's newContactName and newContactPhone onto the company row named by its cid
     * and stamps update_date. A cid with no company changes nothing.
     */
    @Update("UPDATE company SET occ_manager_name = #{newContactName}, occ_manager_tel = #{newContactPhone}, update_date = NOW() WHERE id = #{cid}")
    void changeBindInfo(ContactRebindAppeal company);
}
