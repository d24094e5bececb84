package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceTryCompanyInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceTryCompanyInfoVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

/**
 * <p>
 * 合规化-试用期企业信息 服务类
 * </p>
 *
 */
public interface IComplianceTryCompanyInfoService extends IBaseService<ComplianceTryCompanyInfo> {

    /**
     * 获取根据试用到期天数排序的合规化试用公司cid集合
     * @param cids 安全包到期企业ids
     */
    List<ComplianceTryCompanyInfo> getComplianceCids(List<Long> cids);

    /**
     * 开通试用记录
     * @param cid 企业id
     */
    void initComplianceTryCompanyInfo(Long cid);

    /**
     * 分页获取合规需解决事项列表
     *
     * @param jqGridParam 分页参数对象
     * @param keyword     企业名称
     */
    PageInfo<ComplianceTryCompanyInfoVo> getComplianceTryCompanyList(JqGridParam jqGridParam, String keyword) throws HealthException;

}
