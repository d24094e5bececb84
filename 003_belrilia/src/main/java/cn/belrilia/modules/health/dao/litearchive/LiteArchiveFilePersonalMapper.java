package cn.belrilia.modules.health.dao.litearchive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.litearchive.CheckResultImportVo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.param.ArchiveSearchParam;
import cn.belrilia.modules.health.vo.archive.Archive503BaseInfoVo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface LiteArchiveFilePersonalMapper extends HSEMapper<LiteArchiveFilePersonal> {

    /**
     * Single unannotated argument, so the SQL reads the search fields directly by property name.
     */
    List<LiteArchiveFilePersonal> queryDetail(ArchiveSearchParam archiveSearchParam);

    /**
     * Returned as a Set, so a company that matches several rows appears only once.
     */
    Set<Long> getHasArchiveCidList(@Param("cids") List<Long> cids);

    List<Long> getArchiveStaffIdsByCid(@Param("cid") Long cid);

    /**
     * 根据档案id获取未上传个数
     * @param id
     * @return
     */
    Integer getNotUploadedNum(@Param("id") Long id);

    /**
     * 根据档案id获取已上传个数
     * @param id
     * @return
     */
    Integer getHaveUploadedNum(@Param("id") Long id);

    /**
     * 根据档案id获取上传个数
     * @param archiveId
     * @return
     */
    Integer getUploadNumByArchiveId(@Param("archiveId") Long archiveId);

    /**
     * 根据cid 获取导入
     * @param cid
     * @return
     */
    List<CheckResultImportVo> getFilePersonalList(@Param("cid") Long cid);

    /**
     * 根据档案编号获取未上传项名称
     * @param archiveId
     * @return
     */
    List<String> getUnUploadItemNameByArchiveId(@Param("archiveId") Long archiveId);

    /***
     *  获取该企业当年没有查体的员工id集合
     *
     * @param companyId
     * @return
     */
    List<Long> getNoArchiveStaffIdHasCheck(@Param("cid") Long companyId);

    /**
    *@Description: 根据cid获取新进第一次查体人员
    *@param cid
    *@return java.util.List<cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal>
    */
    List<LiteArchiveFilePersonal> getArchive6Staff(@Param("staffId") Long staffId, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("cid") Long cid);

    /**
     * Boxed Integer may be null when nothing matches; check before unboxing.
     */
    Integer getUploadedItemName601(@Param("cid") Long cid);

    /**
     * Boxed Integer may be null when nothing matches; check before unboxing.
     */
    Integer getUploadedItemName603(@Param("cid") Long cid);

    /**
    *@Description: 获取503接口的人员健康档案检测信息
    *@param cid
    *@return java.util.List<cn.belrilia.modules.health.vo.archive.Archive503BaseInfoVo>
    */
    List<Archive503BaseInfoVo> getArchive503BaseInfoByCid(@Param("cid") Long cid);

    /**
    *@Description: 查询条件下是否有上传
    */
    Integer getArchiveFileItemNotNull(@Param("archiveId") Long archiveId, @Param("fileNameId") Integer fileNameId);

    /**
     * Takes no filter, so it runs over every company's data.
     */
    List<Long> getArchive6StaffId();

    /**
    *@Description: 查询档案项已经上传状态(有附件上传/标记完成，才属于已经上传)
    */
    Set<Long> getIsUploadFileItemNameByArchiveId(@Param("archiveIdList") List<Long> archiveIdList, @Param("fileNameId") Integer fileNameId, @Param("isComplete") Boolean isComplete);

    /**
     * The argument named searchIdCardList is bound as staffInfoIdList, the same key
     * getStaffIdAndIdCardList uses.
     */
    List<LiteArchiveFilePersonal> getLiteArchiveFilePersonalIdCard(@Param("staffInfoIdList") List<Long> searchIdCardList);

    /**
    *@Description: 获取人员档案脏数据列表
    *0  已分配但身份证号不一致
    *1 人员数据是脏数据（身份证号重复），默认取其中一个
    */
    List<LiteArchiveFilePersonal> getDirtyMultData(@Param("cidList") List<Long> cidList, @Param("type") Integer type);

    List<LiteArchiveFilePersonal> getStaffIdAndIdCardList(@Param("staffInfoIdList") List<Long> staffInfoIdList);

    /**
    *@Description: 根据cid查询档案4完成情况
    */
    List<StaffInfo> getCompletedNumByCidPersonal(@Param("cidList") List<Long> cidList, @Param("isThirdParty") Boolean isThirdParty, @Param("workStatus") Integer workStatus);

    /**
    *@Description: 根据cid获取档案4已完成的员工
    *@param cid
    *@param staffIds
    *@return java.util.List<java.lang.Long>
    */
    List<Long> getCompletedPersonalByCid(@Param("iscompliance") Boolean iscompliance, @Param("cid") Long cid, @Param("staffIds") List<Long> staffIds);
}
