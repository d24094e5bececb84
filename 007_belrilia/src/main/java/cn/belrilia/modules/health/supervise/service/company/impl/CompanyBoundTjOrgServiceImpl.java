/*
 * Keeps binding rows that pair a company id (cid) with a tjOrgId, and uses isValid as a
 * soft-delete flag. The paged methods start PageHelper paging and then run the matching list
 * query. Adding a binding skips cids that already have a valid row for the same tjOrgId. Deleting
 * only sets isValid to false. checkIfExistOrg counts valid rows only, so a deleted binding no
 * longer counts and the same pair can be added again as a new row.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.company.CompanyBoundTjOrgMapper;
import cn.belrilia.modules.health.supervise.entity.CompanyBoundTjOrg;
import cn.belrilia.modules.health.supervise.service.company.ICompanyBoundTjOrgService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 单位绑定体检机构信息服务实现
 */
@DubboService
@Transactional(readOnly = true)
public class CompanyBoundTjOrgServiceImpl extends BaseServiceImpl<CompanyBoundTjOrgMapper,
        CompanyBoundTjOrg> implements ICompanyBoundTjOrgService {

    /**
     * 分页加载单位管理页面
     *
     * @param jqGridParam
     * @param orgName
     * @return
     */
    @Override
    public PageInfo<CompanyBoundTjOrg> getPageCompanyBoundTjOrg(JqGridParam jqGridParam, String orgName) {
        // PageHelper.startPage pages the next query run on this thread, and the list call on the
        // next line is that query, so no other mapper call may come between them; PageInfo then
        // reads the total and page numbers from the returned Page list.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo<>(getListCompanyBoundTjOrg(orgName));
    }

    @Override
    public List<CompanyBoundTjOrg> getListCompanyBoundTjOrg(String orgName) {
        // Called directly rather than through the paged method, this returns every row that
        // matches orgName, with no page limit.
        return dao.getListCompanyBoundTjOrg(orgName);
    }

    /**
     * 分页加载单位
     *
     * @param jqGridParam
     * @param param
     * @return
     */
    @Override
    public PageInfo<CompanyBoundTjOrg> getPageCompany(JqGridParam jqGridParam, CompanyBoundTjOrg param) {
        // Same pairing as above: paging is set here and is used up by the single query inside
        // getListCompany.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo<>(getListCompany(param));
    }

    @Override
    public List<CompanyBoundTjOrg> getListCompany(CompanyBoundTjOrg param) {
        return dao.getListCompany(param);
    }

    /**
     * 校验体检机构是否被单位绑定过
     * true 绑定过 不可删除 false 没有绑定 可删除
     *
     * @param tjOrgId 体检机构id
     * @return
     */
    @Override
    public Boolean checkIfExistOrg(Long tjOrgId) {
        // A null id is an error here and does not mean "not bound", so callers get an exception
        // instead of false.
        if (tjOrgId == null) {
            throw new ServiceException("体检机构ID不能为空");
        }
        Example example = new Example(CompanyBoundTjOrg.class);
        Example.Criteria criteria = example.createCriteria();
        // Only valid rows match, so with one valid and one soft-deleted binding for a tjOrgId the
        // list holds one row and the result is true.
        criteria.andEqualTo("tjOrgId", tjOrgId)
                .andEqualTo("isValid", 1);
        List<CompanyBoundTjOrg> list = this.getListByExample(example);
        return !list.isEmpty();
    }

    /**
     * 新增单位绑定体检机构信息
     *
     * @param tjOrgId     体检机构id
     * @param cidList     单位id列表
     * @param operateId   操作人id
     */
    @Override
    @Transactional
    public void addCompanyBoundTjOrg(List<Long> cidList, Long tjOrgId, Long operateId) {
        // A null tjOrgId throws, but a null or empty cid list returns without writing anything.
        if (tjOrgId == null) {
            throw new ServiceException("体检机构ID不能为空");
        }
        if (CollectionUtils.isEmpty(cidList)) {
            return;
        }
        //此企业已存在的绑定体检机构关系
        Example example = new Example(CompanyBoundTjOrg.class);
        example.createCriteria().andEqualTo("tjOrgId", tjOrgId).andIn("cid", cidList).andEqualTo("isValid", 1);

        // Collects the cids from this list that already have a valid binding to the same tjOrgId.
        List<Long> collect = this.getListByExample(example).stream().filter(Objects::nonNull).map(CompanyBoundTjOrg::getCid).collect(Collectors.toList());
        // Changes the caller's list in place, so the list must be mutable whenever some cid is
        // already bound. For example, input [1,2,3] with 2 already bound leaves [1,3] and inserts
        // two rows. A cid that is repeated and not yet bound is inserted once for each time it
        // appears.
        cidList.removeAll(collect);

        List<CompanyBoundTjOrg> list = new ArrayList<>();
        for (Long cid : cidList) {
            CompanyBoundTjOrg companyBoundTjOrg = new CompanyBoundTjOrg();
            // The id comes from the inherited idworker before insert, so each new row has its key
            // before the batch insert runs.
            companyBoundTjOrg.setId(idworker.nextId());
            companyBoundTjOrg.setCid(cid);
            companyBoundTjOrg.setTjOrgId(tjOrgId);
            companyBoundTjOrg.setIsValid(true);
            companyBoundTjOrg.setCreateBy(operateId);
            companyBoundTjOrg.setCreateDate(new Date());
            companyBoundTjOrg.setUpdateBy(operateId);
            companyBoundTjOrg.setUpdateDate(new Date());
            list.add(companyBoundTjOrg);
        }
        // The list is empty when every cid was already bound, and then the batch insert is
        // skipped.
        if (CollectionUtils.isNotEmpty(list)) {
            dao.insertList2(list);
        }
    }

    /**
     * @param idList      单位绑定体检机构信息id
     * @param loginUserId 当前操作人id
     */
    @Override
    @Transactional
    public void deleteCompanyBoundTjOrg(List<Long> idList, Long loginUserId) {
        // A null or empty list returns without any update.
        if (CollectionUtils.isEmpty(idList)) {
            return;
        }
        // Each id becomes an updateByPrimaryKeySelective call that writes only the non-null
        // fields: isValid false and the update audit fields. All other columns stay unchanged, and
        // an id that matches no row updates nothing.
        this.batchUpdateOrInsert(idList, CompanyBoundTjOrgMapper.class, (item, mapper) -> {
            CompanyBoundTjOrg companyBoundTjOrg = new CompanyBoundTjOrg();
            companyBoundTjOrg.setId(item);
            companyBoundTjOrg.setIsValid(false);
            companyBoundTjOrg.setUpdateBy(loginUserId);
            companyBoundTjOrg.setUpdateDate(new Date());
            return mapper.updateByPrimaryKeySelective(companyBoundTjOrg);
        });
    }
}
