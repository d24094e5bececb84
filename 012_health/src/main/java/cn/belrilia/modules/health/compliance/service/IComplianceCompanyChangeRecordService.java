package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyChangeRecord;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyRecordParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyRecordVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceScoreChangeRecordVo;
import cn.belrilia.modules.health.compliance.vo.CompliantRecordTypeVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * The change record list and the score change list are paged through JqGridParam. The objection
 * and appeal processes come back as plain, unpaged lists from the same
 * ComplianceCompanyRecordParam. doSaveRecordLog stores a whole list of change records at once.
 */
public interface IComplianceCompanyChangeRecordService extends IBaseService<ComplianceCompanyChangeRecord> {

    /**
     * 获取各类记录枚举值
     *
     * @return {@link List<CompliantRecordTypeVo>}
     */
    List<CompliantRecordTypeVo> getRecordTypeList();

    /**
     * 获取变更记录
     *
     * @param jqGridParam 参数
     * @param param  查询参数
     * @return {@link PageInfo<ComplianceCompanyRecordVo>}
     */
    PageInfo<ComplianceCompanyRecordVo> getRecordPage(JqGridParam jqGridParam, ComplianceCompanyRecordParam param);

    /**
     * 获取异议过程记录
     *
     * @param param 输入参数
     * @return {@link List<ComplianceCompanyRecordVo>}
     */
    List<ComplianceCompanyRecordVo> getObjectionProcess(ComplianceCompanyRecordParam param);

    /**
     * 获取申诉过程记录
     *
     * @param param 输入参数
     * @return {@link List<ComplianceCompanyRecordVo>}
     */
    List<ComplianceCompanyRecordVo> getApplyProcess(ComplianceCompanyRecordParam param);

    /**
     * 保存日志记录
     *
     * @param logList 变更记录
     */
    void doSaveRecordLog(List<ComplianceCompanyChangeRecord> logList);


    /**
     * 根据cid 获取打分单列表
     *
     * @param jqGridParam 参数
     * @param cid 企业唯一标识
     * @return {@link PageInfo<ComplianceScoreChangeRecordVo>}
     */
    PageInfo<ComplianceScoreChangeRecordVo> getComplianceScoreChangeRecord(JqGridParam jqGridParam, Long cid);
}
