package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.OnlineTrainTestAttendVo;
import cn.belrilia.modules.health.entity.work.train.StaffOnlineTrainTest;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for StaffOnlineTrainTest records. Most queries here pair cid with a train or staff key,
 * but getNeedAttends filters by cid alone.
 */
public interface StaffOnlineTrainTestMapper extends HSEMapper<StaffOnlineTrainTest> {


    /**
     * 根据用户查询最新的培训考试记录
     *
     * @param staffId
     * @param cid
     */

    StaffOnlineTrainTest getLastTestByStaffId(@Param("staffId") Long staffId, @Param("cid") Long cid);

    /**
     * 根据用户查询考试记录
     *
     * @param trainId
     * @param staffId
     * @param cid
     */

    List<StaffOnlineTrainTest> getTestsByStaffId(@Param("trainId") Long trainId, @Param("staffId") Long staffId, @Param("cid") Long cid);

    List<OnlineTrainTestAttendVo> getNeedAttends(@Param("cid") Long cid);

    /**
     * Declared as the Boolean wrapper, so null can come back. Check for it before unboxing.
     */
    Boolean isPassTestByStaffId(@Param("trainId") Long trainId, @Param("staffId") Long staffId, @Param("cid") Long cid);
}
