package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceApplyAppend;

/**
 * <p>
  * 异议申请的上传文件描述信息 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceApplyAppendMapper extends HSEMapper<NewComplianceApplyAppend> {

}
