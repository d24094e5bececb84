/*
 * Manages local su_company rows with tk.mybatis Example queries; each Example built here requires
 * isValid true. getExample turns a CompanySearchVo into filters shared by the list and count
 * methods. checkSuCompanyExists guards saveSuCompany against duplicates. Writes go through the
 * inherited add, update and delete helpers with the acting user id.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.dao.company.SuCompanyMapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.company.SuCompany;
import cn.belrilia.modules.health.supervise.service.company.ISuCompanyService;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 企业信息服务层实现
 *
 */
@Service("superviseSuCompanyServiceImpl")
@DubboService
@Transactional(readOnly = true)
public class SuCompanyServiceImpl extends BaseServiceImpl<SuCompanyMapper, SuCompany> implements ISuCompanyService {

    /**
     * 查询条件：企业名称（原名称或平台名称）、统一社会信用代码、地区、数据类别、权限内企业
     */
    private Example getExample(CompanySearchVo vo) {
        // The name test is a separate OR group added with example.and(), so the query reads:
        // valid, plus the other filters, plus (oldName like or platformName like). Example: the
        // name abc matches either column containing abc. dataCategory and dataCategoryList both
        // apply when both are set, so a single category outside the list gives no rows. A null or
        // empty jurisdictionCids adds no restriction on belriliaCid.
        Example example = new Example(SuCompany.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("isValid", true);
        if (StringUtils.isNotBlank(vo.getName())) {
            example.and().orLike("oldName", "%" + vo.getName() + "%").orLike("platformName", "%" + vo.getName() + "%");
        }
        if (StringUtils.isNotBlank(vo.getUnifiedSocialCc())) {
            criteria.andEqualTo("unifiedSocialCc", vo.getUnifiedSocialCc());
        }
        if (vo.getAreaId() != null) {
            criteria.andEqualTo("areaId", vo.getAreaId());
        }
        if (vo.getDataCategory() != null) {
            criteria.andEqualTo("dataCategory", vo.getDataCategory());
        }
        if (vo.getDataCategoryList() != null && !vo.getDataCategoryList().isEmpty()) {
            criteria.andIn("dataCategory", vo.getDataCategoryList());
        }
        if (vo.getJurisdictionCids() != null && !vo.getJurisdictionCids().isEmpty()) {
            criteria.andIn("belriliaCid", vo.getJurisdictionCids());
        }
        return example;
    }

    @Override
    public List<SuCompany> listCompanyInfo(CompanySearchVo vo) {
        return getListByExample(getExample(vo));
    }

    @Override
    public int countCompanyInfo(CompanySearchVo vo) {
        // Counts with the same filters as listCompanyInfo, so both agree for one search.
        return getCountByExample(getExample(vo));
    }

    @Override
    @Transactional(readOnly = false)
    public SuCompany saveOrUpdateSuCompany(SuCompany suCompany, Long currentUserId) {
        // A null id means a new row via add. Otherwise the entity is updated and the same object
        // is returned.
        if (suCompany.getId() == null) {
            return add(suCompany, currentUserId, null);
        }
        update(suCompany, currentUserId);
        return suCompany;
    }

    /**
     * 新增企业，未填地区时取操作机构的地区；同一统一社会信用代码（或名称）的企业已存在时不能新增
     */
    @Override
    @Transactional(readOnly = false)
    public SuCompany saveSuCompany(SuCompany suCompany, Organization org, Long user) throws Exception {
        // The duplicate check runs before the area default, so it sees only the caller's values.
        if (checkSuCompanyExists(suCompany) != null) {
            throw new Exception("企业已存在");
        }
        if (suCompany.getAreaId() == null && org != null) {
            suCompany.setAreaId(org.getAreaId());
        }
        return add(suCompany, user, null);
    }

    /**
     * 按统一社会信用代码和企业名称（原名称或平台名称）删除（置为无效）
     */
    @Override
    @Transactional(readOnly = false)
    public void delCompany(String licenseNumber, String regFullName, Long user) {
        Example example = new Example(SuCompany.class);
        // The code must match exactly and the name must equal oldName or platformName. Each
        // matching valid row is deleted one by one with the user id.
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("unifiedSocialCc", licenseNumber);
        example.and().orEqualTo("oldName", regFullName).orEqualTo("platformName", regFullName);
        for (SuCompany suCompany : getListByExample(example)) {
            delete(suCompany, user);
        }
    }

    @Override
    public SuCompany getSuCompanyByBelriliaCid(Long companyId) {
        // When several valid rows share the id, only the first returned row is used.
        List<SuCompany> list = getListByBelriliaIds(Collections.singletonList(companyId));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    @Transactional(readOnly = false)
    public void update(SuCompany suCompany, Organization org, Long user) {
        update(suCompany, user);
    }

    @Override
    public List<SuCompany> listSuCompany(SuCompany suCompany) {
        // Matches on the probe's non-null fields, as tk.mybatis select does; isValid is filtered
        // only if it is set on the probe.
        return dao.select(suCompany);
    }

    /**
     * 按统一社会信用代码查找有效企业，没有代码时按名称查找
     */
    @Override
    public SuCompany checkSuCompanyExists(SuCompany suCompany) {
        Example example = new Example(SuCompany.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("isValid", true);
        // The code takes priority: when it is present, the name is ignored. With neither code nor
        // name, null is returned, so saveSuCompany lets such a company through.
        if (StringUtils.isNotBlank(suCompany.getUnifiedSocialCc())) {
            criteria.andEqualTo("unifiedSocialCc", suCompany.getUnifiedSocialCc());
        } else if (StringUtils.isNotBlank(suCompany.getOldName())) {
            criteria.andEqualTo("oldName", suCompany.getOldName());
        } else {
            return null;
        }
        return getOneByExample(example);
    }

    /**
     * 操作机构接收企业：企业归入该机构的地区
     */
    @Override
    @Transactional(readOnly = false)
    public int accept(SuCompany id, Organization org, Long loginUserId) {
        // Builds a sparse entity with only id, area and update info, so the selective update
        // leaves every other column intact. Only the id of the passed entity is read.
        SuCompany suCompany = new SuCompany();
        suCompany.setId(id.getId());
        suCompany.setAreaId(org.getAreaId());
        setUpdateInfo(suCompany, loginUserId);
        return dao.updateByPrimaryKeySelective(suCompany);
    }

    @Override
    public List<SuCompany> getListByBelriliaIds(List<Long> belriliaIds) {
        // Null or empty input returns a new empty list without querying, which also avoids an
        // empty IN clause.
        if (belriliaIds == null || belriliaIds.isEmpty()) {
            return new ArrayList<>();
        }
        Example example = new Example(SuCompany.class);
        example.createCriteria().andEqualTo("isValid", true).andIn("belriliaCid", belriliaIds);
        return getListByExample(example);
    }

    /**
     * 根据企业名称或统一社会信用代码查询列表
     *
     * @param name       企业名称
     * @param creditCode 统一社会信用代码
     */
    @Override
    public List<CompanySuperviseModel> getListByNameOrCreditCode(String name, String creditCode, Long workId) {
        return dao.getByNameOrCreditCode(name, creditCode, workId);
    }

    @Override
    public PageInfo<CompanySuperviseModel> getPageListByNameOrCreditCode(Long workId, String keyWord,
                                                                         Byte areaLevel, Long areaId, JqGridParam param) {
        // The false argument turns off PageHelper's count query, so the PageInfo is built without
        // a separate total count.
        PageHelper.startPage(param.getPage(), param.getRows(), false);
        return new PageInfo<>(dao.getListByNameOrCreditCode(workId, keyWord, areaLevel, areaId));
    }

    /**
     * 获取选中企业总数
     *
     * @param keyWord 企业名称或统一社会信用代码
     * @param areaId  地区ID
     */
    @Override
    public Integer getChooseCompanyTotal(Long workId, String keyWord, Byte areaLevel, Long areaId) {
        return dao.getChooseCompanyTotal(workId, keyWord, areaLevel, areaId);
    }
}
