package cn.belrilia.modules.health.compliance.dao;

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
    List<ComplianceCompanyExitItemRecordVo> getRecordData(@Param("cid") Long cid, @Param("itemType") Byte itemType);

    /**
     * 分页获取退出记录
     * @param exitItemRecord
     * @return
     */
    List<ComplianceCompanyExitItemRecordVo> getRecordDataPage(ComplianceCompanyExitItemRecord exitItemRecord);
}
