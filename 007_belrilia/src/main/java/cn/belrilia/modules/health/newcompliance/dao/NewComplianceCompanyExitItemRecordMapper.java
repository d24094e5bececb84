/*
 * Lists a company's valid exit item records with optional filters, newest first, with ties broken
 * by the higher id.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 主动退出检查项记录 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyExitItemRecordMapper extends HSEMapper<NewComplianceCompanyExitItemRecord> {

    /**
     * A null itemType returns the company's records of every item type.
     */
    @Select("<script>SELECT r.* FROM new_compliance_company_exit_item_record r WHERE r.cid = #{cid} AND r.is_valid = 1<if test='itemType != null'> AND r.item_type = #{itemType}</if> ORDER BY r.create_date DESC, r.id DESC</script>")
    List<NewComplianceCompanyExitItemRecordVo> getRecordData(@Param("cid")Long cid, @Param("itemType")Byte itemType);

    /**
     * The entity's cid, itemId, itemType and type properties each add a filter only when non-null.
     * With all four null, every valid record is returned.
     */
    @Select("<script>SELECT r.* FROM new_compliance_company_exit_item_record r WHERE r.is_valid = 1<if test='cid != null'> AND r.cid = #{cid}</if><if test='itemId != null'> AND r.item_id = #{itemId}</if><if test='itemType != null'> AND r.item_type = #{itemType}</if><if test='type != null'> AND r.type = #{type}</if> ORDER BY r.create_date DESC, r.id DESC</script>")
    List<NewComplianceCompanyExitItemRecordVo> getRecordDataPage(NewComplianceCompanyExitItemRecord complianceId);
}
