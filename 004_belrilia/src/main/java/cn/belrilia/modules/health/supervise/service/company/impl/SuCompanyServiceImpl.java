package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.dao.company.SuCompanyMapper;
import cn.belrilia.modules.health.supervise.entity.company.SuCompany;
import cn.belrilia.modules.health.supervise.service.company.ISuCompanyService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业信息服务层实现
 *
 */
@Service("superviseSuCompanyServiceImpl")
@DubboService
@Transactional(readOnly = true)
public class SuCompanyServiceImpl extends BaseServiceImpl<SuCompanyMapper, SuCompany> implements ISuCompanyService {

    /**
     * 根据企业名称或统一社会信用代码查询列表
     *
     * @param name       企业名称
     * @param creditCode 统一社会信用代码
     */
    @Override
    public List<CompanySuperviseModel> getListByNameOrCreditCode(String name, String creditCode, Long workId) {
        // Pass-through; null filters reach the mapper unchanged.
        return dao.getByNameOrCreditCode(name, creditCode, workId);
    }

    @Override
    public PageInfo<CompanySuperviseModel> getPageListByNameOrCreditCode(Long workId, String keyWord,
                                                                         Byte areaLevel, Long areaId, JqGridParam param) {
        // The third argument false turns off PageHelper's count query, so the PageInfo total is
        // not a full count. getChooseCompanyTotal takes the same filters and returns the count.
        PageHelper.startPage(param.getPage(), param.getRows(), false);
        List<CompanySuperviseModel> list = dao.getListByNameOrCreditCode(workId, keyWord, areaLevel, areaId);
        return new PageInfo<>(list);
    }

    /**
     * 获取选中企业总数
     *
     * @param keyWord 企业名称或统一社会信用代码
     * @param areaId  地区ID
     */
    @Override
    public Integer getChooseCompanyTotal(Long workId, String keyWord, Byte areaLevel, Long areaId) {
        // Uses the same filters as getPageListByNameOrCreditCode and supplies the total that paged
        // call does not compute.
        return dao.getChooseCompanyTotal(workId, keyWord, areaLevel, areaId);
    }
}
