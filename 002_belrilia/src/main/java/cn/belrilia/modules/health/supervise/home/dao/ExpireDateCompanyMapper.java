package cn.belrilia.modules.health.supervise.home.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.company.ComExpire;
import cn.belrilia.modules.health.supervise.home.entity.ComExpireDate;
import cn.belrilia.modules.health.supervise.home.entity.ExpireDateCompany;
import cn.belrilia.modules.health.supervise.home.model.ComLatestSelfJudgeDate;
import cn.belrilia.modules.health.supervise.home.model.ExpireComQueryModel;
import cn.belrilia.modules.health.supervise.home.model.ExpireWorkNumComNum;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface ExpireDateCompanyMapper extends HSEMapper<ExpireDateCompany> {

    /**
     * Returns the ids of sibling areas (same parent_id) whose id is greater than areaId, in
     * ascending order, so the first element is the next sibling. For siblings 101, 102 and 105
     * with areaId 102 the result is [105]. It is empty for the last sibling, for an unknown id, or
     * when parent_id is null, since "= null" matches nothing.
     */
    @Select("select id from sys_area where id >#{areaId} and parent_id=(select parent_id from sys_area where id= #{areaId}) order by id asc")
    public List<Long> getSameLevelNextAreaId(@Param("areaId") Long areaId);

    /**
     * Each get*ExpireComList below has a get*WillExpireComList twin taking the same query model;
     * keep the two sets parallel when adding a category.
     */
    List<ExpireDateCompany> getExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getDeclareExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getSelfJudgeExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getPrincipalTrainExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getManagerTrainExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getPhysicalCheckExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getHcCheckExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getEvaluateExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getWillExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getDeclareWillExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getSelfJudgeWillExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getPrincipalTrainWillExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getManagerTrainWillExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getPhysicalCheckWillExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getHcCheckWillExpireComList(ExpireComQueryModel queryModel);

    List<ExpireDateCompany> getEvaluateWillExpireComList(ExpireComQueryModel queryModel);

    /**
     * 已逾期
     * 自我判定
     *
     * @param queryModel queryModel
     * @return Long
     */
    Long countJudgeOutDateComNum(ExpireComQueryModel queryModel);

    /**
     * 已过期
     * 主要负责人及安全生产管理员培训复训
     * 复训
     *
     * @param queryModel queryModel
     * @return Long
     */
    Long getExpireMainTrainComNum(ExpireComQueryModel queryModel);

    /**
     * 已过期
     * 从业人员安全教育培训复训
     * 定义为从业人员安全教育培训过期
     *
     * @param queryModel queryModel
     * @return Long
     */
    Long getExpireHseTrainComNum(ExpireComQueryModel queryModel);

    /**
     * 已逾期
     * 体检数据
     * 即体检间隔时间过期（体检间隔时间 = 开始时间 - 失效时间）
     *
     * @param queryModel queryModel
     * @return Long
     */
    Long physicalCheckExpireCount(ExpireComQueryModel queryModel);

    /**
     * 已逾期
     * 申报过期企业个数
     *
     * @return Long
     */
    Long getExpireDeclareCompNum(ExpireComQueryModel queryModel);

    /**
     * 查询超期未评估的企业
     *
     * @return Long
     */
    Long countOverdueEvaluate(ExpireComQueryModel queryModel);

    /**
     * 查询职业性化体检超期的企业数
     */
    Long getHcCheckExpireCompanyCount(ExpireComQueryModel queryModel);


    /**
     * 即将逾期
     * 自我判定
     *
     * @param queryModel queryModel
     * @return Long
     */
    Long countJudgeOutDateComNumWill(ExpireComQueryModel queryModel);

    /**
     * 即将过期
     * 主要负责人及安全生产管理员培训复训过期企业数
     *
     * @param queryModel queryModel
     * @return Long
     */
    Long getExpireMainTrainComNumWill(ExpireComQueryModel queryModel);

    /**
     * 即将过期
     * 从业人员安全教育培训复训过期企业数
     *
     * @param queryModel queryModel
     * @return Long
     */
    Long getExpireHseTrainComNumWill(ExpireComQueryModel queryModel);

    /**
     * 即将逾期
     * 体检数据
     * 即体检间隔时间过期（体检间隔时间 = 开始时间 - 失效时间）
     *
     * @param queryModel queryModel
     * @return Long
     */
    Long physicalCheckExpireCountWill(ExpireComQueryModel queryModel);

    /**
     * 即将逾期
     * 申报过期企业个数
     *
     * @return Long
     */
    Long getExpireDeclareCompNumWill(ExpireComQueryModel queryModel);

    /**
     * 查询即将超期未评估的企业
     *
     * @return Long
     */
    Long countOverdueEvaluateWill(ExpireComQueryModel queryModel);

    /**
     * 查询职业性化体检即将超期的企业数
     */
    Long getHcCheckExpireCompanyCountWill(ExpireComQueryModel queryModel);

    /**
     * These *FromView queries take no parameters and so return rows for all companies, without an
     * area or level filter.
     */
    List<ComExpire> getSelfJudgeExpireComFromView();

    List<ComExpire> getExpireMainTrainComFromView();

    List<ComExpire> getManagerTrainExpireFromView();

    List<ComExpire> physicalCheckExpireComFromView();

    List<ComExpire> getExpireDeclareComFromView();

    List<ComExpire> getEvaluateExpireComFromView();

    List<ComExpire> getHcCheckExpireComFromView();

    List<ComExpire> getHcCheckExpireZheJiangComFromView();

    // 删除所有数据
    @Delete("delete from com_expire_date")
    void deleteAll();

    /**
     * The list is bound under the name list, which the XML's iteration must use.
     */
    void insertBatch(@Param("list") List<ExpireDateCompany> list);


    /**
     * Unlike the single-category counters above, this returns one count row per expiry type.
     */
    List<ExpireWorkNumComNum> getExpireComNumByType(ExpireComQueryModel queryModel);


    /**
     * 获取企业的所有过期日期
     *
     * @return 返回企业的所有过期日期
     */
    List<ComExpireDate> getComExpireDate();


    List<ComLatestSelfJudgeDate> getComLatestSelfJudgeDate();


    /**
     * Same result type as getExpireMainTrainComFromView, with no parameters.
     */
    List<ComExpire> getExpireMainTrainCom();


    List<ComExpire> getManagerTrainExpire();
}
