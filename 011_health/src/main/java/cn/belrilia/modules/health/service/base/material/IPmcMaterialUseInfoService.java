package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfo;

import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 使用信息表 服务类
 * </p>
 *
 */
public interface IPmcMaterialUseInfoService extends IBaseService<PmcMaterialUseInfo> {
 /**
     * 用量累加
     * @param parent_only
     * @return
     */
    BigDecimal getUsageTotal(Long parent_only);

    /**
     * 分页查询企业原材料危化品项列表
     * @param gridParam
     * @return
     */
    PageInfo<PmcMaterialUseInfo> getUseInfoItemList(JqGridParam gridParam, Long materialOnly);

    /**
     * Looks up by mainId alone, with no company id, unlike getUseInfoList.
     */
    PmcMaterialUseInfo getUseInfoById(Long mainId);

    /**
    * 删除
    * @param id
    * @param currentUserId
    */
    void del(Long id, Long currentUserId);

    /**
     * 使用信息回显
     * @param material_ID
     * @return
     */
    List<PmcMaterialUseInfo> getUseInfoList(Long material_ID, Long cid);

    /**
     * 更新使用量
     * @param pmcMaterialUseInfo 实体
     * @param userId 用户ID
     */
    void updateUseAreaInfo(PmcMaterialUseInfo pmcMaterialUseInfo,Long cid,Long userId);

    /**
     * 新增使用量
     * @param pmcMaterialUseInfo 实体
     * @param userId 用户ID
     */
    void addUseAreaInfo(PmcMaterialUseInfo pmcMaterialUseInfo,Long cid,Long userId);

    /**
     * Returns the names for the given id as a single String, not a list.
     */
    String getUseOrgNames(Long id);


}
