package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRisk;
import cn.belrilia.modules.health.supervise.entity.company.RiskLevelRemindInfo;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Risk-level records per company. insertOrUpdate also takes an array of file URLs and returns the
 * saved record. getLastRisk gives one company's latest record, and listAllLastCompanyRisk gives
 * the latest record for every company.
 */
public interface ICompanyRiskService extends IBaseService<CompanyRisk> {
    /**
     * 保存风险等级相关信息
     *
     * @param riskLevel
     * @param currentUserId
     * @return
     */
    CompanyRisk insertOrUpdate(CompanyRisk riskLevel, Long currentUserId, String[] fileUrls);

    /**
     * 根据风险等级id获取风险等级及上传的相关文件等信息
     *
     * @param riskId
     * @return
     */
    CompanyRisk getDetailById(Long riskId);


    /**
     * 查询企业风险等级分页信息
     *
     * @param param
     * @return
     */
    PageInfo<CompanyRisk> page(JqGridParam param);

    /**
     * 获取多个企业风险评估信息
     *
     * @param companyId
     * @return
     */
    List<CompanyRisk> list(Long companyId);

    /**
     * 根据企业id获取最新风险等级
     *
     * @param companyId
     * @return
     */
    CompanyRisk getLastRisk(Long companyId);

    /**
     * 查询风险等级提醒信息
     * @param searchVo
     * @return
     */
    RiskLevelRemindInfo getRiskRemindInfo(CompanySearchVo searchVo);

    /**
     * 查询所有企业的最新风险等级信息
     *
     * @return
     */
    List<CompanyRisk> listAllLastCompanyRisk();
}
