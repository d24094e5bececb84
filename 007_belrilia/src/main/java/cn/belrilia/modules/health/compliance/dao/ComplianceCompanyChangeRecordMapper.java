package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyChangeRecord;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyRecordParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyRecordVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceScoreChangeRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanyChangeRecordMapper extends HSEMapper<ComplianceCompanyChangeRecord> {

    /**
     * 对象类型
     * @param rec
     * @return
     */
    List<ComplianceCompanyRecordVo> getRecordList(@Param("rec") ComplianceCompanyRecordParam rec);

    /**
     * 异议处置列表
     * @param obj
     * @return
     */
    List<ComplianceCompanyRecordVo> getObjectionProcessList(@Param("obj") ComplianceCompanyRecordParam obj);

    /**
     * 申请处置列表
     * @param apy
     * @return
     */
    List<ComplianceCompanyRecordVo> getApplyProcessList(@Param("apy") ComplianceCompanyRecordParam apy);


     /**
     * 批量文件信息
     * @param fileIdList
     * @return
     */
    List<SysFileModel> selectFileInfoBatch(@Param("fileIdList") List<Long> fileIdList);

    /**
     * 查询等级变更记录列表
     */
    List<ComplianceScoreChangeRecordVo> getComplianceScoreChangeRecord(@Param("complianceId") Long complianceId);

    /**
     * 查询当前企业或分项修改分值或表数据以后修改的最新的数据
     */
    List<ComplianceCompanyItemdata> queryCompanyLatestEditData(@Param("complianceId") Long complianceId,@Param("itemcodeId") Long itemcodeId);

    /**
     * Unlike the other methods here, complianceId has no Param annotation. As the single simple
     * argument, MyBatis binds it under whatever name the SQL uses.
     * ComplianceScoreChangeRecordMapper has a method of the same name, but each interface runs its
     * own mapped statement, so changing one leaves the other as it was.
     */
    void cleanTableByComplianceId(Long complianceId);
}
