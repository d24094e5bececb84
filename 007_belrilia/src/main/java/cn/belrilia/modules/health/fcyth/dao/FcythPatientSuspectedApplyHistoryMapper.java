package cn.belrilia.modules.health.fcyth.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApplyHistory;

/**
 * 疑似申报患者档案历史表持久层
 */
public interface FcythPatientSuspectedApplyHistoryMapper extends HSEMapper<FcythPatientSuspectedApplyHistory> {
}
