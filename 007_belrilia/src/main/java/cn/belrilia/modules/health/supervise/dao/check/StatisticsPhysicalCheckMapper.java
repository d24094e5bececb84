package cn.belrilia.modules.health.supervise.dao.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.StatisticsPhysicalCheck;
import cn.belrilia.modules.health.supervise.model.check.HomeCheckModel;
import cn.belrilia.modules.health.supervise.model.check.StatisticsFromModel;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业的统计信息
 */
public interface StatisticsPhysicalCheckMapper extends HSEMapper<StatisticsPhysicalCheck> {
    List<StatisticsPhysicalCheck> statisticsCheckInfo(@Param("cid") Long cid);

    /**
     * The list is bound as "list", which the mapped SQL iterates over.
     */
    void saveBatch(@Param("list") List<StatisticsPhysicalCheck> list);

    void delByCids(@Param("cidList") List<Long> cidList);

    /**
     * Removes every statistics row, not only those of one company.
     */
    void delAll();

    /**
     * listData and headData take the same SearchParam, bound as "param".
     */
    List<StatisticsFromModel> listData(@Param("param") SearchParam param);

    StatisticsFromModel headData(@Param("param") SearchParam param);

    HomeCheckModel getData15(@Param("param") HomeIndexSearchVo homeIndexSearchVo);
}
