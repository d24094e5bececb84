package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeAddModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeChooseModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeImportModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeWorkMode;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeAutoChangeVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeConfirmedByJurisdictionExportDto;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeInfoDetailWithDraftVo;

import com.github.pagehelper.PageInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 企业信息变更详情Service
 * </p>
 *
 */
public interface ICompanyChangeInfoDetailService extends IBaseService<CompanyChangeInfoDetail> {

    /***
     * 功能描述: [查询已删除的差错变更详情]
     * @return List<CompanyChangeInfoDetail>
     */
    public List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailListData(Long areaId, Integer type, String comName, Integer deleteFlag);

    /**
     * @Description:企业变更详情列表 - 过滤已删除的详情记录和不是本年度的
     * @param jqGridParam
     * @param searchModel
     * @return
     */
    PageInfo<CompanyChangeInfoDetail> getCompanyChangeInfoDetailList(JqGridParam jqGridParam,
                                                                     CompanyChangeSearchModel searchModel);

    /***
     * 被侵害企业企业变更详情列表 - 过滤已删除的详情记录和不是本年度的
     * @param jqGridParam
     * @param searchModel
     * @return
     */
    PageInfo<CompanyChangeInfoDetail> getVictimsCompanyChangeInfoDetailList(JqGridParam jqGridParam,
                                                                     CompanyChangeSearchModel searchModel);

    /**
     * @Description:截止稽查局确认企业变更表 - 过滤已删除的详情记录和不是本年度的
     * @param jqGridParam
     * @param searchModel
     * @return
     */
    PageInfo<CompanyChangeInfoDetail> getListWorkAndConfirmedByJurisdictionDetailList(JqGridParam jqGridParam,
                                                                                      CompanyChangeSearchModel searchModel);

    /**
     * @desc : IRS按状态查询变更企业
     */
    PageInfo<CompanyChangeInfoDetail> getNewCompanyPageInDifferentStatus(JqGridParam jqGridParam,
                                                               CompanyChangeSearchModel searchModel);

    /**
     * @Description:新增企业变更详情表单个非成员单位
     * @param companyChangeAddModel
     * @return
     */
    CompanyChangeInfoDetail addCompanyToChange(CompanyChangeAddModel companyChangeAddModel);

    /**
     * This is the batch counterpart of addCompanyToChange, fed with rows parsed from a spreadsheet
     * import. The deprecated variant below takes a Long named connectPhone and has no organization
     * id. This method takes the organization id and the operator id separately, so each added
     * detail can be tied to both. The changeTp argument selects the change type for every row in
     * the batch, so rows of different change types need separate calls.
     */
    Integer addBatchCompanyToChangeFromExcel(List<CompanyChangeImportModel> companyChangeImportModels, Long orgId, Integer changeTp, Long operatorId);

    /**
     * Marked deprecated, so callers compile with a warning; addBatchCompanyToChangeFromExcel above
     * is the variant with explicit organization and operator ids. ICompanyChangeProviderService
     * declares a method with this same name but a different parameter list: a cid, the change type
     * and a user id. Check which interface a caller holds before changing either signature.
     */
    @Deprecated
    Integer addCompanyChangeInfoFromExcel(List<CompanyChangeImportModel> companyChangeImportModels, Integer changeTp, Long connectPhone);

    /**
     * @Description:删除企业变更表单所有成员单位
     * @param changeInfoId
     * @param cid
     */
    void removeCompanyToChange(Long changeInfoId, Long cid);

    /**
     * @Description:获取企业变更详情关联企业信息表数据
     * @param cid
     * @param status
     * @return
     */
    CompanyChangeInfoDetail getCompanyChangeInfoDetailWithComInfo(Long cid, Integer status);

    /**
     * @Description:更新企业变更详情状态-乐观锁
     * @param changeInfoId
     * @param cid
     * @param oldStatus
     * @param newStatus
     */
    void updateDetailStatus(Long changeInfoId, Long cid, Integer oldStatus, Integer newStatus);

    /***
     * 功能描述:批量更新企业变更详情状态
     *
     * @param changeInfoId
     * @param cids
     * @param oldStatus
     * @param newStatus
     */
    void batchUpdateDetailStatus(Long changeInfoId, List<Long> cids, Integer oldStatus, Integer newStatus);

    /**
     * @Description:更新企业变更详情状态为已导出
     * @param changeInfoId
     */
    void updateDetailStatusExcludeConfirmed(Long changeInfoId);

    /**
     * @Description:衣变更的存量和条件都筛选为存量企业，则获取该筛选条件下属于省里的企业（排除塞选条件下区局）将其分级状态更新为省局已审核
     * @param changeInfoId 企业变更id
     * @return
     */
    List<CompanyChangeInfoDetail> getDataExcludeConfirmed(Long changeInfoId);

    /**
     * @Description:获取单个企业变更详情
     * @param changeInfoId
     * @param cid
     * @return
     */
    CompanyChangeInfoDetail getOneCompanyChangeInfoDetail(Long changeInfoId, Long cid);

