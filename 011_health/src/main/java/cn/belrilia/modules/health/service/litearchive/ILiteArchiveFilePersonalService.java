/*
 * Declares the service behind LiteArchiveFilePersonal records, keyed mostly by cid and staff id.
 * It covers paging and lookups, adding and removing files against a tempId with an operator id,
 * history queries over LiteArchiveHistoryFilePersonal, and import of CheckResultImportVo rows for
 * a year. Batch calls over many cids or staff ids return maps keyed by Long.
 */
package cn.belrilia.modules.health.service.litearchive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.litearchive.CheckResultImportVo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveHistoryFilePersonal;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.param.ArchiveSearchParam;
import cn.belrilia.modules.health.vo.archive.Archive503BaseInfoVo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;

import com.github.pagehelper.PageInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ILiteArchiveFilePersonalService extends IBaseService<LiteArchiveFilePersonal> {

    PageInfo<LiteArchiveFilePersonal> queryDetail(JqGridParam param, ArchiveSearchParam searchParam);

    Set<Long> getHasArchiveCidList(List<Long> cids);

    /**
     * These three per-cid map builders share a filterDeptId Boolean; the 603 forms return
     * PhcPhysicalStaffCheckInfo keyed by a String item code, or ReformItemBasic lists with an
     * isCompleted filter.
     */
    Map<Long, List<CheckPlan>> get602checkPlanMap(List<Long> cids,Boolean filterDeptId);

    Map<Long, Map<String, PhcPhysicalStaffCheckInfo>> get603phcPhysList(List<Long> cids, List<String> itemCodes ,Boolean filterDeptId);

    Map<Long, List<ReformItemBasic>> get603reformMap(List<Long> cids,Boolean isCompleted,Boolean filterDeptId);

    Integer getArchiveStatusByCid(Long cid);

    /**
     * Takes an array of file ids for one cid; cover is a primitive boolean, so unlike the Boolean
     * result it cannot be null.
     */
    Boolean addFile(Long cid, Long[] fid, Long tempId, Long operatorId,boolean cover);


    Boolean delFile(Long cid,Long fid, Long tempId, Long operatorId);


    Boolean isExist(Long cid,Long staffId);


    /**
     * Both archive write methods declare throws Exception, so every caller must handle a checked
     * exception.
     */
    LiteArchiveFilePersonal addPersionArchive(LiteArchiveFilePersonal litePersion) throws Exception;

    LiteArchiveFilePersonal updatePersionArchive(LiteArchiveFilePersonal filePersonal) throws Exception;

    Integer updatePersonalArchive(String docNo, Long itemId);

    Map<String, Object> getPersonalDocMap(Long cid, Long fid);

    Integer addHarmWorkStaffToArchive(Long staffId,Long cid,Long tempId);

    /**
     * This and delPersonalHistoryDoc repeat signatures on ILiteArchiveHistoryFilePersonalService,
     * though the paged query's Long argument is named cid here and staffId there.
     */
    PageInfo<LiteArchiveHistoryFilePersonal> queryPersonalHistoryDataByPersonId(JqGridParam param, Long cid);

    Boolean delPersonalHistoryDoc(Long cid, Long staffId, Long tempId);

    LiteArchiveHistoryFilePersonal getHistoryFilePersonalByHistoryId(Long historyId);

    List<Long> getArchiveStaffIdsByCid(Long cid);

    List<CheckResultImportVo> getCheckResultData(String checkLot,Long staffId,Long cid);

    /**
     * Declares FileNotFoundException and UnsupportedEncodingException, so the import can fail on
     * file access or on character encoding.
     */
    void importCheckResultData(List<CheckResultImportVo> list, Integer year, Long cid, Long userId,Long staffId) throws FileNotFoundException, UnsupportedEncodingException;

    List<CheckResultImportVo> getFilePersonalList(Long cid);

    LiteArchiveFilePersonal getLiteArchiveFilePersonalByStaffId(Long staffId);

    void updataItemChild(Long staffId,Long itemId,Long tempId);

    void updateAllPersonalArchive();

    List<LiteArchiveFilePersonal> getAllPersonalArchive();

    List<Long> getNoArchiveStaffIdHasCheck(Long cid);

    List<Archive503BaseInfoVo> getArchive503BaseInfoByCid(Long cid);

    Integer getArchiveFileItemNotNull(Long staffId,Integer mode);

    List<LiteArchiveFilePersonal> getArchive6Staff(Long cidList, Long archiveFlag, Byte status, Long isDel);

    List<Long> getArchive6StaffId();

    Map<Long, StaffInfo> getCompletedNumByCidPersonal(List<Long> cids, Map<String, Object> keyValue);

    List<Long> getCompletedPersonalByCid(Boolean containUpdate, Long isCompliance, List<Long> staffIds);

    void addPersonalArchiveByCid(List<Long> cids, Long isCompliance, Long cid, Map<String, Object> keyValue);

    Integer batchUpdatePersonalRegister(List<Long> staffIds, Long tempId, String ywId, Long cid, Map<String, Object> personalRegisterSetValue);

    /**
     * Returns a java.io.File for one staff member under a cid.
     */
    File getStaffDocInfoFile(Long cid, Long staffId);

    String handDirtyData(String data);
}
