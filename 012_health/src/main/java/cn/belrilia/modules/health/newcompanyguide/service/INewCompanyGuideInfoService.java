/*
 * Declares the main service for NewCompanyGuideInfo records, built on the generic base service for
 * that entity. Its operations fall into groups that share parameter types.
 * NewCompanyGuideInfoModel drives the info, change and unsent-id queries, and
 * NewCompanyGuideChangeRecordModel drives the change operations. CompanySuperviseModel and
 * CompanySuperviseSearchModel carry company import, lookup and paging, and the CompanyUnDeclare
 * models carry the statistics and listing queries. Paged results come back as PageInfo, except
 * getCompanyPage, which returns JqGridData.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseResultModel;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;
import cn.belrilia.modules.health.newcompanyguide.model.CompanyUnDeclareModel;
import cn.belrilia.modules.health.newcompanyguide.model.CompanyUnDeclareStatModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideChangeRecordModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideInfoModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideProcessModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyInfoEditModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyInfoModifyModel;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideInfoVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface INewCompanyGuideInfoService extends IBaseService<NewCompanyGuideInfo> {
    /**
     * Imports a whole list in one call. The outcome comes back as an
     * ImportCompanySuperviseResultModel; an unexpected failure is logged and thrown as a ServiceException.
     */
    ImportCompanySuperviseResultModel batchAddCompanyGuideInfo(List<CompanySuperviseModel> companies);

    List<NewCompanyGuideInfo> listAllNewCompanyGuideInfo();

    PageInfo<NewCompanyGuideInfoVo> getNewCompanyInfoPage(JqGridParam jqGridParam, NewCompanyGuideInfoModel guideInfoModel);

    /**
     * 获取新企业补数据信息
     *
     * @return
     */
    List<NewCompanyGuideLackMaterialVo> getLackMaterialListByLackModel(NewCompanyGuideLackMaterialModel lackMaterialModel);

    String[] getExportColumArray();

    PageInfo<NewCompanyGuideInfoVo> getNewCompanyChangePage(JqGridParam jqGridParam, NewCompanyGuideInfoModel guideInfoModel);


    /**
     * 获取未完成变更的企业数量
     *
     * @param guideInfoModel
     * @param userAreaId
     * @return
     */
    Integer getToChangeCompanyCount(NewCompanyGuideInfoModel guideInfoModel, Long userAreaId);

    /**
     * doChange and doSingleChange take the same NewCompanyGuideChangeRecordModel that the
     * change-record service's add and remove methods accept.
     */
    void doChange(NewCompanyGuideChangeRecordModel changeRecordModel);

    void doSingleChange(NewCompanyGuideChangeRecordModel changeRecordModel);

    void doModify(NewCompanyInfoModifyModel modifyModel);

    List<NewCompanyGuideInfoVo> getSend1SmsInfoVos(List<Long> cids);

    List<NewCompanyGuideInfoVo> getSend2SmsInfoVos(List<Long> cids);

    PageInfo<NewCompanyGuideInfoVo> getModifyRecordPage(JqGridParam jqGridParam, NewCompanyInfoModifyModel modifyModel);

    NewCompanyGuideInfo getByCid(Long cid);

    /**
     * Works on a whole cid list, while updateStep below sets a single cid to an explicit Byte
     * step.
     */
    void updateStep2completed(List<Long> cids);

    void updateStep(Long cid, Byte step);

    List<CompanySuperviseModel> listWaitSureNewCompanyData();

    /**
     *
     * 查询企业信息未编辑的新企业录入信息， 编辑后，企业信息会移除该查询范围。
     * @return
     */
    List<CompanySuperviseModel> listWaitSureNewCompanyData2();

    /**
     * Unlike the other paged queries in this interface, this one returns JqGridData rather than
     * PageInfo.
     */
    JqGridData<CompanySuperviseModel> getCompanyPage(JqGridParam jqGridParam, CompanySuperviseSearchModel queryModel);

    CompanySuperviseModel getCompanyInfo(CompanySuperviseSearchModel model);

    CompanyBaseInfoModel submitCompanyInfo(CompanyBaseInfoModel baseInfoModel, CompanyReportInfo reportInfo, Long cid);

    List<Long> getAllUnSendNewId(NewCompanyGuideInfoModel guideInfoModel);

    List<CompanySuperviseModel> judgeIrsCompanyIsExistInSystem(CompanySuperviseSearchModel model);

    List<NewCompanyGuideInfoVo> getAllNewInfoToTask();

    /**
     * The statistics model is both the filter and the row type here and in
     * getUnDeclareCompanyStatHead, which returns one such model rather than a page.
     */
    PageInfo<CompanyUnDeclareStatModel> getUnDeclareCompanyStatModel(JqGridParam jqGridParam, CompanyUnDeclareStatModel model);

    /**
     * 获取清单制作头部信息
     *
     * @param model
     * @return
     */
    CompanyUnDeclareStatModel getUnDeclareCompanyStatHead(CompanyUnDeclareStatModel model);

    PageInfo<CompanyUnDeclareModel> getUnDeclareCompanyPage(JqGridParam jqGridParam, CompanyUnDeclareModel unDeclare);

    List<CompanyUnDeclareModel> getUnDeclareCompanyList(CompanyUnDeclareModel unDeclare);

    /**
     * Declares a checked Exception, so callers must catch or rethrow it, unlike
     * batchAddCompanyGuideInfo. A whole list goes in and a single CompanySuperviseModel comes
     * back, and isAppAddUser is a Boolean wrapper that can be null.
     */
    CompanySuperviseModel batchAddCompanyGuide(List<CompanySuperviseModel> importDataList, Long userId, Boolean isAppAddUser) throws Exception;

    void editNewCompany(NewCompanyInfoEditModel editModel);

    CompanySuperviseModel companyInfoNoDesensitization(CompanySuperviseSearchModel model);

    /**
     * Same name and return type as the finished-report service's detailCollectGuideInfo, but it
     * takes a NewCompanyGuideInfoModel instead of a NewCompanyGuideProcessParam.
     */
    NewCompanyGuideProcessModel detailCollectGuideInfo(NewCompanyGuideInfoModel guideInfoModel);


    List<Long> getStagebyCids(List<Long> cids,Byte stage);

}
