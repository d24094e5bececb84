/*
 * Declares the staff-certificate service over CertificateStaffDetail: listing and paging by
 * certificate, staff, company or filter record; adding and updating with attached files; expiry
 * listing and counts; matching certificates from external training and committee sync models;
 * Excel import; approval submission; and company-level counts. It also extends
 * IApprovalDataSourceService, so an implementation must serve that contract too. Paged methods
 * take a JqGridParam and return a PageHelper PageInfo.
 */
package cn.belrilia.modules.health.service.work.certificate;

import cn.hutool.core.lang.Pair;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.entity.work.certificate.CertificateImportVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.supervise.entity.trainPlan.RaTuCertificateModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainAttendModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainCertModel;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.supervise.service.keyFactory.IApprovalDataSourceService;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffCountVo;
import cn.belrilia.modules.health.vo.work.staffCert.StaffCertDetailVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ICertificateStaffDetailService extends IBaseService<CertificateStaffDetail>, IApprovalDataSourceService {

    /**
     * 通过证照的id得到对应的证件清单（不包括待删除的证照证件）
     * @param certId
     * @return
     */
    List<CertificateStaffDetail> getListByCertId(Long certId);

    /**
     *
     * 根据证照的id和人员的姓名新加对应的证件与证件关联 的文件（注意uuid）
     * @param certificateStaffDetail
     * @param cid
     * @param id
     */
    Long addWithFile(CertificateStaffDetail certificateStaffDetail, Long cid, Long id);

    /**
     * 根据人员对象，获取对应的证件人员清单(包括待删除的证照证件)
     * @param certificateStaffDetail
     * @param cid
     * @return
     */
    List<CertificateStaffDetail> getListByParam(CertificateStaffDetail certificateStaffDetail, Long cid);

    /**
     * 根据人员对象，获取对应的证件人员清单(不包括 非在职人员和待删除,并按照是否过期进行排序)
     * @param certificateStaffDetail
     * @param cid
     * @return
     */
    List<CertificateStaffDetail> getListNoIncludeNoWorkedByParam(CertificateStaffDetail certificateStaffDetail, Long cid);

    /**
     * nameIds arrives as one String rather than a list, and the year is a boxed Integer.
     */
    List<CertificateStaffDetail> getListNoIncludeNoWorkedByCidAndNameIdsAndYear(Long cid, String nameIds, Integer year);

    /**
     * 根据人员对象，获取对应的证件人员的分页（不包括 非在职人员和待删除,并按照是否过期进行排序）
     * @param certificateStaffDetail
     * @param cid
     * @return
     */
    PageInfo<CertificateStaffDetail> getPageDataByParam(CertificateStaffDetail certificateStaffDetail, Long cid, JqGridParam jqGridParam);

    /**
     * 根据人员对象，获取对应的证件人员的分页（但不包括acc和cre相关信息，jqGridParam为空的话则返回所有数据）
     * @param certificateStaffDetail
     * @param jqGridParam
     * @return
     */
    PageInfo<CertificateStaffDetail> getLitePageDataByParam(CertificateStaffDetail certificateStaffDetail, JqGridParam jqGridParam, Date date, String userCode);

    /**
     * 通过证照的id得到对应的信息（包括uuid）
     * @param id
     * @return
     */
    CertificateStaffDetail getByIdWithFile(Long id);

    /**
     * 更新对应的证照和证件的对应关系（把原有的证照的关系先删除然后插入对应的证照与证件之间的关系）
     * @param editCertDetail
     * @param kid
     */
    void updateWithFile(CertificateStaffDetail editCertDetail, Long kid);

    /**
     * 通过详细的条件查询对应的分页
     * @param record
     * @return
     */
    PageInfo<CertificateStaffDetail> getExpireCertficateList(CertificateStaffDetail record, JqGridParam jqGridParam);

    /**
     * Counts for a company id alone, unlike the paged expiry query that takes a filter record.
     */
    Integer getExpireCertficateNum(Long cid);

    /**
     * 判断该企业是否有该种证书
     * @param cid
     * @param certType
     * @return
     */
    Boolean haveManagerCertificate(Long cid,Long staffId,Integer certType);

    /**
     *  返回法人或主要负责人中最晚的有时间证书时间
     * @param cid
     * @param certType
     * @return
     */
    Date getCertificateValidate(Long cid, Long staffId, Integer certType);

    /**
     * Variant of haveManagerCertificate without a certificate type.
     */
    Boolean haveManagerCertificateByCid(Long cid,Long staffId);

    /**
     * Takes only the certificate id; no company or acting user id is passed, unlike deleteWithHis.
     */
    void delByCertId(Long certId);

    /**
     * Returns the rows for a batch edit, filtered by the record and company id.
     */
    List<CertificateStaffDetail> getBatchEditList(CertificateStaffDetail record, Long cid);

    /**
     * 此方法用于 在详情页面 编辑界面 ～提交数据之前～ 判断是否 有人修改过该数据
     *
     * @param id
     */
    ResponseData<Boolean> isEqualOfCreateTime(Long id);


    /**
     * 通过员工id，获取对应员工的相关证照信息
     * @param staffId
     * @return
     */
    PageInfo<CertificateStaffDetail> getByStaffId(Long staffId,JqGridParam jqGridParam);

    /**
     * 根据条件查询所有人员证照
     * @param param
     * @return
     */
    List<CertificateStaffDetail> getCertListByParam(Map<String,Object> param);

    /**
     * 通过企业ID的企业人员证书列表
     * @param cid
     * @return
     */
    List<CertificateStaff> getCertStaffNumByCid(Long cid);

    /**
     * Count counterpart of getCertListByParam, taking the same kind of parameter Map.
     */
    Integer getCertNumByParam(Map<String,Object> param);

    /**
     * 获取人员姓名以及id
     * @param cid
     */
    List<CertificateStaffDetail>  getCertByStaffId(Long staffId, Long cid);


    /**
     * 通过对应的条件得到对应的员工证照信息
     * @param certificateStaffDetail
     * @return
     */
    PageInfo<CertificateStaffDetail> getStaffCertByStaffId(CertificateStaffDetail certificateStaffDetail, JqGridParam jqGridParam);

    /**
     * Returns CertificateFiles for a certificate id, not staff detail rows.
     */
    List<CertificateFiles>  getCertFilesByCertId(Long id);

    /**
     * Takes the acting user id along with the company id, unlike delByCertId.
     */
    void deleteWithHis(CertificateStaffDetail certificateStaffDetail, Long cid, Long userId);

    /**
     * Returns a primitive int count for the company.
     */
    int getgetHaveEffectiveHseCertNumBycid(Long cid);

    Boolean haveMainEffectiveCertByCid(Long cid);

    /**
     *  @判断对应人员的证照 只有组织端传过来 没有match后的staffid 的证照情况
     * @param staffId
     * @param cid
     * @param certType
     * @return
     */
    CertificateStaffDetail getCertForOrgByStaffId(Long staffId, Long cid, Long certType, Long userId);

    /**
     * Overload pair told apart by parameter types: this one takes certType before cid and no user
     * id.
     */
    CertificateStaffDetail getCertForOrgByStaffIdAndCertType(Long staffId, Integer certType, Long cid);

    /**
     * Same name as above, but cid comes before certType and a user id is added, so argument order
     * decides which overload runs.
     */
    CertificateStaffDetail getCertForOrgByStaffIdAndCertType(Long staffId, Long cid, Integer certType, Long userId);

    /**
     *  获取云南在线培训同步的证书
     * @param syncInfo
     * @return
     */
    CertificateStaffDetail getOnlineTrainCertBySyncInfo(TrainAttendModel syncInfo);

    /**
     * 获取云南特委证书
     * @param syncInfo
     * @return
     */
    CertificateStaffDetail getSpecialCommitteeBySyncInfo(RaTuCertificateModel syncInfo);

    /**
     * Sync lookup from a TrainCertModel record, alongside the training and committee lookups
     * above.
     */
    CertificateStaffDetail getDongYangCertBySyncInfo(TrainCertModel o);

    /**
     * Adds from the detail alone, with no separate company or user id, and returns a
     * CertificateStaffDetail.
     */
    CertificateStaffDetail addCertStaffForOrg(CertificateStaffDetail detail);

    /**
     * File-link overload taking an array of file ids; the other addOrUpdateFile overloads take a
     * String or a list of SysFileModel.
     */
    void addOrUpdateFileForOrg(Long[] ids, Long certId, Long cid, Long userId);

    /**
     * Files arrive as one String; the overload below takes SysFileModel objects instead.
     */
    void addOrUpdateFile(String files,Long certId, Long cid, Long userId);

    /**
     * Shares its parameters with the Sup variant below; the method suffix alone chooses which
     * runs.
     */
    PageInfo<StaffCertDetailVo> getStaffCertListPageForOrg(CertificateStaffDetail certificateStaffDetail, JqGridParam jqGridParam);

    PageInfo<StaffCertDetailVo> getStaffCertListPageForSup(CertificateStaffDetail certificateStaffDetail, JqGridParam jqGridParam);

    /**
     * Maps a list of ids to a list of file ids.
     */
    List<Long> getCerFileIds(List<Long> ids);

    /**
     * Unpaged counterpart of getStaffCertListPageForOrg.
     */
    List<StaffCertDetailVo> getStaffCertListForOrg(CertificateStaffDetail certificateStaffDetail);

    void addOrUpdateFile(List<SysFileModel> certFiles, Long id, Long cid, Long userId);

    /**
     * Takes only a certificate id, unlike the filter-record variant above.
     */
    List<CertificateStaffDetail> getListNoIncludeNoWorkedByCertId(Long id);

    /**
     * Its result type matches the input of importCertInfo.
     */
    List<CertificateImportVo> getCertInfoFromExcel(String fileUrl);

    /**
     * Declares throws Exception, so callers must handle any failure; returns an int.
     */
    int importCertInfo(List<CertificateImportVo> certInfoList) throws Exception;

    /**
     * Takes a list and a single staffName, returning an int.
     */
    int batchUpdateStaffName(List<CertificateStaffDetail> list,String staffName);

    /**
     * Overload of getListByParam taking certId, cid and staffId instead of a filter record.
     */
    List<CertificateStaffDetail> getListByParam(Long certId, Long cid, Long staffId);

    /**
     * Returns a list for one company id.
     */
    List<CertificateStaffDetail> getManagePrincipalCert(Long cid);
    /**
     * 获取对日期排序在前面的 安全生产管理人员岗位证书
     *
     * @param cids
     * @param companyType
     * @return key: cid, value: staffId,post,createTime
     */
    Map<Long, CertificateStaffDetail> getCertificateMapByCid(List<Long> cids, Integer companyType);

    /**
     * 对证照详情提交审批
     *
     * @param company
     * @param staffInfo
     * @return approvalOpinionId
     */
    Long submitApproval(Company company, StaffInfo staffInfo, CertificateStaffDetail certificateStaffDetail);

    /**
     * Returns a hutool Pair of String and Long from the detail, a post tag and the company.
     */
    Pair<String, Long> setTermination(CertificateStaffDetail csd, Long postTag, Company company);

    void saveBatch(List<CertificateStaffDetail> certificateStaffDetailList);

    /**
     * Takes an organization id and a lastUpdateTime Date and returns matching details.
     */
    List<CertificateStaffDetail> getLastUpdate(Long organizationId, Date lastUpdateTime);

    /**
     * Returns nothing and takes only the company id.
     */
    void setSourceId(Long companyId);

    /**
     * Takes a HomeEnergyEfficiencyVo as a parameter and also returns one.
     */
    HomeEnergyEfficiencyVo getCertificateRate(HomeIndexSearchVo search, HomeEnergyEfficiencyVo certificateRate);

    /**
     * Overload without a Date; the next one adds a Date.
     */
    List<CertificateStaffCountVo> countCertByCids(List<Long> cids);

    List<CertificateStaffCountVo> countCertByCids(List<Long> cids, Date date);

    /**
     * Takes a staff name and returns a String.
     */
    String checkCertStaffName(String staffName);

    /**
     * Takes only an organization id.
     */
    List<CertificateStaffDetail> selectAutoData(Long organizationId);

}
