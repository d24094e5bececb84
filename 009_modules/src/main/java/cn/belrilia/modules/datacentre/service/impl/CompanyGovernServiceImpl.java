/*
 * Looks up one company's governance record for a given year, restricted to valid rows.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.belrilia.modules.datacentre.dao.CompanyGovernMapper;
import cn.belrilia.modules.datacentre.entity.CompanyGovern;
import cn.belrilia.modules.datacentre.service.ICompanyGovernService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 企业治理信息服务实现类
 */
@Service
@Transactional(readOnly = true)
public class CompanyGovernServiceImpl extends ZYJBaseServiceImpl<CompanyGovernMapper, CompanyGovern> implements ICompanyGovernService {

    /**
     * 企业某年度的有效治理信息
     */
    @Override
    public CompanyGovern getGovern(Long cid, Integer governYear) {
        Example example = new Example(CompanyGovern.class);
        // All three conditions are ANDed; if several rows still match, getOneByExample returns the
        // first, and null when none do.
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("governYear", governYear).andEqualTo("isValid", true);
        return getOneByExample(example);
    }
}
