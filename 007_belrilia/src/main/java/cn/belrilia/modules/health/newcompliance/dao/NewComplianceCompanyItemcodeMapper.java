package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemcode;

/**
 * <p>
 * 检查项目类别 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyItemcodeMapper extends HSEMapper<NewComplianceCompanyItemcode> {

}
