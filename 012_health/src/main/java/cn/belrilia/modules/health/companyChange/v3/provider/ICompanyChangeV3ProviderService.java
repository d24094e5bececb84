package cn.belrilia.modules.health.companyChange.v3.provider;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeIndexClueIfAdoptClueParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeIndexClueParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoChangeStatusJurisdictionParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoChangeStatusParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoCreateParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexAuditAOrViewParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexForAreaSubAddFromExcelParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubAParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubAddParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubRemoveParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoVictimsHistoryIndexAParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeJurisdictionIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeJurisdictionWorkStartParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeStatisticsSearchParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeVictimsHistoryIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeVictimsHistoryYearParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeIndexClueVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexAuditAOrViewAListVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexSubAVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoVictimsHistoryIndexAVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeJurisdictionAutoAuditChangeVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeJurisdictionIndexVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeStatisticsWithIdentifyVoForLayUi;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeVictimsHistoryIndexVo;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface ICompanyChangeV3ProviderService {

    /**
     * 根据cid，查找“未删除”的企业列表
     *
     * @param cidList
     * @return
     */
    List<CompanySuperviseModel> getCompanyAndCompanySuperviseListByCidExcludeDelete(List<Long> cidList);

    /**
     * 获取“未删除”的企业Map
     *
     * @param cidList
     * @return
     */
    Map<Long, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByCidExcludeDelete(List<Long> cidList);

    /**
     * 获取“未删除”的企业Map
     *
     * @param nameList
     * @return
     */
    Map<String, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByNameExcludeDelete(List<String> nameList);

    /**
     * 获取“未删除”的企业Map（支持一个统一社会信用代码获取到多个企业信息）
     *
     * @param unitCodeList
     * @return
     */
    Map<String, List<CompanySuperviseModel>> getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(List<String> unitCodeList);

    /**
     * 定时任务，自动审核，市、县
     */
    void autoAudit();

    /**
     * 添加
     *
     * @param param
     * @return
     */
    Long createChangeInfo(CompanyChangeInfoCreateParam param);

    /**
     * 首页
     *
     * @param param
     * @return
     */
    PageInfo<CompanyChangeInfoIndexVo> getIndexPage(CompanyChangeInfoIndexParam param);

    /**
     * 首页，死亡人数修改历史记录列表
     *
     * @param param
     * @return
     */
    PageInfo<CompanyChangeVictimsHistoryIndexVo> getVictimsHistoryIndexPage(CompanyChangeVictimsHistoryIndexParam param);

    /**
     * 首页，死亡人数修改历史记录列表，获取年份
     *
     * @param param
     * @return
     */
    List<Integer> getVictimsHistoryYearList(CompanyChangeVictimsHistoryYearParam param);

    /**
     * 详情，A
     *
     * @param param
     * @return
     */
    PageInfo<CompanyChangeInfoIndexSubAVo> getIndexSubAPage(CompanyChangeInfoIndexSubAParam param);

    /**
     * 详情，A，死亡人数列表
     *
     * @param param
     * @return
     */
    PageInfo<CompanyChangeInfoVictimsHistoryIndexAVo> getVictimsHistoryIndexAPage(CompanyChangeInfoVictimsHistoryIndexAParam param);

    /**
     * 添加前的判断区域
     *
     * @param areaType
     * @param cid
     * @param areaId
     * @return true可以添加
     */
    Boolean checkArea(Integer areaType, Long cid, Long areaId);

    /**
     * 添加企业
     *
     * @param param
     * @return
     */
    Boolean addCompany(CompanyChangeInfoIndexSubAddParam param);

    /**
     * 添加企业，通过Excel导入（县）
     *
     * @param param
     * @param areaId
     * @param orgId
     * @return
     */
    Boolean addCompanyForAreaFromExcel(List<CompanyChangeInfoIndexForAreaSubAddFromExcelParam> param, Long areaId, Long orgId);

    /**
     * 移除企业
     *
     * @param param
     * @return
     */
    Boolean removeCompany(CompanyChangeInfoIndexSubRemoveParam param);

    /**
     * 根据条件，获取企业数据，并添加
     * 未收集数据的企业、连续3年0死亡且子项均合规的企业、风险等级四级且子项均合规的企业、不属核实范围的企业(Ⅰ、Ⅱ级冶炼企业)
     *
     * @param cid
     * @param areaId         区域id
     * @param areaType
     * @param jurisdictionId 轄權id
     */
    Boolean importCompanyData(Long cid, Long areaId, Long areaType, Long jurisdictionId);

    /**
     * 获取子列表（B）、A审核列表
     *
     * @param param
     * @return
     */
    PageInfo<CompanyChangeInfoIndexAuditAOrViewAListVo> getIndexSubOrAuditBPage(CompanyChangeInfoIndexAuditAOrViewParam param);

    /**
     * 设置调整后的等级
     *
     * @param id
     * @param afterScale
     * @param userId
     */
    void setAfterScale(Long id, Byte afterScale, Long userId);

    /**
     * 获取子列表（B）、A审核列表 条数
     *
     * @param param
     */
    Long getIndexSubOrAuditBCount(CompanyChangeInfoIndexAuditAOrViewParam param);

    /**
     * 首页详情-获取各种状态的数量
     *
     * @param id:
     * @return 返回各种状态的数量
     */
    Map<String, Integer> getDetailStatusNum(Long id);

    /*
     * 市工作管理的企业列表： 关闭、暂存、监管辖权数量 的数量
     *
     * @param id:备份信息表id
     * @param status:状态
     * @return 返回各种状态的数量
     */
    Map<String, Integer> getJurisdictionDetailStatusNum(Long id,Byte status);

    /**
     * 首页详情-获取各种状态的数量
     *
     * @param jurisdictionId
     * @param id
     * @param status
     * @return 返回各种状态的数量
     */
    Map<String, Integer> getClueStopStatusNum(Integer jurisdictionId,Long id,Byte status);

    /*
     * 提交前验证
     * @param id
     * @return
     * */
    Boolean checkBeforeSubmit(Long id);

    /*
     * 获取模块操作记录
     * @param jqGridParam
     * @param id
     * @return
     * */
    PageInfo<WorkOperateLog> getOperatePage(JqGridParam jqGridParam, Long id);

    /*
     * 获取辖权操作记录操作记录
     *
     * @param jqGridParam
     * @param id:子表id
     * @param status:企业状态
     * @return
     * */
    PageInfo<WorkOperateLog> getJurisdictionOperatePage(JqGridParam jqGridParam, Long id, Byte status);

    /**
     * 市级工作管理辖权列表
     *
     * @param param
     * @return
     */
    PageInfo<CompanyChangeJurisdictionIndexVo> getJurisdictionPage(CompanyChangeJurisdictionIndexParam param);

    /**
     * 改变单个数据的状态
     * 在首页submit，改为submit2，监管微信移动端，审核提交、审批提交
     * 在二级模块，单条目，开始工作
     *
     * @param param
     * @return
     */
    Boolean changeStatus(CompanyChangeInfoChangeStatusParam param);

    /**
     * Loads one CompanyChangeInfoV3 by its id. Unlike the company lookups above, no "not deleted"
     * rule is stated for this lookup. Callers should not assume it leaves out deleted records, and
     * they should check the result before using it.
     */
    CompanyChangeInfoV3 getById(Long id);


    /**
     * A审核，自动退回市场监督管理局的详情列表
     *
     * @param jqGridParam
     * @param id
     * @param status
     * @return
     */
    PageInfo<CompanyChangeJurisdictionAutoAuditChangeVo> getJurisdictionAutoChangePage(JqGridParam jqGridParam, Long id, Byte status);

    /**
     * 市工作管理-辖权队列列表，开始工作
     *
     * @param param
     * @return
     */
    Boolean workStart(CompanyChangeJurisdictionWorkStartParam param);

    /**
     * 辖权—改变状态
     *
     * @param param
     * @return
     */
    Boolean changeStatusJurisdiction(CompanyChangeInfoChangeStatusJurisdictionParam param);

    /**
     * 点开某条企业，查看已有的事故线索
     *
     * @param param
     * @return
     */
    PageInfo<CompanyChangeIndexClueVo> getIndexCluePage(CompanyChangeIndexClueParam param);

    /**
     * 事故线索是否采用
     *
     * @param param
     * @return
     */
    Boolean ifAdoptClue(CompanyChangeIndexClueIfAdoptClueParam param);

    /**
     * 根据cid列表，获取正式处理列表
     *
     * @param cidList
     * @return
     */
    List<CompanyChangeInfoDetailV3> getCompanyIsFormalProcessListByCidList(List<Long> cidList);

    /**
     * 删除正式处理表的cid
     *
     * @param cid
     * @return
     */
    Boolean delCompanyIsFormalProcessByCid(Long cid,String month, Long cycleId,Long ifTransfer ,String reason);

    /*
     * 获取企业安全研判
     * @param param
     * @return
     */
    CompanyChangeStatisticsWithIdentifyVoForLayUi getCompanyChangeStatisticsWithIdentifyVoList(CompanyChangeStatisticsSearchParam param);
}
