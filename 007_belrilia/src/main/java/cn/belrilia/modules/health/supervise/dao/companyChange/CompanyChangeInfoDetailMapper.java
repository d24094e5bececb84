/*
 * Reads and writes company_change_info_detail, the per-company rows of a company change, through
 * MyBatis annotated SQL. Most list queries share one join shape. Each detail row is joined to its
 * valid parent change and to its company, and left-joined to the supervise record under the
 * ${dcschema} prefix and to sys_area for the company, transfer and before-transfer areas. A null
 * is_valid counts as valid throughout. Cleanup deletes, status updates and count checks work on
 * the same table. The delete pairs here and in CompanyChangeInfoMapper each remove rows orphaned
 * by the other, so the order in which they run decides what survives.
 */
package cn.belrilia.modules.health.supervise.dao.companyChange;


import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Delete;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeChooseModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeWorkMode;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeAutoChangeVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeConfirmedByJurisdictionExportDto;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeInfoDetailWithDraftVo;

import java.util.HashSet;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

public interface CompanyChangeInfoDetailMapper extends HSEMapper<CompanyChangeInfoDetail> {

    /**
     * Deletes details in status 3 and details explicitly marked invalid. A null is_valid becomes 1
     * through IFNULL, so such rows are kept. If this removes every detail of a change,
     * CompanyChangeInfoMapper.jiaoZheng1 will then delete that change header as well.
     */
    @Delete("DELETE FROM company_change_info_detail WHERE detail_status = 3 OR IFNULL(is_valid, 1) = 0")
    void shanChu1();

    /**
     * Removes details whose change_info_id matches no change row. A detail with a null
     * change_info_id is also removed, because i.id = NULL never matches.
     */
    @Delete("DELETE FROM company_change_info_detail WHERE NOT EXISTS (SELECT 1 FROM company_change_info i WHERE i.id = company_change_info_detail.change_info_id)")
    void jiaoZheng1();
    /**
     * Deletes every detail of a company flagged is_test = 1, whatever its status or validity.
     */
    @Delete("DELETE FROM company_change_info_detail WHERE cid IN (SELECT c.id FROM company c WHERE c.is_test = 1)")
    public void shanChuCs1();

