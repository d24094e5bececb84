package cn.belrilia.modules.health.service.work.trusteeship;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipOrg;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipServiceOrgInfo;
import cn.belrilia.modules.health.vo.work.trusteeship.RiskWarningParam;
import cn.belrilia.modules.health.vo.work.trusteeship.RiskWarningVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipAllowReasonParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipCheckedVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoQueryVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoThirdVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipManagerModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Quarterly info records for enterprises. Basic persistence comes from IBaseService; this
 * interface adds queries, batch generation and status changes. getByCidAndYearQuarter takes
 * primitive int year and quarter, so it can never receive null. getCheckWorkList and
 * getRecordingNumByOrg take boxed Integer, so callers may pass null there. The logicDelete flag of
 * changeStatus is a primitive byte, so a value is always supplied.
 */
public interface ITrusteeshipInfoService extends IBaseService<TrusteeshipInfo> {
    /**
     * 获取分页信息
     * @param jqGridParam
     * @title getTrusteeshipList
     * @return
     */
    PageInfo<TrusteeshipInfoVo> getTrusteeshipList(JqGridParam jqGridParam, TrusteeshipInfoParam trusteeshipInfoParam);

    /**
     * 根据参数获取查询列表
     * @param jqGridParam
     * @param param
     * @title getTrusteeshipPagingQuery
     * @return
     */
    PageInfo<TrusteeshipInfoVo> getTrusteeshipPagingQuery(JqGridParam jqGridParam, TrusteeshipInfoParam param);

    /**
     *  根据参数获取 季度信息表
     * @param cid
     * @param year
     * @param quarter
     * @return 季度信息表
     */
    TrusteeshipInfo getByCidAndYearQuarter(Long cid, int year, int quarter);

    /**
     * 获取维护经理联系信息
     * @param trusteeshipInfoParam
     * @title getManagerData
     * @return
     */
    PageInfo<TrusteeshipManagerModel> getManagerData (TrusteeshipInfoParam trusteeshipInfoParam, JqGridParam jqGridParam);

    /**
     * 统计不在的数据
     * @param orgId 服务机构id
     * @param year 年份
     * @param quarter 季度
     * @return 未提交的企业列表
     */
    List<TrusteeshipCheckedVo> getCheckWorkList(Long orgId, Integer year, Integer quarter,String companyName);

    /**
     * 获取预警接口列表
     * @param jqGridParam
     * @param param
     * @return 预警信息列表
     */
    PageInfo<RiskWarningVo> getWarningList(JqGridParam jqGridParam, RiskWarningParam param);

    /**
     * 审核信息
     * @param pid 信息id
     * @param checkUserId 审核人
     * @param code 执行code
     * @return
     */
    Boolean updateStatus(Long pid,Long checkUserId, Integer code, Integer paramStatus);

    /**
     * 获取状态值为status的信息
     * @param status 信息状态
     * @param cid 企业id
     * @return 信息列表
     */
    List<TrusteeshipInfoThirdVo> getTrusteeshipInfoVoListById(Long orgId,Long cid,int status,Integer year);

    /**
     * 获取该机构某年某季度下的信息记录数
     * @param orgId
     * @param year
     * @param quarter
     * @return
     */
    Integer getRecordingNumByOrg(Long orgId, Integer year, Integer quarter);

    /**
     * **************************************** 批量插入生成 ****************************************
     */

    /**
     * 批量生成相关季度信息
     * @param infoList
     * @return
     */
    Integer insertBatch(List<TrusteeshipInfo> infoList);

    /**
     * 批量修改相关季度信息状态，待处理-->状态变更
     * @param needToChangeList
     */
    void updateBatchToStatusChanges(List<TrusteeshipInfo> needToChangeList, Integer status);

    /**
     * 逻辑删除-季度信息
     * @param remarkContent
     * @return
     */
    int changeStatus(List<Long> needToChangeList, Integer status, Integer changeUserId, byte logicDelete, String remarkContent);

    /**
     *
     * @param tobeUpdated 待处理
     * @return 不完整（不在或待处理）企业id
     */
    List<Long> selectAllNoCompletedCompanyByTrusteeship(TrusteeshipAllowReasonParam tobeUpdated);

    /**
     * 根据信息id。删除其对应整改信息
     * @param id 季度信息id
     */
    void deleteReformInfoByTrusteeshipInfoId(Long id);

    /**
     * status and deletedFlag are boxed Byte, so null can be passed for either. The result is a
     * boxed Integer, so assigning it to an int at a call site throws NullPointerException if null
     * is returned.
     */
    Integer getFinishedInfoGroupByAreaId(TrusteeshipServiceOrgInfo trusteeship, Byte status, Byte deletedFlag);

    /*换服务机构重新生成季度信息*/
    void updateForChangeTrusteeshipOrg(TrusteeshipOrg oldTrusteeshipOrg, TrusteeshipOrg org, Long areaId, Long cid, Long lastUpdateBy, Long orgId);

    /**
     * Returns the entity itself. getTrusteeshipInfoVoById returns the query view object for the
     * same id.
     */
    TrusteeshipInfo getDetailInfoById(Long id);

    /*根据季度信息id获取查询信息*/
    TrusteeshipInfoQueryVo getTrusteeshipInfoVoById(Long trusteeshipInfoId);

}
