package cn.belrilia.modules.health.dao.work.judge;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.judge.OccuptionalJudge;

/**
 * <p/>
 * 鉴定关联Mapper
 * </p>
 */
public interface OccuptionalJudgeMapper extends HSEMapper<OccuptionalJudge> {}
