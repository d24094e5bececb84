package cn.belrilia.modules.health.service.work.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.hccheckplan.WorkAreaSampleRelation;

/***
 *  工作区域采样（岗位）   Service接口层
 */
public interface IWorkAreaSampleRelationService extends IBaseService<WorkAreaSampleRelation> {

}
