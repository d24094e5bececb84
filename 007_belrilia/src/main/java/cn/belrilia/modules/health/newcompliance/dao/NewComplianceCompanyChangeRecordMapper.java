package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyChangeRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyRecordParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  变更记录 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyChangeRecordMapper extends HSEMapper<NewComplianceCompanyChangeRecord> {
    /**
     * The same parameter type is bound as "rec" here and as "obj" and "apy" below. Each
     * statement's SQL uses its own prefix, so they are not interchangeable.
     */
    List<NewComplianceCompanyRecordVo> getRecordList(@Param("rec")NewComplianceCompanyRecordParam pageQuery);

    List<NewComplianceCompanyRecordVo> getObjectionProcessList(@Param("obj") NewComplianceCompanyRecordParam pageQuery);

    List<NewComplianceCompanyRecordVo> getApplyProcessList(@Param("apy") NewComplianceCompanyRecordParam pageQuery);

    List<SysFileModel> selectFileInfoBatch(@Param("fileIdList") List<Long> fileIdList);

    List<NewComplianceScoreChangeRecordVo> getComplianceScoreChangeRecord(@Param("complianceId") Long complianceId);

    /**
     * The SQL sees the second argument as "itemcodeId", not "itemcode".
     */
    List<NewComplianceCompanyItemdata> queryCompanyLatestEditData(@Param("complianceId") Long complianceId, @Param("itemcodeId") Long itemcode);

    void cleanTableByComplianceId(Long complianceId);
}
