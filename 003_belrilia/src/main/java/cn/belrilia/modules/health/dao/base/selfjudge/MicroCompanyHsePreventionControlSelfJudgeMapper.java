package cn.belrilia.modules.health.dao.base.selfjudge;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 微型企业版自查信息（公司）
 */
public interface MicroCompanyHsePreventionControlSelfJudgeMapper extends HSEMapper<MicroCompanyHsePreventionControlSelfJudge> {

    /**
     * 查询列表
     *
     * @param cid 公司id
     * @return :
     */
    List<MicroCompanyHsePreventionControlSelfJudgeVo> listData(@Param("cid") Long cid);

    /**
     * 根据公司id以及日期范围查询列表
     *
     * @param cid 公司id
     * @param begin 起始日期
     * @param end 结束日期
     * @return 列表
     */
    MicroCompanyHsePreventionControlSelfJudge getLatestSelfJudgeByDateRange(@Param("cid") Long cid,
                                                                            @Param("begin") Date begin,
                                                                            @Param("end") Date end);

    /**
     * 查询公司最新的自查信息 可能是草稿，待审核，通过，不通过等，不区分状态
     *
     * @param cid 公司id
     * @return : 自查详细信息
     */
    MicroCompanyHsePreventionControlSelfJudge getLatestEntityNoStatusByCid(@Param("cid") Long cid);

    /**
     * 查询公司最近改时间且通过的自查信息
     *
     * @param cid 公司id
     * @param status 自查审核状态
     * @param id 自查id
     * @return :
     */
    MicroCompanyHsePreventionControlSelfJudge getLastTimeSelfJudgeById(@Param("cid") Long cid
            , @Param("status") Integer status, @Param("id") Long id);

    /**
     * 非巡检计划状态获取
     *
     * @param beginDate C
     * @param endDate C
     * @param cids cids
     * @param num xx年内
     * @return :
     */
    List<MicroCompanyHsePreventionControlSelfJudge>  listDataV314EveryCidLatestForSuperviseByDateRange(@Param("beginDate") Date beginDate,
                                                                                       @Param("endDate") Date endDate
            , @Param("cids") List<Long> cids
            ,@Param("num") Integer num);

    /**
     * Takes no arguments, so the ids returned depend only on stored data. MyBatis returns an empty
     * list, not null, when nothing matches. The result is bare company ids rather than self-judge
     * rows, so callers needing details must query again with these ids.
     */
    @Select("SELECT id FROM company WHERE is_valid = 1 AND scale IN ('3', '4') ORDER BY id")
    List<Long> selectYCSmallCids();

    /**
     * 根据年份和公司id查询企业
     *
     * @param thisYear 年份
     * @param cidLongs 公司和
     * @return :
     */
    List<MicroCompanyHsePreventionControlSelfJudge> selectFlushCid(@Param("thisYear") Integer thisYear
            , @Param("cidLongs") List<Long> cidLongs);

    /**
     * 根据selfjudge id查询term
     *
     * @param selfIdList id集合
     * @return :
     */
    List<MicroOccupationalSelfJudgeTermV308> selectTermByJudgeIdList(@Param("selfIdList") List<Long> selfIdList);

    /** 根据id集合查询
     * @param idList id集合
     */
    List<MicroCompanyHsePreventionControlSelfJudge> selectAllBySourceIdList(@Param("sourceIdList")List<Long> idList);

    /**
     * 批量插入数据
     *
     * @param selfInsertOrUpdateList 数据
     */
    void insertBatchList(@Param("list") List<MicroCompanyHsePreventionControlSelfJudge> selfInsertOrUpdateList);

    /**
     * 批量查询最近自查信息
     *
     * @param cids 公司ids
     * @return :
     */
    List<MicroCompanyHsePreventionControlSelfJudge> getLatestEntityNoStatusByCids(@Param("cids") List<Long> cids);

    /**
     * 根据cid获取
     *
     * @param cids 公司ids
     * @return :
     */
    List<MicroCompanyHsePreventionControlSelfJudge> getChangeYearSelfJudgeByCidList(@Param("cids") List<Long> cids);

    /**
     * 判断是否最终平台评语
     *
     * @param cid ID
     * @return :
     */
    Boolean isBest(@Param("cid") Long cid);

    /**
     *  根据cidList还有selfSource获取
     * @param cidList cidList
     * @param selfFromType selfFromType
     * @return List<MicroCompanyHsePreventionControlSelfJudge>
     */
    List<MicroCompanyHsePreventionControlSelfJudge> getSelfJudgeByCidList(@Param("cids") List<Long> cidList, @Param("selfFromType") Integer selfFromType);

    /**
     * Binds its list as "cids", the same name used by getChangeYearSelfJudgeByCidList. It returns
     * only company ids for that input, not the self-judge rows, and returns an empty list when
     * none match.
     */
    List<Long> getChangeYearSelfJudgeCidListByCidList(@Param("cids") List<Long> cids);
}
