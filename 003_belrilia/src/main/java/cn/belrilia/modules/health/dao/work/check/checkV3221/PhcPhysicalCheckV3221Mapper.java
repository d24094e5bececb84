package cn.belrilia.modules.health.dao.work.check.checkV3221;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.check.checkV3221.CheckNumInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.model.phyphcCheck.CidYear;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckListParam;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.services.wanda.api.entity.WandaHealthCard;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 体检数据表-汇总数据 Mapper 接口
 * </p>
 *
 */
public interface PhcPhysicalCheckV3221Mapper extends HSEMapper<PhcPhysicalCheckV3221> {

    List<String> getGroupByCreditCodeList(@Param("unifiedSocialCcList") List<String> unifiedSocialCcList);

    /**
     * Keyed by each row's creditCode; when two rows share a code, MyBatis keeps the later one, so
     * the map holds one entry per code.
     */
    @MapKey("creditCode")
    Map<String, PhcPhysicalCheckV3221> getGroupByCreditCodeMap(@Param("unifiedSocialCcList") List<String> unifiedSocialCcList);

    List<PhcPhysicalCheckV3221> getNeedConvertedCreditCode(@Param("unifiedSocialCcList") List<String> unifiedSocialCcList);

    List<PhcPhysicalCheckV3221> getPhcPhysicalCheckList(@Param("list") List<String> unifiedSocialCcList);

    List<PhcPhysicalCheckV3221> getPhcPhysicalCheckListAppend(@Param("list") List<String> unifiedSocialCcList);

