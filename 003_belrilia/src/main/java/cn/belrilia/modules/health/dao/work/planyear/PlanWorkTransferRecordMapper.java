package cn.belrilia.modules.health.dao.work.planyear;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkTransferRecord;

/**
 * 作业计划
 * 转场记录表
 */
public interface PlanWorkTransferRecordMapper extends HSEMapper<PlanWorkTransferRecord> {
}
