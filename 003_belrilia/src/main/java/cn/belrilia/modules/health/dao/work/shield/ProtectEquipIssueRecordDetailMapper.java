package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecordDetail;
import cn.belrilia.modules.health.vo.archive.Doc4042WorkRoleHarmFactorShieldEquipVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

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
    List<ProtectEquipIssueRecordDetail> getRecordDetailListBySearchModel(@Param("searchModel")ProtectEquipIssueRecordDetail searchModel);

	/**
	 * 生成档案获取发放记录主记录信息
	 * @param issueRecord
	 * @return
	 */
    List<ProtectEquipIssueRecord> getDataTypeForArchive(ProtectEquipIssueRecord issueRecord);

	/**
	 * 生成档案获取发放记录详细信息
	 * @param equipIssueRecordId 主记录外键
	 * @return 数据列表
	 */
	List<Doc4042WorkRoleHarmFactorShieldEquipVO> getDataListForArchive(@Param("equipIssueRecordId")Long equipIssueRecordId);

}
