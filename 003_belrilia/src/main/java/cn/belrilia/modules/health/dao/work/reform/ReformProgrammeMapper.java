package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformProgramme;

/**
 * <p>
 * 职业病危害因素随访方案表 Mapper 接口
 * </p>
 *
 */
public interface ReformProgrammeMapper extends HSEMapper<ReformProgramme> {

}
