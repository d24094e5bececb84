/*
 * Holds two reads kept apart from the main grade mapper: a grade export built from
 * CompanyGradeV3Mapper's columns, joins and GradeSearchV314 filters, and a read of the work
 * operation log.
 */
package cn.belrilia.modules.health.supervise.dao.company.grade;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.vo.base.company.gradev3.CompanyGradeVoV314;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;

import java.util.List;

public interface CompanyGradeV3TempMapper extends HSEMapper<CompanyGradeV3>  {
    /**
     * Uses the same statement text as CompanyGradeV3Mapper.exportCaegoryListDataV314, so both
     * return the same rows.
     */
    @Select("<script>" + CompanyGradeV3Mapper.COLS + CompanyGradeV3Mapper.FROM + CompanyGradeV3Mapper.FILTER + " ORDER BY g.cid</script>")
    List<CompanyGradeVoV314> exportCaegoryListDataV314Temp(GradeSearchV314 searchparam);

    /**
     * Returns only log rows tied to a work id, newest update first, with id breaking ties.
     */
    @Select("SELECT * FROM work_operate_log WHERE work_id IS NOT NULL ORDER BY update_date DESC, id DESC")
    List<WorkOperateLog> listWorkOperatorLog();
}
