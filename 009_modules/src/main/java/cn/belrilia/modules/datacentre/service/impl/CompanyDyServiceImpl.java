/*
 * Service for CompanyDy records: finds companies by data-source IDs, bulk-inserts records after
 * assigning missing IDs, and lists records by company ID through an Example on cid. Empty inputs
 * return early without querying or inserting.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.belrilia.modules.datacentre.dao.CompanyDyMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanyDy;
import cn.belrilia.modules.datacentre.service.ICompanyDyService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.snowflake.IdWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 企业动态数据来源服务实现类
 */
@Service
@Transactional(readOnly = true)
public class CompanyDyServiceImpl extends ZYJBaseServiceImpl<CompanyDyMapper, CompanyDy> implements ICompanyDyService {

    @Autowired
    private IdWorker idWorker;

    @Override
    public List<Company> getOnlyCompanyByDataSourceIdExcludeDelete(List<String> dataSourceIds) {
        // An empty list returns a new empty list without calling the mapper.
        return CollectionUtils.isEmpty(dataSourceIds) ? new ArrayList<>() : dao.getOnlyCompanyByDataSourceIdExcludeDelete(dataSourceIds);
    }

    /**
     * 批量新增，未设ID的取雪花ID
     */
    @Override
    @Transactional(readOnly = false)
    public void saveCompanyDyByIdList(List<CompanyDy> companyDyList) {
        if (CollectionUtils.isEmpty(companyDyList)) {
            return;
        }
        // Mutates the caller's objects: in [ID 5, no ID] the first keeps 5 and the second gets a
        // new IdWorker ID.
        companyDyList.stream().filter(dy -> dy.getId() == null).forEach(dy -> dy.setId(idWorker.nextId()));
        dao.insertList2(companyDyList);
    }

    /**
     * 按企业ID查询
     */
    @Override
    public List<CompanyDy> getListByIdList(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return new ArrayList<>();
        }
        Example example = new Example(CompanyDy.class);
        // Matches cid, not the record's own id, so every record of the listed companies is
        // returned.
        example.createCriteria().andIn("cid", ids);
        return dao.selectByExample(example);
    }
}
