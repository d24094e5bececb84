package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeChooseModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeEnterpriseVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeTypeUnconfirmedInfoVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 企业信息变更Service
 * </p>
 *
 */
public interface ICompanyChangeInfoService extends IBaseService<CompanyChangeInfo> {

    /***
     * 功能描述:
     * @param year
     * @param areaId
     * @param flag
     * @param status
     * @return
     */
    Integer getBackNumByArea(Integer year, Long areaId, Byte flag, Integer status);

    /**
     * @Description:根据主表changeInfoId，获取该主表相信变更数据，统计 待IRS审核企业个数（IRS退回->省局退回）和（IRS确认->省局确认）
     * @param changeInfoId
     * @return
     */
    Map<String, Integer> getCompanyDetailStatusNumsByChangeId(Long changeInfoId);

    /***
     *  IRS按状态查询变更企业
     * @param changeInfoId
     * @param flag
     * @return
     */
    Map<String, Integer> getCompanyDetailStatusNumsByChangeId5(Long changeInfoId, Byte flag);


    /***
     *  IRS按状态查询变更企业
     * @param changeInfoId
     * @param flag
     * @return
     */
    Map<String, Integer> getNewCompanyCountInDifferentStatus(Long changeInfoId, Byte flag);

    /**
     * @Description:获取变更剩余量
     * @param changeInfoId
     * @return
     */
    Boolean getRemainingAuditQuantity(Long changeInfoId);

    /***
     * 功能描述: [查询本地的企业变更）
     * @param jqGridParam
     * @param model
     * @return com.github.pagehelper.PageInfo<CompanyChangeInfo>
     */
    PageInfo<CompanyChangeInfo> getCompanyChangeInfoList(JqGridParam jqGridParam,
                                                         CompanyChangeSearchModel model);

    /***
     * 功能描述: [省局IRS查询各地变更]
     * @param jqGridParam
     * @param model
     * @return com.github.pagehelper.PageInfo<CompanyChangeInfo>
     */
    PageInfo<CompanyChangeInfo> getNewCompanyChangeInfoList(JqGridParam jqGridParam,
                                                            CompanyChangeSearchModel model);

    /**
     * @Description:获取企业变更任务列表,不同办结状态下的企业个数
     * @param areaId
     * @param areaLevel
     * @param works
     * @return
     */
    List<CompanyChangeTypeUnconfirmedInfoVo> getChangeTypeUnconfirmedList(Long areaId,Byte areaLevel,List<Integer> works);

    /**
     * @Description:获取企业变更任务列表,不同办结状态下的企业个数
     * @param areaId
     * @param areaLevel
     * @param works
     * @return
     */
    List<CompanyChangeTypeUnconfirmedInfoVo> getClueTypeUnconfirmedList(Long areaId, Byte areaLevel, List<Integer> works, Byte transType);

    /**
     * @Description:获取各个地市初化业务未办结企业数(包括截止稽查局确认的)
     * @param areaId
     * @param areaLevel
     * @return
     */
    Long getIntoLocalUnconfirmedNum(Long areaId,Byte areaLevel);

    /**
     * @Description:获取进入地环节的地区id集合
     * @param changeInfoId
     * @return
     */
    List<Long> getIntoLocalOrgIdListByChangeId(Long changeInfoId);

    /**
     * @desc:获取筛选企业 不同办结状态下的企业个数
     * @param jqGridParam
     * @param model
     * @return
     */
    PageInfo<CompanyChangeChooseModel> getCompanyChooseList(JqGridParam jqGridParam, CompanyChangeSearchModel model);

    /**
     * @desc:IRS端 ： 获取筛选企业 不同办结状态下的企业
     * @param jqGridParam
     * @param model
     * @return
     */
    PageInfo<CompanyChangeChooseModel> getChooseNewCompanyList(JqGridParam jqGridParam, CompanyChangeSearchModel model);

    /**
     * @desc:获取筛选企业 不同办结状态下的企业个数
     * @param model
     * @return
     */
    Long getCompanyChooseCount(CompanyChangeSearchModel model);

    /**
     * @desc:获取IRS端 ： 获取筛选企业 不同状态下的企业的个数数据
     * @param model
     * @return
     */
    Long getChooseNewCompanyListCount(CompanyChangeSearchModel model);

    /**
     * @Description:根据变更id查询是否有子公司/母公司
     * @param changeInfoId
     * @return
     */
    Boolean checkHaveSubCompany(Long changeInfoId);

    /**
     * @Description:(废弃)根据变更id查询子公司/母公司是否同一监管地区以及是否存在剔除企业且流程未断
     * @param changeInfoId
     * @return
     */
    Boolean checkHaveSubCompanyWithNoConflict(Long changeInfoId);

    /**
     * 根据变更id分组查询企业个数
     *
     * @param changeInfoId
     * @return
     */
    Map<Integer, Integer> getCompanyNumsGroupByBusinessState(Long changeInfoId);

    /***
     * 功能描述: 查看当前企业的监管流程是否是正式版
     * @param changeInfoId
     * @param cid
     * @return
     */
    List<CompanyChangeInfoDetail> getCompanyIsFormalProcess(Long changeInfoId, Long cid);

    /***
     * 功能描述: 批量查看当前企业的监管流程是否是正式版
     * @param changeInfoId
     * @param cids
     * @return
     */
    List<CompanyChangeInfoDetail> getCompanyIsFormalProcessByCidList(Long changeInfoId, List<Long> cids);

    /**
     * @Description:根据cid判断是否有被侵害企业（获取本年度和前一年度）
     * @param changeTp
     * @param year
     * @param cidList
     * @return
     */
    List<Long> getCompanyCidIsVictimsByCidList(Integer changeTp, Integer year, List<Long> cidList);

    /**
     * @Description:获取被侵害企业的列表
     * @param jqGridParam
     * @param model
     * @return
     */
    PageInfo<CompanyChangeEnterpriseVo> getChangeEnterpriseList(JqGridParam jqGridParam, CompanyChangeSearchModel model);

    /**
     * 企业被侵害年份列表
     * @param searchModel
     * @return
     */
    List<Integer> getYearList(CompanyChangeSearchModel searchModel);

}
