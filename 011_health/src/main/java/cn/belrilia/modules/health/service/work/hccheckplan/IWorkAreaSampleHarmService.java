package cn.belrilia.modules.health.service.work.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.hccheckplan.WorkAreaSampleHarm;

/***
 *  工作区域采样危害信息   Service接口层
 */
public interface IWorkAreaSampleHarmService extends IBaseService<WorkAreaSampleHarm> {

}
