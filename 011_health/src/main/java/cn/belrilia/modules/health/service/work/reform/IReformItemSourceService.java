package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.ReformItemSource;

import java.util.List;

/**
 * <p>
 * 隐患来源表 服务类
 * </p>
 *
 */
public interface IReformItemSourceService extends IBaseService<ReformItemSource> {

    /**
     * 通过隐患的id获取隐患来源id
     * @param ids 隐患id
     * @return 隐患集合
     */
    List<ReformItemSource> getSourceListByBasicId(List<Long> ids);

    /**
     * 插入数据库
     * @param sourceList 隐患来源信息
     * @return         影响数量
     */
    Integer insertList2(List<ReformItemSource> sourceList);

    /**
     * 诊断-获取隐患视图
     * @param ids        id
     * @return          基础信息
     */
    List<ReformItemSource> getReformItemSourceListView(List<Long> ids);
}
