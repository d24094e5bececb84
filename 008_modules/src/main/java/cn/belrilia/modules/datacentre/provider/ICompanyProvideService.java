package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.datacentre.model.supervise.CompanySelfReportModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ICompanyProvideService {
    List<CompanyGradeModel> listComapnyGradeInfo(List<Long> cids);

    /**
     * Takes no cids, unlike listComapnyGradeInfo above.
     */
    List<CompanyGradeModel> listComapnyGradeInfo2();

    /**
     * V3 variant that returns CompanyGradeModelV3 for the given cids.
     */
    List<CompanyGradeModelV3> listComapnyGradeInfoV3(List<Long> cids);


    List<CompanySelfReportModel> listSelfReportCompany();


    /**
     * 获取企业信息，不包含企业扩展信息以及企业相关规章制度信息。
     * select  FROM Company
     * @param cids cids
     * @param params 参数 includeCodeNameStyle = true 。则返回实体增加"UnitCode | UserName | UserPhone"
     * @return
     */
    List<CompanyBaseInfoModel> getCompanyBaseInfoList(List<Long> cids ,Map<String, Object> params);

    /**
     * 更新开业时间
     *
     * @param id
     * @param productionTime
     */
    void updateProductionTime(Long id, Date productionTime);


    /**
     * Codes and names come in as two separate lists, but the result is one map keyed by String.
     */
    Map<String, CompanyBaseInfoModel> getCompanyUnifiedSocialCcIdMap(List<String> companyNameList,List<String> unifiedSocialCcList);


    /**
     * Returns a company id rather than a Boolean, like judgeNewCompanyBetaByCid below.
     */
    Long judgeCompanyTrainingBaseByCid(Long cid);


    /**
     * 判断企业是不是四新 企业
     *
     * @param cid
     * @return 企业id
     */
    Long judgeNewCompanyBetaByCid(Long cid);
}
