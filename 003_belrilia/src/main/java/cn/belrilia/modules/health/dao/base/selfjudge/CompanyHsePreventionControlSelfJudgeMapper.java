package cn.belrilia.modules.health.dao.base.selfjudge;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeSearchVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Every method that returns a single entity fails if its SQL yields more than one row, and returns
 * null when none match. isBest returns a Boolean wrapper, so unboxing it directly throws when no
 * row comes back. selectBySelfjudgeSearchV313 binds the search object as "vo", so its SQL reads
 * fields as vo.x. logicDel and changeId return void, so callers cannot see how many rows changed.
 * Both take two ids, and swapping them changes which row is altered.
 */
public interface CompanyHsePreventionControlSelfJudgeMapper extends HSEMapper<CompanyHsePreventionControlSelfJudge> {

    /**
     * 查询列表
     *
     * @param cid 公司id :
     * @return :
     */
    List<CompanyHsePreventionControlSelfJudgeVo> listData(@Param("cid") Long cid);

    /**
     * 根据公司id以及日期范围查询列表
     * @param cid 公司id
     * @param begin 起始日期
     * @param end 结束日期
     * @return 列表
     */
    CompanyHsePreventionControlSelfJudge getLatestSelfJudgeByDateRange(@Param("cid") Long cid,
             @Param("begin") Date begin,
            @Param("end") Date end);

    /**
     * 查询公司最新的自查信息
     *
     * @param cid 公司id :
     * @return : 自查详细信息
     */
    CompanyHsePreventionControlSelfJudge getLatestEntityByCid(@Param("cid") Long cid);

    /**
     * 根据查询条件搜索自查列表
     *
     * @param searchVo :
     * @return :
     */
    List<CompanyHsePreventionControlSelfJudge> selectBySelfjudgeSearchV313(@Param("vo")SelfjudgeSearchVo searchVo);

    /**
     * 查询
     *
     * @param beginDate C
     * @param endDate   C
     * @param num       每部门结果集（<=1时为本次日期范围内最新一条）
     * @return :
     */
    List<CompanyHsePreventionControlSelfJudge> listDataEveryCidLatestByDateRange(@Param("beginDate") Date beginDate,
                                                                                 @Param("endDate")Date endDate,
                                                                                 @Param("num")Integer num);

    /**
     * 根据公司id和年份查询自查信息
     *
     * @param cid :
     * @param year :
     * @return :
     */
    CompanyHsePreventionControlSelfJudge getThisYearLatestSelfJudge(@Param("cid") Long cid
            , @Param("year") Integer year);

    /**
     * listDataV314EveryCidLatestByDateRange
     *
     * @param beginDate C
     * @param endDate C
     * @param cid ID
     * @param num xx年内
     * @return :
     */
    List<CompanyHsePreventionControlSelfJudge> listDataV314EveryCidLatestByDateRange(@Param("beginDate") Date beginDate,
                                                                                     @Param("endDate") Date endDate,
                                                                                     @Param("cid") Long cid,
                                                                                     @Param("num") Integer num);

    /**
     * 非巡检计划状态获取
     */
    List<CompanyHsePreventionControlSelfJudge>  listDataV314EveryCidLatestForSuperviseByDateRange(@Param("beginDate") Date beginDate,
                                                                                                  @Param("endDate") Date endDate
                                                                                                    , @Param("cids") List<Long> cids
                                                                                                    ,@Param("num") Integer num);

    /**
     * 查询公司最新的自查信息 可能是草稿，待审核，通过，不通过等，不区分状态
     *
     * @param cid 公司id :
     * @return : 自查详细信息
     */
    CompanyHsePreventionControlSelfJudge getLatestEntityNoStatusByCid(@Param("cid") Long cid);

    /**
     * 查询公司最近改时间且通过的自查信息
     *
     * @param cid 公司id
     * @param status 自查审核状态
     * @param id 自查id
     * @return :
     */
    CompanyHsePreventionControlSelfJudge getLastTimeSelfJudgeById(@Param("cid") Long cid
            , @Param("status") Integer status, @Param("id") Long id);

    /**
     * 获取最终自查结果和得分
     *
     * @param id 自查id :
     * @return :
     */
    CompanyHsePreventionControlSelfJudge getFinalScoreAndJudgeLevelBySelfId(@Param("id") Long id);

    /**
     * Unlike getLastTimeSelfJudgeById, which takes an Integer status and an id, this takes the
     * status as a Byte and has no id. A caller moving between the two must convert the status. It
     * returns null when nothing matches.
     */
    CompanyHsePreventionControlSelfJudge getLastTimeSelfJudgeByCidAndStatus(@Param("cid") Long cid, @Param("status") Byte status);

    /**
     * 判断是否有最好的平台评语
     *
     */
    Boolean isBest(@Param("cid") Long cid);

    /**
     * 去除原来数据的sourceId标记为已删除
     *
     * @param nextId :
     * @param id :
     */
    void logicDel(@Param("nextId") Long nextId, @Param("id") Long id);

    /**
     * 跟换原数据id为新数据id
     *
     * @param sourceDataId sourceDataId
     * @param id id
     */
    void changeId(@Param("sourceDataId") Long sourceDataId, @Param("id") Long id);

}
