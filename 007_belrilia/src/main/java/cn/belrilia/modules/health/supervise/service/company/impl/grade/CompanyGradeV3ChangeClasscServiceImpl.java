/*
 * Stores a batch of CompanyGradeV3ChangeClassc rows in one transaction through the mapper's
 * insertList2 bulk insert.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3ChangeClassc;
import cn.belrilia.modules.health.supervise.dao.company.grade.CompanyGradeV3ChangeClasscMapper;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3ChangeClasscService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CompanyGradeV3ChangeClasscServiceImpl extends BaseServiceImpl<CompanyGradeV3ChangeClasscMapper, CompanyGradeV3ChangeClassc> implements ICompanyGradeV3ChangeClasscService {

    /**
     * 保存分类变更原因数据
     * @param classcList
     */
    @Override
    @Transactional
    public void insertClasscList(List<CompanyGradeV3ChangeClassc> classcList) {
        // A null or empty list returns early, so the mapper is never called with nothing to insert
        // and no row is written.
        if(CollUtil.isEmpty(classcList)){
            return;
        }
        dao.insertList2(classcList);
    }
}
