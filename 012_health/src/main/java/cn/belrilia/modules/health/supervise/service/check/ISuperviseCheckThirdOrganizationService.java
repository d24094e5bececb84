/*
 * Declares the third-party organization side of physical checks. It covers reading check details
 * and results, paging check lists and report boards, and deleting checks and results. It also
 * covers importing and pre-validating staff rows, and creating check records with their data,
 * type, third-party info and results. Lookups are keyed by company id (cid), check id, result id,
 * check number or id card.
 */
package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckThirdInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;
import cn.belrilia.modules.health.entity.work.check.vo.HudongSysStaffInfoVo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDetailInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckFileInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.ImportDataParam;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckListParam;
import cn.belrilia.modules.health.supervise.entity.check.project.ReportCheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.ReportCheckListParam;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.entity.sys.SysFileThirdModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ISuperviseCheckThirdOrganizationService {

    /**
     * Two overloads of getCheckDetailById exist. In the two-argument form the company id comes
     * first, and both are Long, so swapped arguments still compile.
     */
    CheckDetailInfo getCheckDetailById(Long companyId, Long checkId);

    CheckDetailInfo getCheckDetailById(Long checkId);

    PageInfo<CheckDataInfo> pageCheckData(JqGridParam jqGridParam, PageCheckDataParam pageCheckDataParam);

    List<CheckDataInfo> listCheckData(PageCheckDataParam pageCheckDataParam);

    CheckDataResultInfo getCheckResultInfo(Long resultId);

    /**
     * getFiles and getHarmNames both take the harm ids as one String.
     */
    List<CheckFileInfo> getFiles(String harmIds);

    String getHarmNames(String harmIds);

    /**
     * thirdOrgPage and thirdOrgList share PageCheckListParam, and only the page form takes the
     * JqGridParam.
     */
    PageInfo<CheckListInfo> thirdOrgPage(JqGridParam jqGridParam, PageCheckListParam param);

    List<CheckListInfo> thirdOrgList(PageCheckListParam param);

    /**
     * 删除档案ids
     * @param ids 档案ids
     * @param cid
     */
    void deleteByIds(String ids, Long cid);

    /**
     * Takes the detail, its third-party file models and an ids String together, and returns a
     * CheckDetailInfo.
     */
    CheckDetailInfo info(CheckDetailInfo detailInfo, List<SysFileThirdModel> fileInfoList,String ids);

    /**
     * Takes ids as a single String, while deleteCheckResult below takes the result object.
     */
    void deleteCheckResultByIds(String id);

    CheckDataResultInfo resultInfo(CheckDataResultInfo checkResultInfo);

    /**
     * Shares ReportCheckListParam with reportCheckList, which returns the same rows without
     * paging.
     */
    PageInfo<ReportCheckListInfo> reportCheckPage(JqGridParam jqGridParam, ReportCheckListParam param);

    /**
     * 查询主动告知管理看板并设置默认值，如查询为空则数值为0
     * @param param
     * @return
     */
    List<ReportCheckListInfo> reportCheckList(ReportCheckListParam param);

    /**
     * 查询慧康
     * @param supLevelLimit
     * @param supervisionYear
     * @param reportStatus
     * @return
     */
    Integer getHcCheckNumByByAreaAndYear(Long supLevelLimit, Byte supervisionYear, Integer reportStatus,Byte reportSource);

    /**
     * Removes a result given as a CheckDataResultInfo, rather than by the id string that
     * deleteCheckResultByIds takes.
     */
    void deleteCheckResult(CheckDataResultInfo checkDataResultInfo);

    /**
     * 导入监督员数据
     * @param param
     * @param data
     * @return
     */
    List<String> importData(ImportDataParam param, List<List<String>> data);

    /**
     * Checks the id card of a whole result object. checkIdCardAndName and getNotSameStaff take the
     * id card and name as separate Strings with a company id.
     */
    Integer checkIdCard(CheckDataResultInfo resultInfo);

    /**
     * 删除多条
     * @param ids
     * @param checkName
     * @param userName
     */
    void deleteMultiCheckData(String ids, String checkName, String userName);

    /**
     * 获取数量
     * @param checkId
     * @return
     */
    Integer checkDataCount(Long checkId);

    /**
     * 通过身份证号查询名字是否一致
     * @param idCard
     * @param name
     * @param cid
     * @return
     */
    ResponseData<StaffBasicVo> checkIdCardAndName(String idCard, String name, Long cid);

    /**
     * 对导入数据进行预校验
     * @param param
     * @param list
     * @return
     */
    ResponseData<List<StaffBasicVo>> importDataCheck(ImportDataParam param, List<List<String>> list);

    /**
     * 体检结果返回第三方机构
     * @param operateLog
     */
    void backToThirdOrg(WorkOperateLog operateLog);

    /**
     * 通过身份证和职业病查询监督员是否在该第三方机构中
     * @param idCard
     * @param name
     * @param cid
     * @return
     */
    StaffBasicVo getNotSameStaff(String idCard, String name, Long cid);

    /**
     * 通过监督员编号获取总数
     * @param checkNo
     * @return
     */
    int getCheckCountByNo(String checkNo);

    /**
     * Lists staff info for a company id as HudongSysStaffInfoVo rows.
     */
    List<HudongSysStaffInfoVo> getAllStaffInfoListByCid(Long cid);

    /**
     * name comes before cardNo and both are String, so a swap still compiles. The two Long ids
     * follow.
     */
    HudongSysStaffInfoVo addHuadongStaffInfo(String name, String cardNo, Long id, Long defaultCompanyId);

    /**
     * Despite the order in the method name, staffId comes before checkId. staffworkId is the third
     * Long, and checkType is a Byte.
     */
    PhcPhysicalCheckData getPhcPhysicalCheckDataByCheckIdAndStaffIdAndCheckType(Long staffId, Long checkId, Long staffworkId, Byte checkType);

    /**
     * Returns a PhcPhysicalCheckData, while the add methods below return void.
     */
    PhcPhysicalCheckData addPhcPhysicalCheckData(PhcPhysicalCheckData checkData, Long cid, Long checkId);

    /**
     * This and the following add methods each take one entity: the check, its third-party info,
     * its type or a data result.
     */
    void addPhcPhysicalCheck(PhcPhysicalCheck check);

    void addPhcPhysicalCheckThirdInfo(PhcPhysicalCheckThirdInfo thirdInfo);

    void addPhcPhysicalCheckType(PhcPhysicalCheckType checkType);

    void addPhcPhysicalCheckDataResult(PhcPhysicalCheckDataResult dataResult);
}
