package cn.belrilia.modules.health.supervise.dao.company.grade;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.vo.base.company.gradev3.CompanyGradeVoV314;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;

import java.util.List;

/**
 * Maps CompanyGradeV3, as CompanyGradeV3Mapper does, but declares its own export and operation-log
 * queries under this namespace.
 */
public interface CompanyGradeV3TempMapper extends HSEMapper<CompanyGradeV3>  {
    List<CompanyGradeVoV314> exportCaegoryListDataV314Temp(GradeSearchV314 searchparam);

    List<WorkOperateLog> listWorkOperatorLog();
}
