package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceTryCompanyWork;

import java.util.List;

/**
 * <p>
 * 合规化引用工种表 服务类
 * </p>
 *
 */
public interface IComplianceTryCompanyWorkService extends IBaseService<ComplianceTryCompanyWork> {

    /**
     * 查询引用的行业工种对应关系
     *
     * @param cid 企业id
     * @return 引用的行业工种对应关系列表
     */
    List<ComplianceTryCompanyWork> getTryCompanyRefInfo(Long cid);

    /**
     * 查询工种是否重复
     * @param companyIndustry
     * @param cid
     */
    Integer getListByWorkAndCid(Long companyIndustry, Long cid);

    /**
     * 批量修改企业引用数据对应工种
     *
     * @param list
     */
    Integer batchUpdateCompanyWorkList(List<ComplianceTryCompanyWork> list);

}
