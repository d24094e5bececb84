/*
 * Manages sys_operation_file entries, each pairing a system_wide value with a page url, an
 * optional parameter and remarks. Their file links are kept in operation_file_slicing.
 */
package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.entity.system.SysOperationFile;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

public interface SysOperationFileMapper extends ZYJMapper<SysOperationFile> {

    /**
     * systemType must be set; url and remarks match as substrings when non-empty. The most
     * recently updated entries come first.
     */
    @Select("<script>SELECT id, system_wide, url, parameter, remarks FROM sys_operation_file WHERE is_valid = 1 AND system_wide = #{systemType}<if test='url != null and url != \"\"'> AND url LIKE CONCAT('%', #{url}, '%')</if><if test='remarks != null and remarks != \"\"'> AND remarks LIKE CONCAT('%', #{remarks}, '%')</if> ORDER BY update_date DESC, id DESC</script>")
    List<SysOperationFileVo> selectOperationFilesByType(SysOperationFileModel sysOperationFile);

    /**
     * Partial update in which null fields keep their stored values and update_date falls back to
     * NOW().
     */
    @Update("UPDATE sys_operation_file SET system_wide = IFNULL(#{systemWide}, system_wide), url = IFNULL(#{url}, url), parameter = IFNULL(#{parameter}, parameter), remarks = IFNULL(#{remarks}, remarks), is_valid = IFNULL(#{isValid}, is_valid),"
            + " update_by = IFNULL(#{updateBy}, update_by), update_date = IFNULL(#{updateDate}, NOW()) WHERE id = #{id}")
    void updatebyId(SysOperationFile sysOperationFile);

    /**
     * Null and empty parameter compare as equal on both sides, so a null argument matches rows
     * whose parameter is null or empty.
     */
    @Select("SELECT * FROM sys_operation_file WHERE is_valid = 1 AND system_wide = #{systemType} AND url = #{url} AND IFNULL(parameter, '') = IFNULL(#{parameter}, '') ORDER BY id")
    List<SysOperationFile> getListByUrlAndType(@Param("systemType")Integer systemType,@Param("url")String url,@Param("parameter")String parameter);

    /**
     * Same as getListByUrlAndType without the parameter check, so every parameter variant of the
     * url is returned.
     */
    @Select("SELECT * FROM sys_operation_file WHERE is_valid = 1 AND system_wide = #{systemType} AND url = #{url} ORDER BY id")
    List<SysOperationFile> getAllListByUrlAndType(@Param("systemType")Integer systemType,@Param("url")String url);

    /**
     * Counts valid entries with exactly these remarks, leaving out model.id so an edited entry
     * does not count itself. A null remarks matches nothing.
     */
    @Select("<script>SELECT COUNT(*) FROM sys_operation_file WHERE is_valid = 1 AND remarks = #{model.remarks}<if test='model.systemType != null'> AND system_wide = #{model.systemType}</if><if test='model.id != null'> AND id != #{model.id}</if></script>")
    Integer  selectRemarksCountExcludeId(@Param("model") SysOperationFileModel model);
}
