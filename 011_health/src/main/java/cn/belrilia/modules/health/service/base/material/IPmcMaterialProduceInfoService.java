package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialProduceInfo;

import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;

/**
 * <p>
 * 生产信息表 服务类
 * </p>
 *
 */
public interface IPmcMaterialProduceInfoService extends IBaseService<PmcMaterialProduceInfo> {

    /**
     * 分页查询企业原材料危化品项列表
     * @param gridParam
     * @return
     */
    PageInfo<PmcMaterialProduceInfo> getProduceInfoItemList(JqGridParam gridParam,Long produceOnly);


    
    /**
     * 消耗量累加
     * @param parent_only
     * @return
     */
    BigDecimal getProduceCountTotal(Long parent_only);


   
    /**
     * 删除
     * @param id
     * @param currentUserId
     */
    void del(Long id, Long currentUserId);


}
