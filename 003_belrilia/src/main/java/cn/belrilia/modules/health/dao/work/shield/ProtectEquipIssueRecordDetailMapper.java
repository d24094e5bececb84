package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecordDetail;
import cn.belrilia.modules.health.vo.archive.Doc4042WorkRoleHarmFactorShieldEquipVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 个体防护用品发放记录详情表 Mapper 接口
 * 
 */
public interface ProtectEquipIssueRecordDetailMapper extends HSEMapper<ProtectEquipIssueRecordDetail> {

    /**
     * 查询防护用品发放记录详细信息
     * @param searchModel 查询条件
     * @return 防护用品详情
     */
    @Select("<script>SELECT * FROM protect_equip_issue_record_detail WHERE is_valid = 1<if test='searchModel.equipIssueRecordId != null'> AND equip_issue_record_id = #{searchModel.equipIssueRecordId}</if><if test='searchModel.workshop != null and searchModel.workshop != \"\"'> AND workshop LIKE CONCAT('%', #{searchModel.workshop}, '%')</if><if test='searchModel.workName != null and searchModel.workName != \"\"'> AND work_name LIKE CONCAT('%', #{searchModel.workName}, '%')</if><if test='searchModel.checkId != null'> AND check_id = #{searchModel.checkId}</if> ORDER BY id</script>")
    List<ProtectEquipIssueRecordDetail> getRecordDetailListBySearchModel(@Param("searchModel")ProtectEquipIssueRecordDetail searchModel);

	/**
	 * 生成档案获取发放记录主记录信息
	 * (each company's latest valid issue record within the bounds: one row per company, as the callers key them)
	 * @param issueRecord
	 * @return
	 */
    @Select("<script>SELECT p.* FROM protect_equip_issue_record p JOIN (SELECT r.id, ROW_NUMBER() OVER (PARTITION BY r.cid ORDER BY r.issued_time DESC, r.id DESC) rn FROM protect_equip_issue_record r WHERE r.is_valid = 1<if test='cid != null'> AND r.cid = #{cid}</if><if test='cids != null and cids.size > 0'> AND r.cid IN <foreach collection='cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='beginTime != null'> AND r.issued_time &gt;= #{beginTime}</if><if test='endTime != null'> AND r.issued_time &lt;= #{endTime}</if>) t ON t.id = p.id AND t.rn = 1 ORDER BY p.cid</script>")
    List<ProtectEquipIssueRecord> getDataTypeForArchive(ProtectEquipIssueRecord issueRecord);

	/**
	 * 生成档案获取发放记录详细信息
	 * @param equipIssueRecordId 主记录外键
	 * @return 数据列表
	 */
	@Select("SELECT workshop org_name, work_name, factor_names harm_factor_names, equip_names protective_equipments FROM protect_equip_issue_record_detail WHERE is_valid = 1 AND equip_issue_record_id = #{equipIssueRecordId} ORDER BY id")
	List<Doc4042WorkRoleHarmFactorShieldEquipVO> getDataListForArchive(@Param("equipIssueRecordId")Long equipIssueRecordId);

}
