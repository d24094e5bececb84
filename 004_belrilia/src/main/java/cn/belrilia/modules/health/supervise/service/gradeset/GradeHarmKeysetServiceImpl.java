/*
 * Gives GradeHarmKeyset records the CRUD operations inherited from BaseServiceImpl, read-only by
 * default. GradeKeysetServiceImpl relies on its add and getListByExample methods to save and load
 * the harm entries of each grade.
 */
package cn.belrilia.modules.health.supervise.service.gradeset;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.gradeset.GradeHarmKeysetMapper;
import cn.belrilia.modules.health.supervise.entity.gradeset.GradeHarmKeyset;

import jakarta.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class GradeHarmKeysetServiceImpl extends BaseServiceImpl<GradeHarmKeysetMapper,GradeHarmKeyset> implements IGradeHarmKeysetService {
    @Resource
    private GradeHarmKeysetMapper gradeHarmKeysetMapper;

}
