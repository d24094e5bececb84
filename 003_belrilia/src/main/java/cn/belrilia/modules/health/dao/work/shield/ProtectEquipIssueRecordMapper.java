package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 个体防护用品发放使用记录表 Mapper 接口
 * 
 */
public interface ProtectEquipIssueRecordMapper extends HSEMapper<ProtectEquipIssueRecord> {

    /**
     * 查询个体防护用品发放记录主信息
     * @param searchModel 查询条件
     * @return 用品记录列表
     */
    List<ProtectEquipIssueRecord> getListIssueRecordBySearchMode(@Param("searchModel") ProtectEquipIssueRecord searchModel);

	/**
	 * 获取企业所有发放记录年份
	 * @param cid 企业ID
	 * @return
	 */
	List<Integer> getAllRecordYearBySearch(@Param("cid") Long cid);

	/**
	 * 查询个体防护用品发放表记录信息用于导出
	 * @param searchModel 查询条件
	 * @return 防护用品发放记录列表
	 */
	List<ProtectEquipIssueRecord> getFullData(@Param("searchModel")ProtectEquipIssueRecord searchModel);

	/**
	 * 统计最近两个完整年度发放记录总条数
	 * @param cid 企业ID
	 * @return
	 */
	Integer getLastTwoYearsCompletedNum(@Param("cid") Long cid);
}
