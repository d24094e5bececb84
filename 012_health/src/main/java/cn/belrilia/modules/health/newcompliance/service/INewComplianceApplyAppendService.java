/*
 * Declares the service for compliance rectification apply append records, adding batch saving and
 * lookup by a list of apply ids to the generic base service.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceApplyAppend;

import java.util.List;

/**
 * <p>Description: 合规整改申请(功能项)
 *
 */
public interface INewComplianceApplyAppendService extends IBaseService<NewComplianceApplyAppend> {

    void saveBatch(List<NewComplianceApplyAppend> appends);

    List<NewComplianceApplyAppend> getLIstByApplyIdList(List<Long> applyIds);

}
