package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;

import java.util.List;
import java.util.Map;

public interface ShieldInfoMapper extends HSEMapper<ShieldInfo> {

    /**
     * The map keys are untyped and must match the names the SQL mapping reads.
     */
    List<ShieldWorkRelation> getShieldInfosByWorkId(Map<String, Object> params);
}
