/*
 * Mapper for archive_files_detail that adds a batch fetch by id.
 */
package cn.belrilia.modules.health.dao.archive;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 档案文件明细表 Mapper 接口
 */
public interface ArchiveFilesDetailMapper extends HSEMapper<ArchiveFilesDetail> {

    /**
     * Returns valid rows whose id is in ids, newest first. ids must be non-empty, because an empty
     * list renders IN () and fails as SQL. Unknown or duplicate ids add no rows.
     */
    @Select("<script>SELECT * FROM archive_files_detail WHERE is_valid = 1 AND id IN <foreach collection=\"ids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY create_date DESC</script>")
    List<ArchiveFilesDetail> selectListById(@Param("ids") List<String> ids);

}
