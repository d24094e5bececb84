package cn.belrilia.modules.health.dao.litearchive;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.vo.litearchive.ArchiveTypeStatusVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveVo;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import cn.belrilia.modules.health.vo.work.KeyCountVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LiteArchiveMapper extends HSEMapper<LiteArchive> {

    /**
     * The argument named science is bound as status; being a primitive int, it is never null.
     */
    void updateStatus(@Param("id") Long id, @Param("status") int science);

    List<ArchiveTypeStatusVo> queryArchiveTypeStatus(@Param("cid")Long cid);

    List<LiteArchiveVo> queryVoPage(@Param("cid")Long cid,
                                    @Param("archiveType") Integer archiveType);

    List<LiteArchiveVo>  tempFindRepeatArchive();

    /***
     * 批量保存档案信息
     * @param data 批量数据
     */
    void saveBatch(List<LiteArchive> data);

    /**
     * Like saveBatch, the lone List argument is exposed under the default collection names.
     */
    void saveBatch2(List<LiteArchive> archiveList);


    List<ReformItemBasic> getReformCompletedList(@Param("cidList") List<Long> cidList);

    /**
     * year is passed as a String here, unlike the Integer year used by other archive queries.
     */
    List<Long> get234Completed(@Param("cidList") List<Long> cidList, @Param("archiveTypeList") List<Integer> typeList, @Param("year") String year);

    List<Long> getPersonalCompleted(@Param("cidList") List<Long> cidList);

    List<Long> getCheckPlanCompleted(@Param("cidList") List<Long> cidList);

    List<Long> getProtectEquipCompleted(@Param("cidList") List<Long> cidList);

    List<Long> getDoc5Completed(@Param("cidList") List<Long> cidList);

    /**
     * 安全档案-TS检查项-首页获取企业信息
     * @param tsLiteArchiveVo
     * @param completedStatus
     * @return
     */
    List<LiteArchive> selectCompletedListByCondition(@Param("archiveVo") TsLiteArchiveVo tsLiteArchiveVo, @Param("statusList") List<Byte> completedStatus);

    /**
     * 安全档案-TS检查项-首页获取企业信息
     * @param completedCidList
     * @return
     */
    List<LiteArchive> selectCompletedListByCidList(@Param("cidList") List<Long> completedCidList);


    int insertDb(@Param("data") LiteArchive liteArchive);

    /***
     * 根据企业id 、档案code和档案年度批量计算总数
     * @param archives
     * @return
     */
    List<KeyCountVO> countArchiveByCidAndTypeAndYearBatch(List<LiteArchive> archives);

    /**
     * The filters are wrapper types and may be null; how each null filter is treated depends on
     * the SQL.
     */
    List<LiteArchive> listNoFileItemArchive(@Param("cidList") List<Long> cidList, @Param("archiveTypeList") List<Integer> archiveTypeList, @Param("titleList")List<String> titleList, @Param("version")Integer version, @Param("updateDate") Date updateDate, @Param("status") Integer status);

    /**
     * A single unannotated Long, bound to the SQL by position alone.
     */
    void updateSetCompleteByPK(Long id);

    /**
     * The entity serves as the filter; its properties are read directly by name.
     */
    List<LiteArchive> listComplianceLiteArchive234(LiteArchive liteArchive);

    @Select("<script>SELECT la.*, t.id ts_id, t.status ts_status, t.eval_state, t.design_state, t.control_state, t.project_time, t.project_finish_time, t.missing_item FROM lite_archive la JOIN lite_archive_ts_link k ON k.lite_archive_id = la.id AND k.is_valid = 1 JOIN ts_project_simple t ON t.id = k.ts_id AND t.is_valid = 1 WHERE la.is_valid = 1 AND la.archive_type = 1 <if test=\"cid != null\">AND la.cid = #{cid}</if> <if test=\"keyword != null and keyword != ''\">AND la.title LIKE CONCAT('%', #{keyword}, '%')</if> <if test=\"cidList != null and cidList.size() > 0\">AND la.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY la.create_date DESC, la.id DESC</script>")
    List<TsLiteArchiveVo> getTsLiteArchiveList(@Param("keyword") String keyword, @Param("cid")Long cid,
                                               @Param("cidList") List<Long> cidList);

    List<TsLiteArchiveVo> queryComplianceTsLiteArchiveList(@Param("cidList")List<Long> cidList);

    List<LiteArchive> listNoFileItemArchiveByCid(@Param("cidList") List<Long> cidList);

    /**
     * Boxed Long: null when no row matches, so unboxing it can throw NullPointerException.
     */
    Long isComplianceCompany(@Param("cid") Long cid);

    List<LiteArchiveFileDetailVo> listArchiveComplianceScoreVo(@Param("cidList") List<Long> cidList, @Param("archiveTypeList") List<Integer> archiveTypeList, @Param("titleList") List<String> titleList);

    List<LiteArchiveFileItem> queryComplianceArchive5Data(@Param("cids") List<Long> cids);

    List<LiteArchiveFileDetailVo> queryComplianceTsDetailBatchByCidList(@Param("archiveIdList") List<Long> archiveIdList);

    /**
     * The argument named companyIds is bound as cidList, like the other cid-based queries here.
     */
    List<LiteArchive> selectNoFileItemArchive(@Param("cidList") List<Long> companyIds, @Param("archiveTypeList")List<Integer> typeList, @Param("titleList")List<String> titleList, @Param("status") Integer status);

    /**
     * The argument named companyIds is bound as cidList; statuses arrive as statusList.
     */
    @Select("<script>SELECT * FROM lite_archive WHERE is_valid = 1 <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"archiveTypeList != null and archiveTypeList.size() > 0\">AND archive_type IN <foreach collection=\"archiveTypeList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"titleList != null and titleList.size() > 0\">AND title IN <foreach collection=\"titleList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"statusList != null and statusList.size() > 0\">AND status IN <foreach collection=\"statusList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY id</script>")
    List<LiteArchive> listNoFinishLiteArchive(@Param("cidList") List<Long> companyIds, @Param("archiveTypeList")List<Integer> typeList, @Param("titleList")List<String> titleList, @Param("statusList") List<Integer> statusCodeList);

    List<CompanySuperviseModel> selectDecDeclareInfo(@Param("cidList")List<Long> cidList);

    /**
     * The SQL iterates the archives under the name archiveList.
     */
    void batchUpdateLiteArchive(@Param("archiveList")List<LiteArchive> archiveList);
}
