package cn.belrilia.modules.health.dao.work.check.checkV3221;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo.PhcPhysicalStaffCheckInfoNoEn;
import cn.belrilia.modules.health.entity.work.check.earliestCheckModel;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;
import cn.belrilia.services.wanda.api.entity.WandaHealthCard;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 存储体检人员所参与的单位体检结论汇总数据 Mapper 接口
 * </p>
 *
 */
public interface PhcPhysicalStaffCheckInfoMapper extends HSEMapper<PhcPhysicalStaffCheckInfo> {

    List<PhcPhysicalStaffCheckInfo> getPhcPhysicalResult(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    List<PhcPhysicalStaffCheckInfo> getPhyAssociationMatchResult(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    /**
     * Returns one object for the search, so more than one matching row makes MyBatis throw.
     */
    PhcPhysicalStaffCheckInfo getStaffCheckInfoById(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    void batchInsertStaffCheckInfo(@Param("list") List<PhcPhysicalStaffCheckInfo> staffCheckInfoList);

    List<WandaHcRItems> getXfcItem(@Param("checkInfo")PhcPhysicalStaffCheckInfo checkInfo);

    /**
     * Single-result method: the idCard and cid pair must match at most one row, or MyBatis throws.
     */
    PhcPhysicalStaffCheckInfo getPhcPhysicalStaffCheckInfoByCardId(@Param("idCard")String idCard,@Param("cid") Long cid);

    List<PhcPhysicalStaffCheckInfo> getListByConclusion(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    void batchInsertStaffInfo(@Param("list") List<StaffInfo> staffInfoList);

    void batchInsertStaffBasicInfo(@Param("list") List<StaffBasicInfo> staffBasicInfoList);

    void batchInsertStaffBasicWork(@Param("list") List<StaffBasicWork> staffBasicWorkList);

    void batchInsertStaffWorkRole(@Param("list") List<StaffWorkRole> staffWorkRoleList);

    void batchInsertWorkRoleInfo(@Param("list") List<WorkRoleInfo> workRoleInfoList);

    void batchInsertCompanyOrganization(@Param("list") List<CompanyOrganization> companyOrganizationList);

    void batchInsertPhcPhysicalCheck(@Param("list") List<PhcPhysicalCheck> saveDataPhcPhysicalCheckList);

    void batchInsertPhcPhysicalCheckData(@Param("list") List<PhcPhysicalCheckData> phcPhysicalCheckDataList);

    void batchInsertPhcPhysicalCheckDataResult(@Param("list") List<PhcPhysicalCheckDataResult> phcPhysicalCheckDataResultList);

    void batchInsertReformItemBasic(@Param("list") List<ReformItemBasic> reformItemBasicList);

    void batchInsertReformItemAcceptanceRecord(@Param("list") List<ReformItemAcceptanceRecord> reformItemAcceptanceRecordList);

    List<String> getAllEmployerByCreditCode(@Param("list") List<String> unifiedSocialCcList);

    List<PhcPhysicalStaffCheckInfo> getHcItemsByCards(@Param("list") List<String> collect);

    List<PhcPhysicalStaffCheckInfo> getStaffInfoByCids(@Param("cids")List<Long> cids);

    List<CheckDataInfo> pageCheckData(@Param("param") PageCheckDataParam param);

    List<PhcPhysicalStaffCheckInfo> getListByCardId(@Param("cardId")String cardId);

    List<PhcPhysicalStaffCheckInfo> laborDispatchList(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    /**
     * checkSearchVo is bound as searchVo, the same name laborDispatchList uses.
     */
    List<PhcPhysicalStaffCheckInfo> laborDispatchAssociationMatchList(@Param("searchVo") PhcPhysicalCheckSearchVo checkSearchVo);

    /**
     * Single unannotated parameter; any #{} name binds to cid.
     */
    Company selectCompanyInfoByCid(Long cid);

    /**
     * Returns the affected row count.
     */
    int insertDb(PhcPhysicalStaffCheckInfo physicalStaffCheckInfo1);

    List<PhcPhysicalCheckV3221> countYszybNum(@Param("cids") List<Long> cids, @Param("year") Integer year);

    List<PhcPhysicalStaffCheckInfoNoEn> queryCompliancePhysicalCheckInfo(@Param("cids") List<Long> cids);

    List<PhcPhysicalStaffCheckInfo> getStaffCheckList(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    List<PhcPhysicalCheckV3221> getOrgNames(@Param("sourceIdList") List<Long> sourceIdList);

    @Select("<script>SELECT p.idcard_code id_card, MIN(p.check_time) check_time FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.body_check_type = '1' <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND p.idcard_code IN <foreach collection=\"idCardList\" item=\"c\" open=\"(\" separator=\",\" close=\")\">#{c}</foreach> GROUP BY p.idcard_code</script>")
    List<earliestCheckModel> getEarliestPhcDate(@Param("cidList") List<Long> cidList, @Param("idCardList") List<String> idCardList);

    List<PhcPhysicalStaffCheckInfo> getNotConvertCfbYszybList(String provinceName);

    List<PhcPhysicalStaffCheckInfo> getDelStaffListPage(@Param("keyword") String keyword,@Param("cid") Long cid);

    void batchDelectStaffCheckInfoBySourceId(@Param("sourceId") Long id,@Param("loginUserId") Long loginUserId);

    /**
     * Single-result method: the XML must narrow the matches to one row, or MyBatis throws.
     */
    PhcPhysicalStaffCheckInfo selectLatestPhcPhysicalStaffCheckInfo(@Param("idCard")String idCard,@Param("cid") Long cid);

    /**
     * cardIdList is bound as cardIds.
     */
    List<WandaHealthCard> getWriteDatesByCardIds(@Param("cardIds")List<String> cardIdList);
}
