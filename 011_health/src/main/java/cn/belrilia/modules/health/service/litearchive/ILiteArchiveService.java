/*
 * Declares the service behind LiteArchive records, organised by cid, Integer archive type and
 * year. Pages come back as LiteArchive, LiteArchiveVo or TsLiteArchiveVo, and status updates run
 * for one archive id or for lists of archives. Refresh requests take cid, type and year lists and
 * return a LiteArchiveRefreshVo, counts come back as ZjArchiveCountView, and further queries list
 * archives without file items, unfinished archives or compliance detail for groups of cids.
 */
package cn.belrilia.modules.health.service.litearchive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.vo.litearchive.ArchiveTypeStatusVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveRefreshVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveVo;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.modules.health.vo.work.KeyCountVO;

import com.github.pagehelper.PageInfo;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ILiteArchiveService extends IBaseService<LiteArchive> {

    PageInfo<LiteArchive> queryPage(JqGridParam jqGridParam, Long corporationId, Integer archiveTypes);

    /**
     * Differs from queryPage by returning LiteArchiveVo and by taking a primitive
     * isCheckCompliance flag.
     */
    PageInfo<LiteArchiveVo> queryVoPage(JqGridParam jqGridParam, Long corporationId, Integer archiveTypes, boolean isCheckCompliance);

    PageInfo<TsLiteArchiveVo> pageTsLiteArchiveVo(JqGridParam jqGridParam, String applicationAcceptNo, Long corporationId);

    /**
     * Takes a primitive isCache flag alongside the archive id; updateStatus below takes the id
     * alone.
     */
    void newUpdateStatus(Long archiveId, boolean isCache);

    /**
     * The mutil form takes a Set of Long as well as the archive list; the do form takes the list
     * alone.
     */
    void mutilArchiveUpdateStatus(List<LiteArchive> listLiteArchiveByCid, Set<Long> strings);

    void domutilArchiveUpdateStatus(List<LiteArchive> listLiteArchiveByCid);

    void updateStatus(Long archiveId);
    List<ArchiveTypeStatusVo> queryArchiveTypeStatus(Long corporationId);

    void isExistThisYearArchiveByCidAndType(Long cid, Integer archiveType, Long staffId);

    /**
     * Returns a boolean for one cid, type and year string; the batch form takes LiteArchive rows
     * and returns KeyCountVO entries.
     */
    boolean isExistArchiveByCidAndTypeAndYear(Long cid, Integer archiveType, String chk);

    List<KeyCountVO> isExistArchiveByCidAndTypeAndYearBatch(List<LiteArchive> nrc, Long cid);

    LiteArchiveRefreshVo handerArchiveRefreshPair(List<Long> cids, List<Integer> types, List<String> year);

    /**
     * The V2 form adds a Set of cids to the three lists taken by the first form.
     */
    LiteArchiveRefreshVo handerArchiveRefreshPairV2(List<Long> cids, List<Integer> types, List<String> year,Set<Long> setCids);

    void batchRefreshAchiveByNameIds(List<Long> fis, String year);

    ZjArchiveCountView getZjArchiveCountViewByCid(Long cid);

    /**
     * This overload takes a list of cids and returns a Set of Long instead of a single count view.
     */
    Set<Long> getZjArchiveCountViewByCid(List<Long> cid);

    Map<Integer, ZjArchiveCountView> getArchiveData(Long cid);

    ZjArchiveCountView getCurrentYearArchiveData(Long cid);

    Map<Integer, Integer> getArchiveStatus(Long cid, String year);

    ZjArchiveCountView getLastZjArchiveCountViewByCid(Long cid);

    LiteArchive getFirstArchive5ByCid(Long cid,Long archiveId);

    List<LiteArchive> getAllArchive(Integer isCompliance);

    /**
     * Archive types are passed as String varargs, so a call with no types compiles; the plural
     * form takes lists of cids, years and types instead.
     */
    List<LiteArchive> listLiteArchiveByCid(Long integer, Integer year, String... types);

    List<LiteArchive> listLiteArchiveByCids(List<Long> integer, List<Integer> year, List<String> types);


    List<LiteArchive> getAllArchiveByYear(Integer year);

    void saveBatch(List<LiteArchive> updateLit);

    List<LiteArchive> getAllArchiveByTypeYear(Integer integers, String mode);

    Long checkCertStaffValidDataByYear(String year, Long   isCompliance);

    Map<String,Integer> getDoc5FileIdsStatus(ZjArchiveCountView supplier,Long cid,Boolean isCompliance);

    List<LiteArchive> allLiteArchive(Date time, List<Long> cid, List<Integer> integers, Collection<String> years);

    void syncTsProjectArchive(TsProjectSimple create);

    List<LiteArchive> listNoFileItemArchiveByCid(List<Long> cids);

    int batchInsertArchives(List<LiteArchive> archiveList);

    Long isComplianceCompany(Long cid);

    List<LiteArchiveFileDetailVo> listArchiveComplianceScoreVo(List<Long> cids, List<Integer> types, List<String> certFlag);

    List<LiteArchiveFileItem> queryComplianceArchive5Data(List<Long> cids);

    List<TsLiteArchiveVo> queryComplianceTsLiteArchiveList(List<Long> cids);

    List<LiteArchiveFileDetailVo> queryComplianceArchiveDetailList(List<Long> cids);

    /**
     * These two share cid, type and year lists; the last argument is a single Integer value for
     * the first and a list of status values for the second.
     */
    List<LiteArchive> listNoFileItemArchive(List<Long> cid, List<Integer> type, List<String> year,Integer value);

    List<LiteArchive> listNoFinishLiteArchive(List<Long> cid, List<Integer> type, List<String> year,List<Integer> status);

    List<CompanySuperviseModel> selectDecDeclareInfo(List<Long> bizIds);
}
