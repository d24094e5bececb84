package cn.belrilia.modules.health.companyChange.v3.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.CompanyProposedChange;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeIndexClueParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeJurisdictionIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeJurisdictionWorkStartParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeStatisticsSearchParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeIndexClueVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeJurisdictionAutoAuditChangeVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeJurisdictionIndexVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeNeedAutoAuditChangeVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeStatisticsWithIdentifyDTO;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * 企业变更信息明细表(v3)service
 *
 */
public interface ICompanyChangeInfoDetailV3Service extends IBaseService<CompanyChangeInfoDetailV3> {

    /**
     * 根据变更信息ID和企业ID获取实体类
     *
     * @param changeInfoId 企业变更信息ID
     * @param cid          企业ID
     * @return [企业变更信息明细(v3)]实体类
     */
    CompanyChangeInfoDetailV3 getDataByChangeInfoIdAndCid(Long changeInfoId, Long cid);

    /**
     * 获取指定企业变更单ID指定的企业ID集合并且进行企业ID集合排序
     *
     * @param changeInfoId 变更信息ID
     * @param cidList      企业ID集合
     * @return [企业变更信息明细(v3)]集合并且通过企业CID集合的顺序进行排序
     */
    List<CompanyChangeInfoDetailV3> getListByChangeInfoIdAndCidList(Long changeInfoId, List<Long> cidList);

    /**
     * 获取可进行变更单下一步提交的集合数据
     *
     * @param changeInfoId 变更信息ID
     * @return 可进行变更单下一步提交的集合数据
     */
    List<CompanyChangeInfoDetailV3> getListForSubmitValidation(Long changeInfoId);

    /**
     * 根据多个变更信息明细ID获取数据
     *
     * @param detailIds 多个变更信息明细ID集合
     * @return [企业变更信息明细(v3)]集合
     */
    List<CompanyChangeInfoDetailV3> getListByChangeInfoDetailId(List<Long> detailIds);

    /**
     * 获取指定变更信息ID仅仅处于待提交状态的集合数据即打回状态的集合数据
     *
     * @param changeInfoId 变更信息ID
     * @return [企业变更信息明细(v3)]集合
     */
    List<CompanyChangeInfoDetailV3> getOnlyPendingSubmitCompanyChangeInfoDetailV3ListByChangeInfoId(Long changeInfoId);

    /**
     * 获取指定变更信息ID仅仅处于待提交状态的企业ID集合即打回状态的企业ID集合数据
     *
     * @param changeInfoId 变更信息ID
     * @return 企业ID集合
     */
    List<Long> getOnlyPendingSubmitCidListByChangeInfoId(Long changeInfoId);

    /**
     * 获取当前单位待确认的集合数据
     *
     * @param changeInfoId 变更信息ID
     * @param includeFiled 是否需要填充冗余字段
     * @return [企业变更信息明细(v3)]集合
     */
    List<CompanyChangeInfoDetailV3> getOnlyPendingConfirmationListByChangeInfoId(Long changeInfoId, boolean includeFiled);

    /**
     * 获取当前单位待确认的集合数据
     *
     * @param changeInfoId 变更信息ID
     * @param includeFiled 是否需要填充冗余字段
     * @param excludeCid   是否排除CID
     * @return 企业变更信息详情[v3]单列表
     */
    List<CompanyChangeInfoDetailV3> getOnlyPendingConfirmationCompanyChangeInfoDetailV3ListByChangeInfoId(Long changeInfoId, boolean includeFiled, boolean excludeCid);

    /**
     * 获取指定变更单待确认的[企业变更信息明细(v3)]数据列表
     *
     * @param changeInfoId 变更信息ID
     * @param includeFiled 是否需要填充冗余字段
     * @param excludeCid   是否排除CID
     * @return 待确认的CID集合
     */
    List<Long> getOnlyPendingConfirmationCidListByChangeInfoId(Long changeInfoId, boolean includeFiled, boolean excludeCid);

