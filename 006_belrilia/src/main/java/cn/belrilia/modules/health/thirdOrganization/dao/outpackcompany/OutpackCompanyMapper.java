package cn.belrilia.modules.health.thirdOrganization.dao.outpackcompany;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.LaborDispatchSituationVO;
import cn.belrilia.modules.datacentre.model.PhcPhysicalStaffCheckVO;
import cn.belrilia.modules.datacentre.model.PhyDataMatchVo;
import cn.belrilia.modules.datacentre.model.StuffSituationVO;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackModel;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackSearchModel;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckOutpackCompanyMatch;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckOutpackCompanyMatchWorkList;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 外用检测一览表
 * 
 */
public interface OutpackCompanyMapper extends HSEMapper<Company> {

    /**
     * 查询委检单位
     * @param model
     * @param param
     * @return
     */
    List<PhcPhysicalStaffCheckInfo> selectDelegateUnitList(@Param("model") CompanyOutpackSearchModel model, @Param("param") JqGridParam param, @Param("beginTime") String beginTime, @Param("endTime") String endTime);

    /**
     * The whole search model is passed as one parameter named out, so its statement must refer to
     * fields as out.xxx. selectDelegateUnitList instead binds model, param and separate time
     * strings.
     */
    List<PhcPhysicalStaffCheckInfo> selectDelegateUnitListNew(@Param("out") CompanyOutpackSearchModel out);

    /**
     * 获取委检单位在册总人数
     * @param cid
     * @return
     */
    List<StuffSituationVO> selectCompanyPersonnelInfo(
            @Param("cid") Long cid);

    /**
     * 根据企业统一社会信用代码获取企业及人员信息
     * @param unifiedSocialCreditCode
     * @return
     */
    List<LaborDispatchSituationVO> selectCompanyPersonPhyNumInfo(@Param("creditCode") String unifiedSocialCreditCode);

    /**
     * 批量查询
     * @param creditCodeList
     * @return
     */
    List<LaborDispatchSituationVO> selectCompanyPersonPhyNumInfoBatch(@Param("list") List<String> creditCodeList);

    /**
     * 获取委检单位人员体检人员信息
     * @return
     */
    List<PhcPhysicalStaffCheckVO> selectPhysicalPersonList(@Param("param") PhcPhysicalCheckSearchVo param,
                                                           @Param("unifiedSocialCc") String unifiedSocialCc,
                                                           @Param("personKeyword") String personKeyword,
                                                           @Param("type") Integer type);

    /**
     * 获取委检单位人员体检人员匹配及信息
     * @param param
     * @param unifiedSocialCc
     * @return
     */
    List<PhcPhysicalStaffCheckVO> selectPhysicalPersonResultList(@Param("param") PhcPhysicalCheckSearchVo param,
                                                                 @Param("unifiedSocialCc") String unifiedSocialCc,
                                                                 @Param("personKeyword") String personKeyword,
                                                                 @Param("type") Integer type,
                                                                 @Param("matchingType") String matchingType);

    /**
     * 获取年度统计数据
     * @param unifiedSocialCc
     * @param physicalDate
     * @return
     */
    List<LaborDispatchSituationVO> selectPhysicalPersonByYearResultList(
            @Param("ucc") String unifiedSocialCc,
            @Param("year") Integer physicalDate);

    /**
     * 月统计
     * @param unifiedSocialCc
     * @param physicalDate
     * @param month
     * @return
     */
    List<LaborDispatchSituationVO> selectPhysicalPersonByMonthResultList(
            @Param("ucc") String unifiedSocialCc,
            @Param("yearParam") Integer physicalDate,
            @Param("monthParam") Integer month);

    /**
     * 内容为  企业-应检 关系 的Company
     * @param unifiedSocialCc
     * @return
     */
    List<Company> selectCompanyInfoByUcc(@Param("unifiedSocialCc") String unifiedSocialCc);

    /**
     * Batch form of selectCompanyInfoByUcc. The codes are bound as uccList, not list, so the
     * statement must iterate over that name.
     */
    List<Company> selectCompanyInfoByUccBatch(@Param("uccList")List<String> uccList);

