package cn.belrilia.modules.health.newcompanyguide.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOccupationalHazardInfo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOccupationalHazardInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 职业卫生基础信息 Mapper 接口
 */
public interface NewCompanyGuideOccupationalHazardInfoMapper extends HSEMapper<NewCompanyGuideOccupationalHazardInfo> {

    /**
     * step is a Byte wrapper, so a null step reaches the statement instead of failing at the call.
     */
    List<NewCompanyGuideOccupationalHazardInfoVo> getEvaluateList(@Param("cid") Long cid, @Param("step") Byte step);

    void updateInfo(NewCompanyGuideOccupationalHazardInfo info);

}
