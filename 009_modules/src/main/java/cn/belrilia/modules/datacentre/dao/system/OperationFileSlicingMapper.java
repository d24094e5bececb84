/*
 * Maintains operation_file_slicing, the link rows that tie a sys_operation_file entry to files in
 * sys_file. Each link carries a file type, a system_wide value and a video slicing status. Links
 * are soft-deleted by setting is_valid to 0. The read queries join sys_file and return file
 * details as OperationFileVo. The shared FILE column list starts four of the selects, so its
 * columns must match the OperationFileVo fields.
 */
package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.entity.system.OperationFileSlicing;
import cn.belrilia.modules.datacentre.model.system.OperationFileVo;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;
import org.springframework.transaction.annotation.Transactional;

/**
 * Declares the mapper's methods writable for Spring transaction handling.
 */
@Transactional(readOnly=false)
public interface OperationFileSlicingMapper extends ZYJMapper<OperationFileSlicing>  {
    /**
     * Column prefix shared by the sys_file joins, where f is sys_file and s is
     * operation_file_slicing; s.file_type is exposed as file_ids_type. Each query appends its own
     * FROM clause.
     */
    String FILE = "SELECT f.id, f.oss_url, f.file_name, f.file_size, f.file_ext, s.system_wide, s.video_slicing_status, s.update_date, s.file_type file_ids_type";

    /**
     * Soft-deletes every link of one operation file, whatever its type or system_wide, and stamps
     * updateBy and the current time.
     */
    @Update("UPDATE operation_file_slicing SET is_valid = 0, update_by = #{updateBy}, update_date = NOW() WHERE operation_file_id = #{id}")
    void initializationByOperationFileId(@Param("id")Long id, @Param("updateBy")Long updateBy);

    /**
     * Returns invalid links too. fileIdsType and systemWide narrow the result only when set on the
     * model.
     */
    @Select("<script>SELECT * FROM operation_file_slicing WHERE operation_file_id = #{id}<if test='fileIdsType != null'> AND file_type = #{fileIdsType}</if><if test='systemWide != null'> AND system_wide = #{systemWide}</if> ORDER BY create_date, id</script>")
    List<OperationFileSlicing> selectAllFileByOperationFileId(SysOperationFileModel model);

    /**
     * One multi-row INSERT, so the list must not be empty. A null isValid is stored as 1; ids and
     * dates are written as supplied.
     */
    @Insert("<script>INSERT INTO operation_file_slicing (id, operation_file_id, file_id, file_type, system_wide, video_slicing_status, video_slicing_file_id, is_valid, create_by, create_date, update_by, update_date) VALUES <foreach collection='list' item='s' separator=','>"
            + "(#{s.id}, #{s.operationFileId}, #{s.fileId}, #{s.fileType}, #{s.systemWide}, #{s.videoSlicingStatus}, #{s.videoSlicingFileId}, IFNULL(#{s.isValid}, 1), #{s.createBy}, #{s.createDate}, #{s.updateBy}, #{s.updateDate})</foreach></script>")
    void batchInsertOperationFileSlicing(List<OperationFileSlicing> list);

    /**
     * Partial update in which each null field keeps its stored value, except update_date, which
     * becomes NOW() when null.
     */
    @Update("UPDATE operation_file_slicing SET is_valid = IFNULL(#{isValid}, is_valid), video_slicing_status = IFNULL(#{videoSlicingStatus}, video_slicing_status), video_slicing_file_id = IFNULL(#{videoSlicingFileId}, video_slicing_file_id),"
            + " update_by = IFNULL(#{updateBy}, update_by), update_date = IFNULL(#{updateDate}, NOW()) WHERE id = #{id}")
    void updateById(OperationFileSlicing operationFileSlicing);

    /**
     * Soft-deletes one file's link within one operation file. It returns the number of rows
     * changed, so 0 means nothing matched.
     */
    @Update("<script>UPDATE operation_file_slicing SET is_valid = 0, update_by = #{loginUserId}, update_date = NOW() WHERE operation_file_id = #{id} AND file_id = #{fileId}<if test='fileIdsType != null'> AND file_type = #{fileIdsType}</if><if test='systemWide != null'> AND system_wide = #{systemWide}</if></script>")
    Integer delFilesById(@Param("fileId") Long fileId, @Param("id") Long id, @Param("loginUserId")Long loginUserId, @Param("fileIdsType")Integer fileIdsType, @Param("systemWide")Integer systemWide);

    /**
     * Returns valid links of one type with their sys_file details, oldest first. Links without a
     * matching sys_file row are dropped by the inner join.
     */
    @Select(FILE + " FROM operation_file_slicing s JOIN sys_file f ON f.id = s.file_id WHERE s.is_valid = 1 AND s.operation_file_id = #{id} AND s.file_type = #{type} ORDER BY s.create_date, s.id")
    List<OperationFileVo> getFileListBySysOperationId(@Param("id") Long id,@Param("type") int type);

    /**
     * Like the typed list but fixed to file_type 1, adding play_path from the sliced video file.
     * The left join leaves play_path null when no sliced file exists.
     */
    @Select(FILE + ", v.oss_url play_path FROM operation_file_slicing s JOIN sys_file f ON f.id = s.file_id LEFT JOIN sys_file v ON v.id = s.video_slicing_file_id WHERE s.is_valid = 1 AND s.operation_file_id = #{id} AND s.file_type = 1 ORDER BY s.create_date, s.id")
    List<OperationFileVo> getOperationSlicingBySysOperationId(Long id);

    /**
     * Counts valid links that use the file as either source or sliced output, so a non-zero result
     * means the file is still referenced.
     */
    @Select("SELECT COUNT(*) FROM operation_file_slicing WHERE is_valid = 1 AND (file_id = #{fileId} OR video_slicing_file_id = #{fileId})")
    Integer decideOperationFileId(@Param("fileId") Long fileId);

    /**
     * Lists files of all valid operation files, optionally narrowed by a remarks substring,
     * system_wide and file type. Only valid links are joined, and results are ordered by operation
     * file id, then link creation time.
     */
    @Select("<script>" + FILE + " FROM sys_operation_file o JOIN operation_file_slicing s ON s.operation_file_id = o.id AND s.is_valid = 1 JOIN sys_file f ON f.id = s.file_id WHERE o.is_valid = 1<if test='model.remarks != null and model.remarks != \"\"'> AND o.remarks LIKE CONCAT('%', #{model.remarks}, '%')</if>"
            + "<if test='model.systemType != null'> AND o.system_wide = #{model.systemType}</if><if test='model.fileIdsType != null'> AND s.file_type = #{model.fileIdsType}</if> ORDER BY o.id, s.create_date</script>")
    List<OperationFileVo> getFilesByPageName(@Param("model") SysOperationFileModel model);
}
