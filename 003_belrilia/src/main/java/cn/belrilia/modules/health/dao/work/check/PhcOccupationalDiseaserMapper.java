package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo;
import cn.belrilia.modules.health.pojo.CidDiseaserCount;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PhcOccupationalDiseaserMapper extends HSEMapper<PhcOccupationalDiseaser> {

    /**
     * Filter values are read from param's properties by bare name.
     */
    List<PhcOccupationalDiseaserVo> listDetails(PhcOccupationalDiseaserParam param);

    /**
     * This returns null when no row matches the id.
     */
    PhcOccupationalDiseaser getDetailById(Long id);

    /**
     * 统计当前有多少记录
     *
     * @param param
     * @return
     */
    Integer countYearDiseasers(PhcYearCheckInfo param);

    /**
     * 通过员工id，获取职业健康检查结果
     *
     * @param query cid,year,staffId,checkType
     * @return
     */
    List<PhcPhysicalResultInfo> getResultInfo(PhcPhysicalYearCountQuery query);

    /**
     * 应检人员按照车间分组，查询，并且统计各个车间的检查结果
     *
     * @param query
     * @return
     */
    List<PhcPhysicalResultInfo> getDeptOrWorkYearResultInfo(PhcPhysicalYearCountQuery query);

    /**
     * 设置导出查询顺序
     * @param query
     * @return
     */
    List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam query);

    /**
     * 找了诊断信息，为了部分人群导出设置
     *
     * @param query
     * @return
     */
    List<PhcDiseaserConfirmedDetail> getDiseaserInfosByQuery(PhcDiseaserUnProcessParam query);

    /**
     * 表六：4.2
     *
     * @param query
     * @return
     */
    List<PhcDiseaserConfirmedDetail> doc6Table4_2(PhcDiseaserUnProcessParam query);

    /**
     * 各新增职业病人数
     *
     * @param param
     * @return
     */
    Integer getNewOccupationalDiseasesNum(PhcOccupationalDiseaserParam param);

    /**
     * 累计患病人数
     *
     * @param cid
     * @return
     */
    Integer getOccupationalDiseasesNum(Long cid);

    /**
     * 设置导出查询顺序，从视图中找信息
     * 目前给定的查询，是由企业id，职业病诊断时间，职业病诊断结果（可能多个条件）
     * @param query
     * @return
     */
    List<PhcDiseaserConfirmedDetail> getConfirmedListFromViewByQuery(PhcDiseaserUnProcessParam query);

    /**
     * 查询监管端的相关数据，对应表7材料末尾的二维码
     *
     * @param param
     * @return
     */
    List<PhcSuperviseOccupationalDiseaserVo> listSuperviseData(PhcOccupationalDiseaserParam param);

    /**
     * Boxed Integer, so it may be null when no row is returned; unbox with care.
     */
    Integer getSuperviseNum(PhcOccupationalDiseaserParam param);

    /**
     * MyBatis returns null when no row matches the id.
     */
    PhcSuperviseOccupationalDiseaserVo getSuperviseInfo(Long id);

    /**
     * begin and end are bound by name and passed as full Date values, time of day included.
     */
    List<Long> diseaserCids(@Param("begin") Date begin,
                            @Param("end") Date end);

    /**
     * This takes the same date binding as diseaserCids but returns a count per cid rather than
     * bare ids.
     */
    List<CidDiseaserCount> diseaserCidCount(@Param("begin") Date begin,
                                            @Param("end") Date end);

    /**
     * The SQL must use the bound names: the id as "diseaerId" and the status as "superviseStatus".
     * Void, so no row count comes back.
     */
    void updateSuperviseStatus(@Param("diseaerId") Long id,
                               @Param("superviseStatus") Integer status);

    /**
     * Fields are addressed as item.x; returns affected rows, so zero means nothing matched.
     */
    int updateMergeStaff(@Param("item") PhcOccupationalDiseaser pod);
}
