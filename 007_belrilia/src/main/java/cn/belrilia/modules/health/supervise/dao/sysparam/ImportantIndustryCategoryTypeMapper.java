/*
 * Adds two narrow updates to the generic mapper for important-industry category types. Each
 * rewrites only the named columns of one row by id and stamps update_by and update_date.
 */
package cn.belrilia.modules.health.supervise.dao.sysparam;

import org.apache.ibatis.annotations.Update;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;

/**
 * 重点行业类型
 */
public interface ImportantIndustryCategoryTypeMapper extends HSEMapper<ImportantIndustryCategoryType> {

    /**
     * 修改监管单位与监管单位编码
     */
    @Update("<script>UPDATE important_industry_category_type SET supervision_unit = #{supervisionUnit}, supervision_time = #{supervisionTime}, update_by = #{updateBy}, update_date = #{updateDate} WHERE id = #{id}</script>")
    int updateSupervisionUnit(ImportantIndustryCategoryType categoryType);

    /**
     * is_count is written even when isCount is null, which clears the column. The result is 0 when
     * no row has that id.
     */
    @Update("<script>UPDATE important_industry_category_type SET is_count = #{isCount}, update_by = #{updateBy}, update_date = #{updateDate} WHERE id = #{id}</script>")
    int updateIsCount(ImportantIndustryCategoryType categoryType);
}
