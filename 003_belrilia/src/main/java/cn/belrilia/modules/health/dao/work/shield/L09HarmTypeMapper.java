package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.L09HarmType;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 防护类型与岗位危害表mapper
 * <p>
 * 
 */
public interface L09HarmTypeMapper extends HSEMapper<L09HarmType> {

    /**
     * 根据工作危害类型id集合获取防护用品
     * @param dangerIds
     * @return
     */
    List<ShieldWorkRelation> getProtectsByDangerIds(@Param("dangerIds") List<Long> dangerIds);
}
