/*
 * Reads and updates sys_file rows. It totals one company's valid file sizes, lists valid files of
 * valid companies in a region, and batch-writes file conversion results. The size total is null,
 * not 0, when the company has no valid files, because SUM over no rows yields NULL.
 */
package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.entity.system.SysFile;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

/**
 * In listFileByArea, type picks the company region column to compare: 1 province, 2 city, 3 area,
 * 4 street, any other value the region id itself. updateConvertState sets each file's values
 * through CASE id and keeps the old oss_url or error reason when the new one is null. Its list
 * must not be empty.
 */
public interface SysFileMapper extends ZYJMapper<SysFile>{

    /**
     * 查询文件总空间
     * @param businessId
     */
    @Select("SELECT SUM(CAST(file_size AS UNSIGNED)) FROM sys_file WHERE cid = #{businessId} AND is_valid = 1")
    Long selectSumSpaceByCid(Long businessId);

    /**
     * 根据区域查询文件
     * @param areaId
     */
    @Select("<script>SELECT f.* FROM sys_file f JOIN company c ON c.id = f.cid JOIN sys_area a ON a.id = c.area_id WHERE f.is_valid = 1 AND c.is_valid = 1 AND "
            + "<choose><when test='param2 == 1'>a.province_id</when><when test='param2 == 2'>a.city_id</when><when test='param2 == 3'>a.area_id</when><when test='param2 == 4'>a.street_id</when><otherwise>a.id</otherwise></choose> = #{param1}</script>")
    List<SysFile> listFileByArea(Long areaId, Byte type);

    /**
     * 更新文件转换状态
     * @param list
     */
    @Update("<script>UPDATE sys_file SET convert_flag = CASE id <foreach collection='fileList' item='f'>WHEN #{f.id} THEN #{f.convertFlag} </foreach>END,"
            + " oss_url = CASE id <foreach collection='fileList' item='f'>WHEN #{f.id} THEN IFNULL(#{f.ossUrl,jdbcType=VARCHAR}, oss_url) </foreach>END,"
            + " convert_err_reason = CASE id <foreach collection='fileList' item='f'>WHEN #{f.id} THEN IFNULL(#{f.convertErrReason,jdbcType=VARCHAR}, convert_err_reason) </foreach>END, update_date = NOW()"
            + " WHERE id IN <foreach collection='fileList' item='f' open='(' separator=',' close=')'>#{f.id}</foreach></script>")
    void updateConvertState(@Param("fileList") List<SysFile> list);
}
