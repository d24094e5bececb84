package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.hccheckplan.WorkAreaSampleHarmMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.WorkAreaSampleHarm;
import cn.belrilia.modules.health.service.work.hccheckplan.IWorkAreaSampleHarmService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 业务单位作业场所的检测情况|采样点检测因子关联  服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class WorkAreaSampleHarmServiceImpl extends BaseServiceImpl<WorkAreaSampleHarmMapper, WorkAreaSampleHarm> implements IWorkAreaSampleHarmService {

}
