package cn.belrilia.modules.health.dao.archive;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.Archive;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 健康档案主表 Mapper 接口
 */
public interface ArchiveMapper extends HSEMapper<Archive> {

    /**
     * 关键字检索档案列表
     */
    @Select("<script>SELECT * FROM archive WHERE cid = #{cid} AND is_valid = 1 <if test=\"docType != null\">AND doc_type = #{docType}</if> <if test=\"keyword != null and keyword != ''\">AND (doc_title LIKE CONCAT('%', #{keyword}, '%') OR doc_no LIKE CONCAT('%', #{keyword}, '%'))</if> ORDER BY doc_param_value DESC, create_date DESC</script>")
    List<Archive> selectListByKeyword(@Param("cid") Long cid, @Param("docType") Byte docType,
                                      @Param("keyword") String keyword);

}