    /**
     * 获取指定企业变更单和企业Id集合中处于待确认的[企业变更信息明细(v3)]数据集合,该方法不兼容旧的数据结构
     *
     * @param changeInfoId 变更信息ID
     * @param cidList      企业ID集合
     * @param excludeCid   是否排除CID
     * @return [企业变更信息明细(v3)]集合
     */
    List<CompanyChangeInfoDetailV3> getOnlyPendingConfirmationCompanyChangeInfoDetailV3ListByChangeInfoIdAndCidList(Long changeInfoId, List<Long> cidList, boolean excludeCid);

    /**
     * 获取指定sp_jg_company_change_info_v3表中主键ID的sp_jg_company_change_info_detail_v3表中处于待专项检查就是仅仅指"status = 20"一种类型的集合数据
     *
     * @param changeInfoId sp_jg_company_change_info_v3表中主键ID
     * @return sp_jg_company_change_info_detail_v3表中处于待专项检查的数据
     */
    List<CompanyChangeInfoDetailV3> getOnlyPendingStopCompanyChangeInfoDetailV3ListByChangeInfoId(Long changeInfoId);

    /**
     * 获取指定sp_jg_company_change_info_v3表中主键ID仅仅处于待专项检查状态的企业ID集合
     *
     * @param changeInfoId sp_jg_company_change_info_v3表中主键ID
     * @return 变更信息集合
     */
    List<Long> getOnlyPendingStopCidListByChangeInfoId(Long changeInfoId);

    /**
     * 获取在其他企业变更情况中出现的企业集合数据即在其他企业中也做出变更则出现在这个集合中
     *
     * @param changeInfoId 变更信息ID
     * @param cidList      企业ID集合
     * @return 在其他企业变更情况中出现的企业ID集合
     */
    List<Long> getCidListInOtherForm(Long changeInfoId, List<Long> cidList);

    /**
     * 批量删除[企业变更信息明细(v3)]数据
     *
     * @param changeInfoId 企业变更信息ID
     * @param cidList      删除的企业ID集合
     */
    boolean deleteByChangeInfoIdAndCidList(Long changeInfoId, List<Long> cidList);

    /**
     * 获取变更单下的详情数据
     *
     * @param changeInfoId 变更信息ID
     * @return [企业变更信息明细(v3)]集合
     */
    List<CompanyChangeInfoDetailV3> getListByChangeInfoId(Long changeInfoId);

    /**
     * 根据变更单主键表集合获取详情数据
     *
     * @param changeInfoIdList 变更信息ID集合
     * @return [企业变更信息明细(v3)]集合
     */
    List<CompanyChangeInfoDetailV3> getListByChangeInfoIdList(List<Long> changeInfoIdList);

    /**
     * 企业变更现场踏勘-分页
     *
     * @param jqGridParam jqgrid分页参数
     * @param areaId      区域ID
     * @param operateType 审批事项
     * @param step        专项检查
     * @return 企业变更信息操作记录
     */
    PageInfo<WorkOperateLog> getJurisdictionOperatePage(JqGridParam jqGridParam, Long areaId, Byte operateType, Byte step);

    /**
     * 更新企业变更信息详情表提交参数
     *
     * @return 更新记录条数不等于0为true
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean updateDetailStatusForSubmit(Long changeInfoId, Long cid);

    /**
     * 更新企业变更信息详情表状态
     *
     * @return 更新记录条数不等于0为true
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean updateDetailStatusForBack(List<Long> cidList, Long changeInfoId, Long updateBy);

    /**
     * 更新详情表状态
     *
     * @return 更新记录条数不等于0为true
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean updateDetailStatusForConfirm(List<Long> cidList, Long changeInfoId, Long updateBy, Integer status, boolean excludeCid);

    /**
     * 获取指定变更单剩余待审核的数据集合
     *
     * @param changeInfoId 变更信息ID
     * @return [企业变更信息明细(v3)]集合
     */
    List<CompanyChangeInfoDetailV3> getRemainingAuditQuantityList(Long changeInfoId);

    /**
     * 企业变更现场踏勘-分页
     *
     * @param param 分页参数
     * @return 企业变更信息现场踏勘
     */
    PageInfo<CompanyChangeJurisdictionIndexVo> getJurisdictionPage(CompanyChangeJurisdictionIndexParam param);

