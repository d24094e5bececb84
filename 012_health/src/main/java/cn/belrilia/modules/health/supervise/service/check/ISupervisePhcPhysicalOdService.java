/*
 * Declares the supervision service for occupational-disease diagnosis records. Listing comes in
 * three groups, each a PageInfo method paged by a JqGridParam with an unpaged List twin, all
 * filtered by PhcThirdOccupationalDiseaserParamVo. Single records are viewed by id, added or
 * updated, deleted, or passed back to the reporting organisation; spreadsheet import pairs with a
 * raw-row check and an id-card lookup. The remaining methods give counts keyed by organisation id.
 */
package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ISupervisePhcPhysicalOdService {

    /**
     * 首检数据
     *
     * @param jqGridParam
     * @param superviseAccountCompanyParamVo
     * @return
     */
    PageInfo<PhcThirdOccupationalDiseaserVo> checkOdInfos(
            JqGridParam jqGridParam,
            PhcThirdOccupationalDiseaserParamVo superviseAccountCompanyParamVo);
    /**
     * 驳回数据
     *
     * @param jqGridParam
     * @param superviseAccountCompanyParamVo
     * @return
     */
    PageInfo<PhcThirdOccupationalDiseaserVo> checkJdInfos(
            JqGridParam jqGridParam,
            PhcThirdOccupationalDiseaserParamVo superviseAccountCompanyParamVo);
    /**
     * 已处理数据
     *
     * @param jqGridParam
     * @param superviseAccountCompanyParamVo
     * @return
     */
    PageInfo<PhcThirdOccupationalDiseaserVo> checkZdInfos(
            JqGridParam jqGridParam,
            PhcThirdOccupationalDiseaserParamVo superviseAccountCompanyParamVo);

    /**
     * Paged twin of checkStaffListData, sharing its PhcThirdOccupationalDiseaserParamVo filter.
     */
    PageInfo<PhcThirdOccupationalDiseaserVo> checkStaffListDataInfos(JqGridParam jqGridParam,
                                                               PhcThirdOccupationalDiseaserParamVo paramVo);

    /**
     * Unpaged counterpart of checkOdInfos; same filter type, every matching row.
     */
    List<PhcThirdOccupationalDiseaserVo> checkOdInfoList(
            PhcThirdOccupationalDiseaserParamVo diseaserParamVo);

    List<PhcThirdOccupationalDiseaserVo> checkJdInfoList(
            PhcThirdOccupationalDiseaserParamVo diseaserParamVo);

    List<PhcThirdOccupationalDiseaserVo> checkZdInfoList(
            PhcThirdOccupationalDiseaserParamVo diseaserParamVo);

    /**
     * Returns an Integer for the same filter type the listing methods use; the signature does not
     * tie it to one status group.
     */
    Integer getCheckNum(PhcThirdOccupationalDiseaserParamVo diseaserParamVo);

    List<PhcThirdOccupationalDiseaserVo> checkStaffListData(PhcThirdOccupationalDiseaserParamVo paramVo);

    /**
     * 查看职业病诊断证
     * @param id
     * @return
     */
    PhcThirdOccupationalDiseaserVo checkOdInfo(Long id);

    /**
     * 新增或编辑职业病信息
     * @param phcThirdOccupationalDiseaserVo
     * @param userId
     * @param onlyTypeCode
     * @return
     */
    PhcThirdOccupationalDiseaserVo addOrUpdateInfo(PhcThirdOccupationalDiseaserVo phcThirdOccupationalDiseaserVo, Long userId, String onlyTypeCode);

    /**
     * Like addOrUpdateInfo and zdBackToThirOrg, takes the acting user's id alongside the record
     * id.
     */
    void deleteOd(Long id, Long userId);

    /**
     * Counts per company over a Date range given as a start and an end.
     */
    List<CompanyCountInfo> countCompanyDiseasers( Date startDate, Date endDate);

    /**
     * Keyed by organisation id; takes year as Integer and area as Byte, unlike the Long area and
     * Byte year of getCheckOdWithThirdOrgByArea.
     */
    Map<Long, Integer> countThirdOrgReportOds(Integer year, Byte areaId);

    /**
     *  通过Excel导入
     * @param importData
     * @param currentUserId
     * @param coverStaff
     * @param uploadType
     * @param orgId
     * @param reportStatus
     * @param companyName
     * @return
     */
    ResponseData<Object> importByExcel(List<List<String>> importData, Long currentUserId, Integer coverStaff, Byte uploadType, Long orgId, Byte reportStatus, String companyName);
    /**
     * 检测身份证号码是否注册存在
     * @param cardNo
     * @param name
     * @return
     */
    public ResponseData<StaffBasicVo> checkIdCardAndName(String cardNo, String name, Long orgId);
    /**
     * 校验导入数据
     * @param importData
     * @return
     */
    ResponseData<List<StaffBasicVo>> importDataCheck(List<List<String>> importData);

    /**
     * Takes the whole record plus a doResult string and the user id, while zdBackToThirOrg needs
     * only the record id.
     */
    void jdBackToThirOrg(PhcThirdOccupationalDiseaserVo readySupervisePhcThirdOccupationalDiseaserVo, Long userId, String doResult);

    void zdBackToThirOrg(Long id, Long userId);

    Map<Long, Integer> getCheckOdCountMore(Integer year, Integer areaId);

    /**
     * With the total and org-list methods after it, this gives a per-organisation map, an overall
     * count and the organisation ids; those ids fit the orgIds argument here.
     */
    Map<Long, Integer> getCheckOdWithThirdOrgByArea(Long areaId, Byte year, List<Long> orgIds, Byte zdStatus);

    Integer getCheckOdWithThirdOrgByAreaTotal(Long areaId, Byte year, Byte zdStatus);

    List<Long> getChckOdOrgListByArea(Long areaId, Byte year);
}
