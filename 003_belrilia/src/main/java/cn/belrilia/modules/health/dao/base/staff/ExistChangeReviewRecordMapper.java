package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReviewRecord;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReviewSearchParam;
import cn.belrilia.modules.health.entity.base.staff.vo.ExistChangeReviewVo;

import java.util.List;

/**
 * No queries beyond one search; other access uses the inherited HSEMapper methods.
 */
public interface ExistChangeReviewRecordMapper extends HSEMapper<ExistChangeReviewRecord> {

    List<ExistChangeReviewVo> selectExistChangeReviewRecord(ExistChangeReviewSearchParam searchParam);
}
