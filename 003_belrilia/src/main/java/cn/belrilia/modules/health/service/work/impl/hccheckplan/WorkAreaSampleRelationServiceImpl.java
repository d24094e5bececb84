/*
 * Spring service bean for WorkAreaSampleRelation rows that declares no members of its own, so its
 * behaviour is whatever BaseServiceImpl provides over WorkAreaSampleRelationMapper, with a
 * read-only transaction declared as the class default.
 */
package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.hccheckplan.WorkAreaSampleRelationMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.WorkAreaSampleRelation;
import cn.belrilia.modules.health.service.work.hccheckplan.IWorkAreaSampleRelationService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class WorkAreaSampleRelationServiceImpl extends BaseServiceImpl<WorkAreaSampleRelationMapper, WorkAreaSampleRelation>
		implements IWorkAreaSampleRelationService {

}
