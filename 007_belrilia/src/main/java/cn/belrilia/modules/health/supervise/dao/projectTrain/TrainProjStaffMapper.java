package cn.belrilia.modules.health.supervise.dao.projectTrain;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.projectTrain.TrainProjStaff;

/**
 * <p>
 * 培训管理-见证代培-见证人员表dao
 * </p>
 *
 */
public interface TrainProjStaffMapper extends HSEMapper<TrainProjStaff> {
}
