package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 退出记录(剔除退出  重新退出 ) Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanyExitItemRecordMapper extends HSEMapper<ComplianceCompanyExitItemRecord> {


    /**
     * 获取当前类型
     * @param cid
     * @param itemType
     * @return
     */
    @Select("<script>SELECT r.* FROM compliance_company_exit_item_record r WHERE r.cid = #{cid} AND r.is_valid = 1<if test='itemType != null'> AND r.item_type = #{itemType}</if> ORDER BY r.create_date DESC, r.id DESC</script>")
    List<ComplianceCompanyExitItemRecordVo> getRecordData(@Param("cid") Long cid, @Param("itemType") Byte itemType);

    /**
     * 分页获取退出记录
     * @param exitItemRecord
     * @return
     */
    @Select("<script>SELECT r.* FROM compliance_company_exit_item_record r WHERE r.is_valid = 1<if test='cid != null'> AND r.cid = #{cid}</if><if test='itemId != null'> AND r.item_id = #{itemId}</if><if test='itemType != null'> AND r.item_type = #{itemType}</if><if test='type != null'> AND r.type = #{type}</if> ORDER BY r.create_date DESC, r.id DESC</script>")
    List<ComplianceCompanyExitItemRecordVo> getRecordDataPage(ComplianceCompanyExitItemRecord exitItemRecord);
}