    List<Integer> getYearList(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    /**
     * Returns a single String despite the name, so the query must produce at most one row; more
     * rows make MyBatis throw.
     */
    String getBodyCheckTypeList(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    List<PhcPhysicalCheckV3221> getListDataBySearchVo(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    List<PhcPhysicalCheckV3221> getListDataAssociationMatchBySearchVo(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    void settingIsConverted(@Param("list") List<String> creditCodeList);

    List<PhcPhysicalStaffCheckInfo> getStaffCheckInfoByCreditCode(@Param("list")List<String> creditCodeList);

    PhcPhysicalStatisticsModel getStatisticsModel(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    /**
     * Keyed by cid; rows with the same cid collapse into the last one read.
     */
    @MapKey("cid")
    Map<Long, PhcPhysicalCheckV3221> getCheckMapByCid(@Param("list") List<Long> cids);

    /**
     * Keyed by cardId. The Set is bound under the name "list", so the XML iterates it as list even
     * though it is not a List.
     */
    @MapKey("cardId")
    Map<String, PhcPhysicalStaffCheckInfo> getItemMap(@Param("list") Set<String> set);

    /**
     * Returns a primitive int, so the statement must always yield a value; a null result makes
     * MyBatis throw rather than return zero.
     */
    @Select("<script>SELECT COUNT(*) FROM phc_physical_check_v3221 WHERE is_valid = 1 <if test=\"unifiedSocialCcList != null and unifiedSocialCcList.size() > 0\">AND credit_code IN <foreach collection=\"unifiedSocialCcList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    int countNum(@Param("unifiedSocialCcList") List<String> unifiedSocialCcList, @Param("page") Integer page, @Param("pageSize") Integer pageSize);

    /**
     * The date bounds are strings and are bound as "start" and "end", not under their Java names.
     */
    int getHcCheckNumByByAreaAndYear(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("year") Integer year,
                                     @Param("finalOwnLevel") Byte finalOwnLevel, @Param("start") String startDate, @Param("end") String endDate);


    List<CidYear> getMaxCheckYear(@Param("cid")Long cid);

    List<PhcPhysicalCheckV3221> getCheckTimeByCids(@Param("keySet") Set<Long> keySet);

    List<CheckListInfo> thirdOrgPage(@Param("param") PageCheckListParam param);

    List<PhcPhysicalStaffCheckInfo> getListAssociationMatchById(@Param("sourceId")Long sourceId);

    void settingIsConvertedAppend(@Param("list")Set<String> param1);

    @Select("<script>SELECT * FROM phc_physical_check_v3221 WHERE is_valid = 1 <if test=\"updateDate != null\">AND update_date &gt;= #{updateDate}</if> ORDER BY id</script>")
    List<PhcPhysicalCheckV3221> lastUpdatePhcCheck(@Param("updateDate")Date date);

    List<PhcPhysicalStaffCheckInfo> getAppendStaffCheckInfoByCreditCode(List<String> s);

    void deleteByCardIds(@Param("ids")List<String> ids);

    List<PhcPhysicalCheckV3221> getCorrectPhcPhysicalCheckList(@Param("list") List<String> unifiedSocialCcList);

    /**
     * Returns a boxed Long, so a null result reaches the caller instead of throwing.
     */
    Long getCountBySearchVo(@Param("searchVo")PhcPhysicalCheckSearchVo searchVo);

    List<PhcPhysicalStaffCheckInfo> getCorrectStaffCheckInfoByCreditCode(@Param("unifiedSocialCcsList") List<String> unifiedSocialCcsList);

    @Select("<script>SELECT * FROM company WHERE is_valid = 1 AND unified_social_cc IS NOT NULL AND unified_social_cc != '' <if test=\"unifiedSocialCcs != null and unifiedSocialCcs != ''\">AND FIND_IN_SET(unified_social_cc, #{unifiedSocialCcs})</if> ORDER BY id</script>")
    List<Company> getEmpCreditCodeList(@Param("pageNum") int pageNum, @Param("pageSize") int pageSize, @Param("unifiedSocialCcs") String unifiedSocialCcs);

    void settingIsConvertedAppendEmp(@Param("cardIdSet") Set<String> cardIdSet);

    List<PhcPhysicalCheckV3221> getPhcPhysicalCheckListAppendEmp(@Param("list") List<String> cardIdList);

    List<PhcPhysicalStaffCheckInfo> getAppendStaffCheckInfoByEmpCreditCode(@Param("list") List<String> cardIdList);

    /**
     * Single unannotated parameter; a #{} placeholder of any name binds to cid.
     */
    CheckNumInfo getCheckNumGorupByBodyType(Long cid);

    @Select("SELECT c.* FROM phc_physical_check_v3221 c WHERE c.is_valid = 1 AND c.cid = #{cid} AND IFNULL(c.number_of_check, 0) != (SELECT COUNT(*) FROM phc_physical_staff_check_info_v3221 p WHERE p.source_id = c.id AND p.is_valid = 1) ORDER BY c.id")
    List<PhcPhysicalCheckV3221> unequalList(@Param("cid") Long cid);

    void recoverIsConverted(@Param("creditCode") String creditCode, @Param("checkYear") Integer checkYear);

    void deleteByCid(@Param("cid") Long cid, @Param("checkYear") Integer checkYear);

    void deleteChildByCardId(@Param("sourceIds") List<String> sourceIds);

    /**
     * The bound names differ from the Java names: newCreditCode is creditCode and year is
     * checkYear in the XML.
     */
    List<String> getByCreditCode(@Param("creditCode") String newCreditCode, @Param("checkYear") Integer year);

    void settingIsConvertedByCardIds(@Param("list") List<String> cardIdList);

    List<PhcPhysicalStaffCheckInfo> getLastCheckOrgName(@Param("cids") List<Long> cids);

    List<PhcPhysicalStatisticsModel> queryCompliancePhysical5Data(@Param("cids") List<Long> cids, @Param("year") Integer year);

    List<PhcPhysicalCheckV3221> getOnWorkListByCid(@Param("cid") Long cid);

    /**
     * cid is bound as "id".
     */
    List<PhcPhysicalStaffCheckInfo> getNumberOfCheck(@Param("id") Long cid);

    void settingIsRepeatedByCardIds(@Param("repeatedList") List<String> repeatedCardIdList);

    /**
     * Only rows with is_valid = 1 match; an invalid or unknown id gives null.
     */
    @Select("select * from phc_physical_check_v3221 where id = #{id} and is_valid = 1")
    PhcPhysicalCheckV3221 getByid(@Param("id") Long id);

    /**
     * The WHERE on p.card_id drops unmatched rows, so this behaves as an inner join. DISTINCT
     * folds repeated staff rows for one check. If the card id belongs to more than one check,
     * MyBatis throws because a single object is expected. Unlike getByid, there is no is_valid
     * filter.
     */
    @Select("SELECT DISTINCT c.* FROM phc_physical_check_v3221 c LEFT JOIN phc_physical_staff_check_info_v3221 p on c.id =p.source_id where p.card_id =#{cardId}")
    PhcPhysicalCheckV3221 getByCardId(@Param("cardId") String cardId);

    /**
     * Same join and single-result rule as getByCardId, matched on the staff row's id; no is_valid
     * filter.
     */
    @Select("SELECT DISTINCT c.* FROM phc_physical_check_v3221 c LEFT JOIN phc_physical_staff_check_info_v3221 p on c.id =p.source_id where p.id =#{checkStaffId}")
    PhcPhysicalCheckV3221 getByCheckStaffId(@Param("checkStaffId") Long id);

    @Select("<script>SELECT c.* FROM phc_physical_check_v3221 c JOIN (SELECT card_id FROM phc_physical_check_v3221 WHERE is_valid = 1 AND card_id IS NOT NULL <if test=\"unifiedSocialCcList != null and unifiedSocialCcList.size() > 0\">AND credit_code IN <foreach collection=\"unifiedSocialCcList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> GROUP BY card_id HAVING COUNT(*) &gt; 1) d ON d.card_id = c.card_id WHERE c.is_valid = 1 ORDER BY c.card_id, c.id</script>")
    List<PhcPhysicalCheckV3221> getResetRepeatedDataCreditCode(@Param("unifiedSocialCcList") List<String> unifiedSocialCcList);

    List<WandaHealthCard> selectWandaHealthCardList(@Param("unifiedSocialCcsList")List<String> unifiedSocialCcsList);

    List<Long> queryCheckIdByWandaSourceId(@Param("wandaSourceIdList")List<String> wandaSourceIdList);

    List<PhcPhysicalStaffCheckInfo> queryStaffCheckInfoByCheckId(@Param("checkIdList") List<Long> checkIdList);

    void insertBatchLog(@Param("delLog")List<PhcPhysicalStaffCheckInfo> delLog);

    /**
     * The byte is bound as isConverted.
     */
    void resetWandaHealthCard(@Param("wandaSourceIdList")List<String> wandaSourceIdList,@Param("isConverted")byte b);

    void delCheck(@Param("checkIdList")List<Long> checkIdList);

    void delStaffCheckInfo(@Param("staffCheckIdList")List<Long> staffCheckIdList);

    /**
     * collect is bound as cidList.
     */
    List<PhcPhysicalStaffCheckInfo> queryNeedDelStaff(@Param("cidList")List<Long> collect,@Param("idCardList") List<String> idCardList);

    void delStaffBasic(@Param("delStaffIdList")List<Long> delStaffIdList);

    void delStaffInfo(@Param("delStaffIdList")List<Long> delStaffIdList);

    void delRisk(@Param("wandaSourceIdList")List<String> wandaSourceIdList,@Param("cidList")List<Long> cidList);

    void delRiskSource(@Param("wandaSourceIdList")List<String> wandaSourceIdList,@Param("cidList")List<Long> cidList);

    /**
     * Appends one row per cid and calendar year of check_time. It covers staff rows with
     * conclusion '3', a check time at or after the fixed cutoff, and a non-null cid. It deletes
     * nothing, so rerunning it adds the rows again unless deleteCompanyAppendInfo runs first.
     * yszyb is false only for a group whose card_id values are all null.
     */
    @Insert("INSERT into company_append_phc_info(cid, year, yszyb, update_date) " +
            "SELECT cid,year(check_time), if(count(DISTINCT card_id)>0,true,false) ,now() FROM phc_physical_staff_check_info_v3221 where conclusion ='3' and check_time >='2024-01-01 00:00:00' and cid is not null GROUP BY cid , year(check_time) ")
    void insertBatchCompanyAppendInfo();

    /**
     * Clears the whole table with no condition; run it before insertBatchCompanyAppendInfo to
     * rebuild the table.
     */
    @Delete("DELETE FROM company_append_phc_info")
    void deleteCompanyAppendInfo();

    @Select("SELECT DISTINCT c.id FROM phc_physical_check_v3221 c JOIN phc_physical_staff_check_info_v3221 p ON p.source_id = c.id AND p.is_valid = 1 WHERE c.is_valid = 1 AND c.cid IS NOT NULL ORDER BY c.id")
    List<Long> selectAllConvertedCards();

    int updateIsConvertedBatch(List<Long> ids);

    List<PhcPhysicalCheckV3221> selectAllPhcCheckInfoByCids(@Param("param") ReformSearchVo reformSearchVo);

    @Select("<script>SELECT c.id FROM phc_physical_check_v3221 c WHERE c.is_valid = 1 <if test=\"cid != null\">AND c.cid = #{cid}</if> <if test=\"year != null\">AND c.check_year = #{year}</if> ORDER BY c.id</script>")
    List<Long> needUpdateCheckId(@Param("cid") Long cid, @Param("year") Integer year, @Param("size") Integer size);

    int updateCheckNum(@Param("checkIdList") List<Long> checkIdList);

    List<PhcPhysicalStaffCheckInfo> getLatestCheckData(@Param("cidList") List<Long> cidList, @Param("year") int year);
}
