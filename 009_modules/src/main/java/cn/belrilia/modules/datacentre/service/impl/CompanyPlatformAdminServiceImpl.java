/*
 * Builds the operations-backend view of a company and lists companies for it. The detail view is
 * assembled from five separate mapper queries keyed by the same company ID under the class-level
 * read-only transaction; the list is one query driven by the search model.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.belrilia.modules.datacentre.dao.CompanyPlatformAdminMapper;
import cn.belrilia.modules.datacentre.entity.platformAdmin.CompanyPlatformAdmin;
import cn.belrilia.modules.datacentre.model.platformAdmin.CompanyModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminListModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminSearchModel;
import cn.belrilia.modules.datacentre.service.ICompanyPlatformAdminService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 运营后台企业信息服务实现类
 */
@Service
@Transactional(readOnly = true)
public class CompanyPlatformAdminServiceImpl extends ZYJBaseServiceImpl<CompanyPlatformAdminMapper, CompanyPlatformAdmin> implements ICompanyPlatformAdminService {

    /**
     * 企业基础、治理、平台、运营后台及监管各部分信息
     */
    @Override
    public CompanyModel getCompanyPlatformAdminModel(Long cid) {
        CompanyModel model = new CompanyModel();
        // Each section comes from its own query; the model holds whatever each returns, with no
        // check between them.
        model.setCompanyBaseModel(dao.selectCompanyBaseInfoModel(cid));
        model.setCompanyGovernModel(dao.selectCompanyGovernModel(cid));
        model.setCompanyPlatformModel(dao.selectCompanyPlatformModel(cid));
        model.setCompanyPlatformAdminModel(dao.selectCompanyPlatformAdminModel(cid));
        model.setCompanySuperviseModel(dao.selectCompanySuperviseModel(cid));
        return model;
    }

    @Override
    public List<CompanyPlatformAdminListModel> getCompanyList(CompanyPlatformAdminSearchModel searchModel) {
        return dao.selectCompanyList(searchModel);
    }
}
