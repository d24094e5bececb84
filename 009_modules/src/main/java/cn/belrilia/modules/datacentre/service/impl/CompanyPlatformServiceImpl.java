/*
 * Reads a company's platform record, either as a CompanyPlatformModel from a dedicated mapper
 * query or as the valid entity found through an Example on cid.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.belrilia.modules.datacentre.dao.CompanyPlatformMapper;
import cn.belrilia.modules.datacentre.entity.platform.CompanyPlatform;
import cn.belrilia.modules.datacentre.model.platform.CompanyPlatformModel;
import cn.belrilia.modules.datacentre.service.ICompanyPlatformService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 企业平台信息服务实现类
 */
@Service
@Transactional(readOnly = true)
public class CompanyPlatformServiceImpl extends ZYJBaseServiceImpl<CompanyPlatformMapper, CompanyPlatform> implements ICompanyPlatformService {

    @Override
    public CompanyPlatformModel getModelByCid(Long cid) {
        return dao.selectByCid(cid);
    }

    @Override
    public CompanyPlatform getByCid(Long cid) {
        Example example = new Example(CompanyPlatform.class);
        // Invalid rows are ignored; with several valid rows for one cid the first returned is
        // used, and none gives null.
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true);
        return getOneByExample(example);
    }
}
