package cn.belrilia.modules.health.newcompliance.dao;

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

    List<NewComplianceCompanyExitItemRecordVo> getRecordData(@Param("cid")Long cid, @Param("itemType")Byte itemType);

    List<NewComplianceCompanyExitItemRecordVo> getRecordDataPage(NewComplianceCompanyExitItemRecord complianceId);
}
