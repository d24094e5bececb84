/*
 * Spring bean for company grade history records that gets all its data access from
 * BaseServiceImpl; it adds no methods of its own and, unlike the other company services, carries
 * no Dubbo annotation.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.base.company.CompanyGradeHis;
import cn.belrilia.modules.health.supervise.dao.company.CompanyGradeHisMapper;
import cn.belrilia.modules.health.supervise.service.company.ICompanyGradeHisService;

import jakarta.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 历史分级数据服务实现
 */
@Service
public class CompanyGradeHisService  extends BaseServiceImpl<CompanyGradeHisMapper, CompanyGradeHis> implements ICompanyGradeHisService {

    @Resource
    private CompanyGradeHisMapper companyGradeHisMapper;

}