    /**
     * @Description:获取企业变更详情列表
     * @param changeInfoId
     * @param cid
     * @return
     */
    List<CompanyChangeInfoDetail> getListCompanyChangeInfoDetail(Long changeInfoId, List<Long> cid);


    /***
     * 功能描述: [获取截止稽查局确认企业变更的数据]
     * @param areaId
     * @param flag
     * @return List<CompanyChangeInfo>
     */
    List<CompanyChangeInfo> getCompanyChangeInfoConfirmedByJurisdiction(Long areaId, Byte flag);

    /***
     * 功能描述: [导出已经被IRS审核完的变更统计数据的企业信息]
     * @param areaId
     * @param flag
     * @param changeTp
     * @return List<CompanyChangeConfirmedByJurisdictionExportDto>
     */
    List<CompanyChangeConfirmedByJurisdictionExportDto> exportConfirmedByJurisdiction(Long areaId, Byte flag, Integer changeTp);


    /**
     * @Description:被侵害企业 -获取指定状态的某次变更的非成员单位信息
     * @param changeInfoId
     * @param status
     * @return
     */
    List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailListByChangeInfoId(Long changeInfoId, Integer status);

    /**
     * @Description:根据状态、变更类型、主表id、获取企业信息
     * @param changeType
     * @param changeInfoId
     * @param states
     * @return
     */
    List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailListByParams(CompanyChangeTypeEnum changeType, Long changeInfoId, List<Integer> states);

    /**
     * @Description:根据企业染色变更id，返回该id下所有已办理、已退回、已确认、顺延 的cid条件
     * @param changeId
     * @return
     */
    List<String> getAlreadyFcythCompanyByChangeId(Long changeId);

    /**
     * @Description:根据变更id获取变更主体信息
     * @param changeId
     * @return
     */
    List<Company> getChangCompanyInfoByChangeId(Long changeId);

    /**
     * 根据企业变更详情冗余企业存量状态分组
     *
     * @param changeId
     * @return
     */
    Map<Integer, Integer> getCompanyNumsGroupByRedundantBusinessState(Long changeId);

    /***
     * 功能描述:
     * @param changeId
     * @param status
     * @return
     */
    List<CompanyChangeChooseModel> export2hr(Long changeId, Integer status);

    /***
     * 功能描述: 增量发送短信时，启动企业变更更接口
     * @param workMode
     * @return
     */
    Boolean workStartByManuOrAuto(CompanyChangeWorkMode workMode);

    /***
     * 功能描述: [查询系统自动变更信息]
     * @return List<CompanyChangeInfoDetail>
     */
    List<CompanyChangeInfoDetail> needAutoDataList();

    /***
     * 功能描述: [获取（长生物变更未决）处于停产的企业]
     * @return Integer
     */
    Integer needChangeWorkStart(HashSet<Long> cids);
    /***
     * 功能描述: [处理需变更确认的企业]
     * @return Integer
     */
    Integer needChangeConfirm(HashSet<Long> cids);

    /***
     * 功能描述: 查询废企业并查询变更详情表同社会信用代码时间最靠前的一个企业
     *
     * @param jqGridParam
     * @param searchModel
     * @return com.github.pagehelper.PageInfo<cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeAutoChangeVo>
     */
    PageInfo<CompanyChangeAutoChangeVo> getAutoChangeList(JqGridParam jqGridParam, CompanyChangeSearchModel searchModel);
    /***
     * 功能描述: 查询某次变更的所有非成员单位
     *
     * @param searchModel
     * @return java.util.List<cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeAutoChangeVo>
     */
    List<CompanyChangeAutoChangeVo> getAutoChangeAllList(CompanyChangeSearchModel searchModel);

    /***
     * 功能描述: 获取企业改制详情
     *
     * @param changeId
     * @return java.util.List<cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail>
     */
    List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailByChangeId(Long changeId);

    /***
     * 功能描述: 删除监管流程
     *
     * @param cid
     * @param remark
     * @param userId
     * @param changeTp
     * @param userName
     * @return java.lang.Integer
     */
    Integer delCompanyProcessByCid(Long cid, String remark, Long userId, Long changeTp, String userName);

    /***
     * 功能描述: 是否存在收转省局的企业变更数据
     *
     * @param changeId
     * @return java.lang.Integer
     */
    Integer isHaveTransProvincialData(Long changeId);

    /***
     * 功能描述: 根据变更id删除企业变更详情
     *
     * @param changeInfoId
     * @return java.lang.Integer
     */
    Integer delByChangeInfoId(Long changeInfoId);

    /**
     * 根据主键id和变更类型获取详情, 会判断是否存在草稿版本 优先获取草稿
     * @param ids
     * @param changeType
     * @return
     */
    List<CompanyChangeInfoDetailWithDraftVo> getCompanyChangeInfoDetailWithDraftVoList(List<Long> ids, Integer changeType);
}