    /**
     * 根据cid列表获取企业集合
     *
     * @param changeInfoId 变更信息ID
     * @param cidList      cid列表
     * @return 当前企业变更流程集合
     */
    List<CompanyChangeInfoDetailV3> getCompanyIsFormalProcessListByCidList(Long changeInfoId, List<Long> cidList);

    /**
     * <b>获取变更信息详情中Map信息中key = 时cid, value = [企业变更信息明细(v3)]数据的</b>
     *
     * @param changeInfoId 变更信息ID
     * @param cidList      企业ID集合
     * @return Map的key =  cid映射value = [企业变更信息明细(v3)]数据
     */
    Map<Long, CompanyChangeInfoDetailV3> getCompanyIsFormalProcessMapByCidList(Long changeInfoId, List<Long> cidList);

    /**
     * 根据cid列表获取kpy公司信息
     *
     * @param type     公司类型，0：字典 1：老的
     * @param isFormal 是否正式流程
     * @param cidList  cid列表
     * @return 公司信息集合
     */
    List<CompanyChangeInfoDetailV3> getCompanyVictimsListByCidList(int type, Integer isFormal, List<Long> cidList);

    /**
     * 获取Map<企业ID,CompanyChangeInfoDetailV3>数据
     *
     * @param type     公司类型，0：字典 1：老的
     * @param isFormal 是否正式流程
     * @param cidList  cid列表
     * @return map<cid,公司信息>
     */
    Map<Long, CompanyChangeInfoDetailV3> getCompanyVictimsMapByCidList(int type, Integer isFormal, List<Long> cidList);

    /**
     * 企业变更自动审批-分页
     *
     * @param jqGridParam jqgrid分页参数
     * @param areaId      区域ID
     * @param operateType 变更类型
     * @return PageInfo<CompanyChangeJurisdictionAutoAuditChangeVo>
     */
    PageInfo<CompanyChangeJurisdictionAutoAuditChangeVo> getJurisdictionAutoChangeList(JqGridParam jqGridParam,
                                                                                       Long areaId,
                                                                                       Byte operateType);

    /**
     * 根据情况修改单位是否开业状态，解决并发场景下数据覆盖bug
     *
     * @return 更新行数是否不等于0
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean updateWorkStartWhereStillEq0(CompanyChangeJurisdictionWorkStartParam param);

    /**
     * 查询需要自动审核的集合数据
     *
     * @return 需要自动审核数据列表
     */
    List<CompanyChangeNeedAutoAuditChangeVo> getNeedAutoAuditList();

    /**
     * 根据区域ID和变更类型获取[企业变更信息明细(v3)]集合
     *
     * @param areaId      区域ID
     * @param operateType 变更类型
     * @return 集合
     */
    List<CompanyChangeInfoDetailV3> getJurisdictionListByAreaId(Long areaId, Byte operateType);

    /**
     * 查询线上企业清单基本信息
     *
     * @return PageInfo<CompanyChangeIndexClueVo>
     */
    PageInfo<CompanyChangeIndexClueVo> getIndexCluePage(CompanyChangeIndexClueParam param);

    /**
     * 根据停产类型和区域ID
     * 获取线索 停产状态min值数据
     *
     * @param changeType 变更类型
     * @param areaId     区域id
     * @param changeInfoType     变更类型
     * @return 停产状态min值数据
     */
    List<CompanyProposedChange> getClueStopStatusListByStopTypeAndAreaId(Integer changeType, Long areaId, Byte changeInfoType);

    /**
     * 获取企业变更统计的整体数据
     */
    Map<Long, CompanyChangeStatisticsWithIdentifyDTO> getComChangeStatisticsWithIdentifyCountMap(CompanyChangeStatisticsSearchParam param);

    /**
     * 根据变更信息详情集合更新关联变更信息中asset-v3重点风险单位的占比
     * @param detailList 企业变更信息详情集合
     * @param updateBy 更新人id
     */
    void updateYcqScaleByDetailList(List<CompanyChangeInfoDetailV3> detailList, Long updateBy);
}