    /**
     * This is a single-row select. MyBatis returns null when no company matches and throws if more
     * than one row comes back.
     */
    Company selectCompanyInfoByCid(@Param("cid") Long cid);

    /**
     * The credit code is bound as ucc here, while selectCompanyInfoByUcc binds the same kind of
     * value as unifiedSocialCc.
     */
    List<CompanyOutpackModel> selectActualEmpUnit(@Param("ucc") String ucc);

    /**
     * 根据关键字模糊查询所有用人单位信息（新版体检表用）
     * @param keyword
     * @return
     */
    List<CompanyOutpackModel> selectAllActualEmpUnit(@Param("keyword") String keyword);

    /**
     * The check ids are bound under the name list.
     */
    List<PhcPhysicalStaffCheckInfo> selectPhcPhysicalStaffCheckInfo(@Param("list") List<Long> checkIdBatch);
    //phcPhysicalCheckOutpackCompanyMatch拼接查询条件 PhcPhysicalStaffCheckInfoVO
    List<PhcPhysicalCheckOutpackCompanyMatch> selectMatchInfo(@Param("list") List<PhcPhysicalStaffCheckInfoVO> checkMatchListTem);

    /**
     * 保存、插入或更新体检表委检单位与用人单位匹配关系
     * @param matchList
     */
    void macthDataList(@Param("matchList") List<PhcPhysicalCheckOutpackCompanyMatch> matchList);

    /**
     *更新人工匹配审核状态
     * @param param
     * @return
     */
    void applyMacthWorkList(@Param("param") PhcPhysicalCheckOutpackCompanyMatchWorkList param);

    /**
     * Returns null when no work list has this id. More than one matching row makes MyBatis throw.
     */
    PhcPhysicalCheckOutpackCompanyMatchWorkList queryPhysicalWorkListByPk(@Param("id") Long id);

    /**
     * 根据id删除
     * @param id
     * @return
     */
    void deleteMatchPersonList(@Param("id") Long id);

    /**
     * 根据id更新
     * @param id
     * @return
     */
    void deletePhyCheckMatch(@Param("id") Long id);

    /**
     * Uses the same list type and binding name as selectMatchInfo, so one checkMatchListTem can be
     * passed to both.
     */
    void cancelUnMatchOneByPk(@Param("list") List<PhcPhysicalStaffCheckInfoVO> checkMatchListTem);


    /**
     * The Byte argument is named taskId in Java but is bound as matchingType, which is the name
     * the statement sees. The ids are bound as list.
     */
    void matchTypeChange(@Param("list") List<Long> phcPhysicalCheckDataIds, @Param("matchingType") Byte taskId);

    /**
     * 直接匹配更新
     * @param phcPhysicalCheckDataId 体检表id
     */
    void updateMatchInfo(Long phcPhysicalCheckDataId);

    /**
     * 更新
     * @param id
     */
    void updateMatchWorkListInfo(Long id);

    /**
     * 更新匹配类型为 统计范围内
     * @param ucc
     * @param year
     * @param month
     */
    void confirmMatchingTypeInTheRange(@Param("ucc")String ucc, @Param("year")Integer year, @Param("month") Integer month);

    /**
     * 根据查询条件 获取数据
     * @param cidDelegate
     * @param param
     * @param beginTime
     * @param endTime
     * @return
     */
    List<PhyDataMatchVo> getPhyDataMatchingList(@Param("areaId") Long cidDelegate, @Param("param")JqGridParam param, @Param("beginTime") String beginTime, @Param("endTime") String endTime);

    void doDeleteOriginalMatch(List<PhcPhysicalCheckOutpackCompanyMatch> addCheckMatchList);

    /**
     * 匹配审核主表主键
     * @param workListId
     * @return
     */
    Integer getNeedAuditMatchNum(@Param("workListId") Long workListId);

    /**
     * Takes no arguments, so what it removes is fixed entirely by the mapped statement.
     */
    void deleteExistOutpackCompany();

    void insertExistOutpackCompany();
}
