package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.hccheckplan.WorkAreaSampleAreaMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.WorkAreaSampleArea;
import cn.belrilia.modules.health.service.work.hccheckplan.IWorkAreaSampleAreaService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 采集区域（如点源、面源、个人采样） 代码生成器 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class WorkAreaSampleAreaServiceImpl extends BaseServiceImpl<WorkAreaSampleAreaMapper, WorkAreaSampleArea> implements IWorkAreaSampleAreaService {

}