    /**
     * Base detail list. Each filter applies only when its model property is non-null. keyWord is
     * matched as a substring of the company name or unified social credit code and is skipped when
     * empty. The inner joins drop details whose change is invalid or whose company row is missing.
     * The left joins keep details that have no supervise record or area, leaving those columns
     * null. Results are ordered by detail id.
     */
    @Select("<script>SELECT d.*, c.name AS company_name, c.area_id AS company_area_id, c.unified_social_cc, c.occ_manager_name, c.occ_manager_tel, c.main_leader_name, c.main_leader_tel, c.legal_name, c.legal_tel, cs.irs_business_state AS irs_business_status, ta.name AS transfer_area_name, tb.name AS transfer_before_area_name, i.status FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 JOIN company c ON c.id = d.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN sys_area ta ON ta.id = d.transfer_area_id LEFT JOIN sys_area tb ON tb.id = d.transfer_before_area_id WHERE IFNULL(d.is_valid, 1) = 1<if test='changeId != null'> AND d.change_info_id = #{changeId}</if><if test='changeType != null'> AND d.change_type = #{changeType}</if><if test='detailStatus != null'> AND d.detail_status = #{detailStatus}</if><if test='businessStatus != null'> AND d.business_status = #{businessStatus}</if><if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if> ORDER BY d.id</script>")
    List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailList(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * Uses the same joins and filters as getCompanyChangeInfoDetailList and adds a
     * victims_identification column. It is 1 when the company has at least one valid row in
     * company_change_info_victims_history, narrowed to the model's year and
     * victimsIdentificationLastType when those are set, and 0 otherwise. Example: a company whose
     * only history row is for another year gets 0 once year is given.
     */
    @Select("<script>SELECT d.*, c.name AS company_name, c.area_id AS company_area_id, c.unified_social_cc, c.occ_manager_name, c.occ_manager_tel, c.main_leader_name, c.main_leader_tel, c.legal_name, c.legal_tel, cs.irs_business_state AS irs_business_status, ta.name AS transfer_area_name, tb.name AS transfer_before_area_name, i.status, IF(EXISTS (SELECT 1 FROM company_change_info_victims_history h WHERE h.cid = d.cid AND IFNULL(h.is_valid, 1) = 1<if test='year != null'> AND h.year = #{year}</if><if test='victimsIdentificationLastType != null'> AND h.change_type = #{victimsIdentificationLastType}</if>), 1, 0) AS victims_identification FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 JOIN company c ON c.id = d.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN sys_area ta ON ta.id = d.transfer_area_id LEFT JOIN sys_area tb ON tb.id = d.transfer_before_area_id WHERE IFNULL(d.is_valid, 1) = 1<if test='changeId != null'> AND d.change_info_id = #{changeId}</if><if test='changeType != null'> AND d.change_type = #{changeType}</if><if test='detailStatus != null'> AND d.detail_status = #{detailStatus}</if><if test='businessStatus != null'> AND d.business_status = #{businessStatus}</if><if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if> ORDER BY d.id</script>")
    List<CompanyChangeInfoDetail> getVictimsCompanyChangeInfoDetailList(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * Lists the details of one change. changeId is compared unconditionally, so a null id returns
     * nothing. An isBackEdit of 1 limits the list to detail_status 1; any other value, or null,
     * leaves the status unfiltered.
     */
    @Select("<script>SELECT d.*, c.name AS company_name, c.area_id AS company_area_id, c.unified_social_cc, c.occ_manager_name, c.occ_manager_tel, c.main_leader_name, c.main_leader_tel, c.legal_name, c.legal_tel, cs.irs_business_state AS irs_business_status, ta.name AS transfer_area_name, tb.name AS transfer_before_area_name, i.status FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 JOIN company c ON c.id = d.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN sys_area ta ON ta.id = d.transfer_area_id LEFT JOIN sys_area tb ON tb.id = d.transfer_before_area_id WHERE IFNULL(d.is_valid, 1) = 1 AND d.change_info_id = #{changeId}<if test='changeType != null'> AND d.change_type = #{changeType}</if><if test='isBackEdit != null and isBackEdit == 1'> AND d.detail_status = 1</if><if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if> ORDER BY d.id</script>")
    List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailListData(@Param("changeId") Long changeId, @Param("changeType") Integer changeType, @Param("keyWord") String keyWord, @Param("isBackEdit") Integer isBackEdit);

    /**
     * Lists details of type 3, 4 or 6 from submitted changes (parent status not 0), optionally
     * narrowed by type, status and keyword. The area test compares searchAreaId with the transfer
     * area and each of its recorded ancestor ids. Example: searching a city id matches details
     * whose transfer area is that city or any area whose city_id is that city.
     */
    @Select("<script>SELECT d.*, c.name AS company_name, c.area_id AS company_area_id, c.unified_social_cc, c.occ_manager_name, c.occ_manager_tel, c.main_leader_name, c.main_leader_tel, c.legal_name, c.legal_tel, cs.irs_business_state AS irs_business_status, ta.name AS transfer_area_name, tb.name AS transfer_before_area_name, i.status FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 JOIN company c ON c.id = d.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN sys_area ta ON ta.id = d.transfer_area_id LEFT JOIN sys_area tb ON tb.id = d.transfer_before_area_id WHERE IFNULL(d.is_valid, 1) = 1 AND i.status != 0 AND d.change_type IN (3, 4, 6)<if test='changeType != null'> AND d.change_type = #{changeType}</if><if test='detailStatus != null'> AND d.detail_status = #{detailStatus}</if><if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (ta.id, ta.province_id, ta.city_id, ta.area_id, ta.street_id)</if> ORDER BY d.id</script>")
    List<CompanyChangeInfoDetail> getListWorkAndConfirmedByJurisdictionDetailList(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * 查看企业变更、纳入辖区企业在不同状态下的所有企业IDs
     */
    @Select("<script>SELECT d.id, d.cid, d.detail_status, d.change_type FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 AND i.is_new_company_change = 1 LEFT JOIN sys_area s ON s.id = i.area_id WHERE IFNULL(d.is_valid, 1) = 1<if test='detailStatus != null'> AND d.detail_status = #{detailStatus}</if><if test='changeType != null'> AND d.change_type = #{changeType}</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY d.id</script>")
    List<CompanyChangeInfoDetail> getNewCompanyListInDifferentStatus(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * Loads one detail with its company and area columns by detail id. It returns null when the id
     * is unknown, when the detail or its change is invalid, or when changeType is given and
     * differs.
     */
    @Select("<script>SELECT d.*, c.name AS company_name, c.area_id AS company_area_id, c.unified_social_cc, c.occ_manager_name, c.occ_manager_tel, c.main_leader_name, c.main_leader_tel, c.legal_name, c.legal_tel, cs.irs_business_state AS irs_business_status, ta.name AS transfer_area_name, tb.name AS transfer_before_area_name, i.status FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 JOIN company c ON c.id = d.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN sys_area ta ON ta.id = d.transfer_area_id LEFT JOIN sys_area tb ON tb.id = d.transfer_before_area_id WHERE IFNULL(d.is_valid, 1) = 1 AND d.id = #{id}<if test='changeType != null'> AND d.change_type = #{changeType}</if></script>")
    CompanyChangeInfoDetail getCompanyChangeInfoDetailWithComInfo(@Param("id") Long id, @Param("changeType") Integer changeType);

    /**
     * Picks one valid organization registered in exactly this area. Supervision units come first
     * (is_supervisionUnit descending), then the lowest level, then the lowest id. Returns null
     * when the area has no such organization.
     */
    @Select("SELECT o.id FROM organization o WHERE o.area_id = #{areaId} AND IFNULL(o.is_valid, 1) = 1 ORDER BY o.is_supervisionUnit DESC, o.level, o.id LIMIT 1")
    Long getOrgId(@Param("areaId") Long areaId);

    /**
     * 查看纳入辖区，被纳入者所属辖区已审核
     */
    @Select("<script>SELECT DISTINCT i.*, s.level AS area_level, s.name AS area_name FROM company_change_info i LEFT JOIN sys_area s ON s.id = i.area_id JOIN company_change_info_detail d ON d.change_info_id = i.id AND IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 2 AND d.change_type IN (3, 4, 6) JOIN sys_area ta ON ta.id = d.transfer_area_id WHERE IFNULL(i.is_valid, 1) = 1<if test='areaId != null'> AND #{areaId} IN (ta.id, ta.province_id, ta.city_id, ta.area_id, ta.street_id)</if> ORDER BY i.sub_time DESC, i.id DESC</script>")
    List<CompanyChangeInfo> getCompanyChangeInfoConfirmedByJurisdiction(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);


    /**
     * Produces export rows for details of type 3, 4 or 6 whose transfer area lies within areaId,
     * using the same ancestor-column test as the list queries. detailStatus is optional. Only
     * company contact columns and area names are selected, ordered by detail id.
     */
    @Select("<script>SELECT c.name AS company_name, c.unified_social_cc, c.occ_manager_name, c.occ_manager_tel, c.main_leader_name, c.main_leader_tel, ta.name AS transfer_area_name, tb.name AS transfer_before_area_name FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 JOIN company c ON c.id = d.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN sys_area ta ON ta.id = d.transfer_area_id LEFT JOIN sys_area tb ON tb.id = d.transfer_before_area_id WHERE IFNULL(d.is_valid, 1) = 1 AND d.change_type IN (3, 4, 6)<if test='detailStatus != null'> AND d.detail_status = #{detailStatus}</if><if test='areaId != null'> AND #{areaId} IN (ta.id, ta.province_id, ta.city_id, ta.area_id, ta.street_id)</if> ORDER BY d.id</script>")
    List<CompanyChangeConfirmedByJurisdictionExportDto> exportConfirmedByJurisdiction(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("detailStatus") Integer detailStatus);

    /**
     * 根据变更IDs查找change_info_id也在这个ids里面的所有变更企业
     */
    @Select("<script>SELECT d.*, c.name AS company_name, c.area_id AS company_area_id, c.unified_social_cc, c.occ_manager_name, c.occ_manager_tel, c.main_leader_name, c.main_leader_tel, c.legal_name, c.legal_tel, cs.irs_business_state AS irs_business_status, ta.name AS transfer_area_name, tb.name AS transfer_before_area_name, i.status FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 JOIN company c ON c.id = d.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN sys_area ta ON ta.id = d.transfer_area_id LEFT JOIN sys_area tb ON tb.id = d.transfer_before_area_id WHERE IFNULL(d.is_valid, 1) = 1 AND d.change_info_id = #{changeId}<if test='changeType != null'> AND d.change_type = #{changeType}</if> ORDER BY d.id</script>")
    List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailListByChangeInfoId(@Param("changeId") Long changeId, @Param("changeType") Integer changeType);

    /**
     * Sets the status and confirm type for the listed companies within one change, and stamps
     * confirm_time and update_date with the current time. cids must hold at least one id: an empty
     * foreach leaves IN (), which the database rejects. Only valid details are touched.
     */
    @Update("<script>UPDATE company_change_info_detail SET detail_status = #{detailStatus}, confirm_type = #{confirmType}, confirm_time = NOW(), update_date = NOW() WHERE change_info_id = #{changeId} AND IFNULL(is_valid, 1) = 1 AND cid IN <foreach collection='cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    Integer batchUpdateDetailStatus(@Param("changeId") Long changeId, @Param("cids") List<Long> cids, @Param("detailStatus") Integer detailStatus, @Param("confirmType") Integer confirmType);

    /**
     * 根据businessState分组查出企业数量
     */
    @MapKey("businessState")
    default Map<Integer, Integer> getCompanyNumsGroupByRedundantBusinessState(@Param("changeId") Long changeId) {
        // Builds a criteria entity that carries only the change id and hands it to the inherited
        // select method.
        CompanyChangeInfoDetail criteria = new CompanyChangeInfoDetail();
        criteria.setChangeInfoId(changeId);
        Map<Integer, Integer> nums = new HashMap<>();
        // Rows whose isValid is Boolean.FALSE are skipped; null and true pass. Each remaining row
        // adds 1 under its business status. A null status is counted under a null key, which
        // HashMap permits. Example: statuses 1, 1 and null plus an invalid 2 give {1=2, null=1}.
        select(criteria).stream().filter(d -> !Boolean.FALSE.equals(d.getIsValid())).forEach(d -> nums.merge(d.getBusinessStatus() == null ? null : d.getBusinessStatus().intValue(), 1, Integer::sum));
        return nums;
    }

    /**
     * Returns the cid and change type of each valid detail in a change, optionally for one status
     * only, in detail id order. change_type is cast to CHAR before mapping.
     */
    @Select("<script>SELECT d.cid, CAST(d.change_type AS CHAR) AS change_type FROM company_change_info_detail d WHERE d.change_info_id = #{changeId} AND IFNULL(d.is_valid, 1) = 1<if test='detailStatus != null'> AND d.detail_status = #{detailStatus}</if> ORDER BY d.id</script>")
    List<CompanyChangeChooseModel> export2hr(@Param("changeId") Long changeId, @Param("detailStatus") Integer detailStatus);

    /**
     * 手动触发 无需考虑改前不是正常工作状态的
     */
    @Update("<script>UPDATE company_change_info_detail SET work_start = #{workStart}, update_date = NOW() WHERE IFNULL(is_valid, 1) = 1 AND <choose><when test='idList != null and idList.size() > 0'>id IN <foreach collection='idList' item='i' open='(' separator=',' close=')'>#{i}</foreach></when><otherwise>FIND_IN_SET(id, #{ids})</otherwise></choose></script>")
    Boolean workStartByManuOrAuto(CompanyChangeWorkMode companyChangeWorkMode);

    /**
     *  需要纳入字段等情况下，将数据处理完成后，就可以生效了（工作状态/监管归属）,往状态生效概念走
     */
    @Select("SELECT d.* FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 2 AND d.work_start = 1 ORDER BY d.id")
    List<CompanyChangeInfoDetail> needAutoDataList();

    /**
     * 判断变更ID集合中是否存在状态需要变动成变更工作中的
     */
    @Select("<script>SELECT COUNT(*) FROM company_change_info_detail d WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 0 AND IFNULL(d.work_start, 0) = 0 AND d.change_info_id IN <foreach collection='ids' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    Integer needChangeWorkStart(@Param("ids") HashSet<Long> ids);

    /**
     * 判断变更ID集合中是否存在状态需要变动成变更确认的，纳入辖区/确认了再移除
     */
    @Select("<script>SELECT COUNT(*) FROM company_change_info_detail d WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 0 AND d.change_type IN (3, 4, 6) AND d.change_info_id IN <foreach collection='ids' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    Integer needChangeConfirm(@Param("ids") HashSet<Long> ids);

    /**
     * Lists details confirmed with status 2 and confirm_type 2, optionally narrowed by type and by
     * a transfer area within searchAreaId. The newest confirm_time comes first, with detail id
     * descending breaking ties.
     */
    @Select("<script>SELECT c.name AS company_name, c.unified_social_cc, tb.name AS transfer_before_area_name, d.confirm_time FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 JOIN company c ON c.id = d.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN sys_area ta ON ta.id = d.transfer_area_id LEFT JOIN sys_area tb ON tb.id = d.transfer_before_area_id WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 2 AND d.confirm_type = 2<if test='changeType != null'> AND d.change_type = #{changeType}</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (ta.id, ta.province_id, ta.city_id, ta.area_id, ta.street_id)</if> ORDER BY d.confirm_time DESC, d.id DESC</script>")
    List<CompanyChangeAutoChangeVo> getAutoChangeList(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * 根据企业ID集合和变更类型查询带草稿信息的变更明细
     */
    @Select("<script>SELECT d.change_info_id, d.cid FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 AND i.status = 0 WHERE IFNULL(d.is_valid, 1) = 1<if test='changeType != null'> AND d.change_type = #{changeType}</if> AND d.cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    public List<CompanyChangeInfoDetailWithDraftVo> getCompanyChangeInfoDetailWithDraftVoList(@Param("cidList")List<Long> cidList, @Param("changeType")Integer changeType);

    /**
     * 根据changeId，查出已经fcyth过的公司
     * */
    @Select("SELECT DISTINCT c.name FROM company_change_info_detail d JOIN company c ON c.id = d.cid WHERE d.change_info_id = #{changeId} AND IFNULL(d.is_valid, 1) = 1 AND (c.is_fcyth = 1 OR EXISTS (SELECT 1 FROM fcyth_tbc_company t WHERE t.cid = d.cid AND IFNULL(t.is_valid, 1) = 1))")
    public List<String> getAlreadyFcythCompanyByChangeId(@Param("changeId")Long changeId);

    /**
     * 根据changeId 获取其中涉及到的company信息
     * */
    @Select("SELECT c.* FROM company_change_info_detail d JOIN company c ON c.id = d.cid WHERE d.change_info_id = #{changeId} AND IFNULL(d.is_valid, 1) = 1 ORDER BY d.id")
    public List<Company> getChangCompanyInfoByChangeId(@Param("changeId")Long changeId);

    /** 测试用查询 */
    List<Company> testGetCompanyList(@Param("cid") Long cid, @Param("size") int size);
}
