package cn.belrilia.modules.health.dao.work.thirdtime.simple;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.pojo.ComplianceTsProjectCount;
import cn.belrilia.modules.health.pojo.self.TsProjectInfo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 项目_基础表(TS_PROJECT)
 */
public interface TsProjectSimpleMapper extends HSEMapper<TsProjectSimple> {
   /**
    * In these three counts, the Java argument year is bound as yearCurr, and the SQL must use
    * yearCurr.
    */
   List<Map<Integer, Integer>> getHarmEvalCount(@Param("cid") Long cid, @Param("yearCurr") int year);
   List<Map<Integer, Integer>> getDesignCount(@Param("cid") Long cid, @Param("yearCurr") int year);
   List<Map<Integer, Integer>> getConCount(@Param("cid") Long cid, @Param("yearCurr") int year);
   /**
    * Here year is a nullable Integer bound as year, unlike the int yearCurr in the counts above.
    */
   List<TsProjectSimple> pageTsProjectSimple(@Param("cid") Long cid, @Param("year") Integer year, @Param("type") Byte type);
   /**
    * Properties are reached through the prefix param, as in param.xxx.
    */
   List<TsProjectSimple> list(@Param("param") SearchParam param);

   /**
    * 自动更改状态
    * @param simple
    */
   void updateStates(TsProjectSimple simple);

   TsProjectInfo getFinishAndTotalNum(@Param("cid") Long cid);

   /**
    * Properties are reached as data.xxx; updateDb binds the same way.
    */
   int insertDb(@Param("data") TsProjectSimple data);

   int updateDb(@Param("data") TsProjectSimple data);

   int countLast2YearNum(@Param("cid") Long cid);

   /**
    * The argument is bound as tsProjectSimple, whatever the Java variable is called.
    */
   void updateStatusItem(@Param("tsProjectSimple") TsProjectSimple tsProjectSimpl);

   /**
    * The whole list is bound under the single name tsId.
    */
   void logicDel(@Param("tsId") List<Long> tsId);

   /**
    * 按年统计多个企业的技术服务量
    *
    * @param cids
    * @param recentYears
    * @return
    */
   List<ComplianceTsProjectCount> getComplianceTsProjectCount(@Param("cids") List<Long> cids, @Param("recentYears") Integer recentYears);

   /**
    * 通过率即汇总表的id获取对应的技术服务表
    * @param archiveId
    * @return
    */
   TsProjectSimple getTsProjectSimpleByArchiveId(@Param("archiveId") Long archiveId);

   /**
    * 批量获取已存档数据对应的技术服务表
    * @param archiveIdList
    * @return
    */
   List<TsProjectSimple>  getTsProjectSimpleByArchiveIdBatch(@Param("archiveIdList") List<Long> archiveIdList);
}
