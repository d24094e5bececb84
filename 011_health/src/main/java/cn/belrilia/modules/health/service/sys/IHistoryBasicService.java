package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.HistoryBasic;
import cn.belrilia.modules.health.vo.base.historyBasic.BasicEntityContentSearch;

import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Results are typed Object because the type argument (base or comp) decides which entity comes
 * back, so callers must cast according to the type they passed. The list methods also take a table
 * name alongside the entityList filter.
 */
@Transactional
public interface IHistoryBasicService extends IBaseService<HistoryBasic> {

    /**
     * 根据类型(base/comp)、编码、当前时间 获取实体对象
     *
     * @param id          编码
     * @param currentDate 当前时间
     * @param type        类型(comp/base)
     * @return 实体
     */
    Object getEntityByIdAndDate(Long id, Date currentDate, String type);

    /**
     * 根据类型(base/comp)、编码、查询时间 获取实体集合
     *
     * @param id          编码
     * @param currentDate 查询时间
     * @param type        类型(comp/base)
     * @param entityList
     * @param cid
     * @return 实体集合
     */
    List<Object> getEntityListByTypeCidIdAndDate(Long id, Long cid, String type, Date currentDate, List<BasicEntityContentSearch> entityList, String table);

    /**
     * 根据类型(base/comp)、编码、当前年份 获取实体集合
     *
     * @param id          编码
     * @param currentYear 当前年份
     * @param type        类型(comp/base)
     * @param entityList
     * @param cid
     * @return 实体集合
     */
    List<Object> getEntityListByTypeCidIdAndYear(Long id, Long cid, String type, Integer currentYear, List<BasicEntityContentSearch> entityList, String table);


    /**
     * 初始化base、comp这些历史档案表的基础数据
     */
    void initHistoryBasic();

    /**
     * Parameter order here is cid then id, the reverse of the id-then-cid order in the list
     * methods above.
     */
    void addHistoryBasic(HistoryBasic historyBasic, Long cid, Long id);
}
