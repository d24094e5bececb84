package cn.belrilia.modules.health.service.work.trusteeship;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoDetailQueryVo;

import java.util.List;

/**
 * <p>描述: Service类</p>
 */
public interface ITrusteeshipInfoDetailService extends IBaseService<TrusteeshipInfoDetail> {
    /**
     * 根据季度主表id获取子项表
     * @param trusteeshipId
     * @return
     */
    List<TrusteeshipInfoDetail> getDetailListByTrusteeshipId(Long trusteeshipId);

    /**
     * 未登记数量
     * @param orgId 机构id
     * @return
     */
    Integer getUnregisteredNum(Long orgId);

    /**
     * 整改待审核状态
     * @param orgId 机构id
     * @return
     */
    Integer getReformDraftNum(Long orgId);

    /**
     * 获取整改状态集合
     * @param infoId
     * @return
     */
    List<TrusteeshipInfoDetail> getByInfoId(Long infoId);

    /**
     * 获取子项目查询信息
     * @param trusteeshipInfoId
     * @return
     */
    TrusteeshipInfoDetailQueryVo getDetailQueryVoByInfoId(Long trusteeshipInfoId);

    /**
     * 待整改
     * @param trusteeshipInfoId
     * @return
     */
    Integer getTobeReformNum(Long trusteeshipInfoId);

    /**
     * 整改通过
     * @param trusteeshipInfoId
     * @return
     */
    Integer getTobeAcceNum(Long trusteeshipInfoId);

    /**
     * 批量插入子项表
     * @param trusteeshipInfoDetailList
     * @return
     */
    Integer insertBatch(List<TrusteeshipInfoDetail> trusteeshipInfoDetailList);

    /**
     * 根据detailId 逻辑删除整改信息
     * @param detailId
     */
    void deleteReformInfoByDetailId(Long detailId);

    /**
     * 获取项目总数
     * @return
     */
    int getItemsTotalNum();

    /**
     * 根据季度信息表id 生成项目表
     * @param infoId
     */
    void addDetailsForInfo(Long infoId);

    /**
     * 逻辑删除-子项表以及其关联删除
     * @param trusteeshipInfosDetailList
     * @param updateBy
     */
    void logicDelete(List<TrusteeshipInfoDetail> trusteeshipInfosDetailList, Long updateBy);
}
