package cn.belrilia.modules.health.dataservice.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.bx.model.CompanyRefVo;
import cn.belrilia.modules.health.dataservice.entity.CompanyBaseDcInfo;
import cn.belrilia.modules.health.dataservice.entity.CompanyBaseDcInfoVo;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 *@description: 单位基本信息 Service
 */
public interface ICompanyBaseDcInfoService{
    
    /**
    * 更新符合创德推送的单位信息
    */
    void regularlyUpdateData() throws Exception;

    /**
    * 分页检索
    */
    PageInfo<CompanyBaseDcInfo> getCompanyBaseDcInfoServicePage(Integer pageNum, Integer pageSize,
                                                        String name, Long cid, String registrationNumber,
                                                        String reportStatus);
    /**
    * 获取保险的单位信息
    */
    PageInfo<CompanyRefVo> listBxCompany(Integer pageNum, Integer pageSize,
                                         String name, Long cid,
                                         String registrationNumber, String reportStatus);
                                         
    /**
     * 手动更新创德推送信息.
    */
    Integer updateChuangdePushInfo(String uniqueCode) throws Exception;

    /**
     * 根据单位id 批量创德推送.
    */
    Integer updateChuangdePushInfoByCid(List<Long> cids) throws Exception;

    /**
     * 监察单位查看创德信息Page.
    */
    PageInfo<CompanyBaseDcInfoVo>  getCompanyBaseInfoPushList(CompanySuperviseSearchModel searchModel,
                                                              JqGridParam jqGridParam);

    /**
     * 自查自纠报告信息  getSelfReportPassByCids
    */
    List<CompanyHsePreventionControlSelfJudge> getSelfReportPassByCids(List<Long> cids);

}
