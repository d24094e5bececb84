/*
 * Read-side queries over Company records for a supervision home page: two statistics, each offered
 * as a full list and as a page, plus an org-id lookup whose List<Long> result has the exact type
 * getOrgAndEmpInfo takes. The type-level @Transactional asks Spring to run each implementing
 * method in a default transaction, rolling back on runtime exceptions.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.supervise.vo.company.CompanyDutyItem;
import cn.belrilia.modules.health.supervise.vo.company.SuperviseHomeCompanyVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 企业信息表 服务类
 * </p>
 *
 */
@Transactional
public interface ISuperviseHomeCompanyService extends IBaseService<Company> {

    //尘毒行业企业分布统计
    List<SuperviseHomeCompanyVo> listSuperviseHomeCompanyIndu(CompanySuperviseSearchModel searchModel);

    /**
     * Paged twin of the list method above: same search model plus JqGridParam, with results
     * wrapped in PageHelper's PageInfo.
     */
    PageInfo<SuperviseHomeCompanyVo> pageSuperviseHomeCompanyIndu(JqGridParam jqGridParam, CompanySuperviseSearchModel searchModel);

    //尘毒因素企业分布统计
    List<SuperviseHomeCompanyVo> listSuperviseHomeCompanyHarm(CompanySuperviseSearchModel searchModel);

    PageInfo<SuperviseHomeCompanyVo> pageSuperviseHomeCompanyHarm(JqGridParam jqGridParam, CompanySuperviseSearchModel searchModel);

    List<Long> getHaveProjectInAreaOrgIds(Long areaId, Byte orgType);

    /**
     * haveProjectInAreaOrgIds can be fed straight from getHaveProjectInAreaOrgIds with the same
     * areaId and orgType.
     */
    CompanyDutyItem getOrgAndEmpInfo(Long areaId, Byte orgType, List<Long> haveProjectInAreaOrgIds, Integer selectYear);

}
