/*
 * Data-access mapper for GradeKeyset that inherits the HSEMapper operations and adds one annotated
 * read over the grade_keyset table.
 */
package cn.belrilia.modules.health.supervise.dao.gradeset;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.gradeset.GradeKeyset;

import java.util.List;

public interface GradeKeysetMapper extends HSEMapper<GradeKeyset>{
    /**
     * 查询所有的等级划分的地区ID
     */
    @Select("SELECT DISTINCT area_id FROM grade_keyset WHERE area_id IS NOT NULL")
    List<Long> getAllGradeSetAreaId();
}
