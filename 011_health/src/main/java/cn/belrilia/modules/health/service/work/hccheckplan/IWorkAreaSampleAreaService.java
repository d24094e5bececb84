package cn.belrilia.modules.health.service.work.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.hccheckplan.WorkAreaSampleArea;

/***
 *  工作区域采样   Service接口层
 */
public interface IWorkAreaSampleAreaService extends IBaseService<WorkAreaSampleArea> {

}
