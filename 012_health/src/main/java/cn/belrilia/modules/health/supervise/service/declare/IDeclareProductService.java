package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareProduct;

import java.util.List;

/**
 * 劳动防护用品配备情况表Service
 */
public interface IDeclareProductService extends IBaseService<DeclareProduct> {
    /**
     * 根据申报记录id获取配备记录列表
     *
     * @param declareId 申报记录id
     * @return 劳动防护用品配备情况列表
     */
    List<DeclareProduct> getDeclareProductListByDecId(Long declareId);

    /**
     * 根据申报记录id删除配备记录
     *
     * @param declareId 申报记录id
     */
    void deleteByDeclareId(Long declareId);
}
