package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialStoreInfo;

import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;

/**
 * <p>
 * 贮存表 服务类
 * </p>
 *
 */
public interface IPmcMaterialStoreInfoService extends IBaseService<PmcMaterialStoreInfo> {

    /**
     * 分页查询企业原材料危化品项列表
     * @param gridParam
     * @return
     */
    PageInfo<PmcMaterialStoreInfo> getStoreInfoItemList(JqGridParam gridParam,Long storeOnly);

    
    /**
     * 仓库最大量累加
     * @param materialOnly
     * @return
     */
    BigDecimal getMaxStoreTotalByMaterialId(Long materialOnly);

    


   
    /**
     * 删除
     * @param id
     * @param currentUserId
     */
    void del(Long id, Long currentUserId);


}
