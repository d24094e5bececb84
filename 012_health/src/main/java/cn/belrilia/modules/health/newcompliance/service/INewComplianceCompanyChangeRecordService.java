/*
 * Declares the company compliance change record service: it lists record types, pages records by
 * query parameters, lists objection and apply process steps for one query, saves a batch of record
 * logs and pages score change records for a cid.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyChangeRecord;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyRecordParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantRecordTypeVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface INewComplianceCompanyChangeRecordService extends IBaseService<NewComplianceCompanyChangeRecord> {

    List<NewCompliantRecordTypeVo> getRecordTypeList();

    PageInfo<NewComplianceCompanyRecordVo> getRecordPage(JqGridParam jqGridParam, NewComplianceCompanyRecordParam param);

    /**
     * Objection and apply processes take the same query parameter type as the paged lookup but
     * return plain, unpaged lists.
     */
    List<NewComplianceCompanyRecordVo> getObjectionProcess(NewComplianceCompanyRecordParam param);

    List<NewComplianceCompanyRecordVo> getApplyProcess(NewComplianceCompanyRecordParam param);

    void doSaveRecordLog(List<NewComplianceCompanyChangeRecord> record);

    PageInfo<NewComplianceScoreChangeRecordVo> getComplianceScoreChangeRecord(JqGridParam page, Long cid);
}
