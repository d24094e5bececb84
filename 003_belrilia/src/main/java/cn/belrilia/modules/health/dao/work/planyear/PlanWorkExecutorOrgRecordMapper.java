package cn.belrilia.modules.health.dao.work.planyear;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkExecutorOrgRecord;

/**
 * 作业计划
 * 执行单位权限表
 */
public interface PlanWorkExecutorOrgRecordMapper extends HSEMapper<PlanWorkExecutorOrgRecord> {
}
