package cn.belrilia.modules.health.supervise.dao.harmFactorDeclare;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareInfo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Search methods take a raw Map, so its keys must match the names the mapped statements read. A
 * wrong key still compiles. Counts come back as a boxed Integer, so check for null before
 * unboxing.
 */
public interface DeclareInfoMapper extends HSEMapper<DeclareInfo> {

    /****
     * 统计查询时间段内的年度申报数量
     * @param searchMap
     * @return
     */
    Integer getDeclareCompNumByAreaAndYear(Map<String, Object> searchMap);

    /****
     * 获取行政区的总申报数量
     * @param searchMap
     * @return
     */
    Integer getDeclareCompNumByArea(Map<String, Object> searchMap);

    /*
     * 按年份和行政区code查询申报通报信息
     * @param searchMap
     * @return
     */
    List<Long> getDeclareCompIdByYear(Map<String, Object> searchMap);

    // 从年度申报表中按找年度申报信息
    List<DeclareInfo> getListByYearAndCcid(Map<String, Object> searchMap);

    // 获取1年内的年度申报企业信息
    Integer getDeclareCompanyNumByAreaAndTime(Map<String, Object> searchMap);

    List<DeclareInfo> getDecListByCid(@Param("cid") Long cid);

}
