package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceTryCompanyInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceTryCompanyInfoVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

/**
 *
 * 试点企业信息
 */
public interface INewComplianceTryCompanyInfoService extends IBaseService<NewComplianceTryCompanyInfo> {
    /**
     * 获取数据库存在 安全达标的Cid
     * @param codes
     * @return
     */
    List<NewComplianceTryCompanyInfo> getComplianceCids(List<Long> codes);

    /**
     * 初始化表 NewComplianceTryCompanyInfo 试点企业信息表
     * @param cid
     */
    void initComplianceTryCompanyInfo(Long cid);

    /**
     * 全市企业达标排名筛选
     * @param jqGridParam
     * @param model
     * @return
     * @throws HealthException
     */
    PageInfo<NewComplianceTryCompanyInfoVo> getComplianceTryCompanyList(JqGridParam jqGridParam, String model) throws HealthException;


}
