package cn.belrilia.modules.health.supervise.dao.healthpoints;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.healthpoints.HealthTalentPoints;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 职业健康人才积分
 */
public interface HealthTalentPointsMapper extends HSEMapper<HealthTalentPoints> {

    /**
     * 同步人才积分
     */
    void synHealthTalentPoints();

    /**
     * staffName 为空时不按姓名筛选
     */
    List<HealthTalentPoints> getListData(@Param("cid") Long cid, @Param("staffName") String staffName);
}
