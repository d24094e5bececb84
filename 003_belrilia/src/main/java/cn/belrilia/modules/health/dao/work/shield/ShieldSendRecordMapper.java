package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.modules.health.entity.work.shield.vo.PersonalShieldSendInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldQueryVo;

import java.util.List;

/**
 * Mapper for ShieldSendRecord rows.
 */
public interface ShieldSendRecordMapper extends HSEMapper<ShieldSendRecord> {

    List<ShieldSendRecord> listByPid(Long pid);

    /**
     * This is a separate statement from ShieldSendMapper.getDetailById and returns a record, not a
     * send.
     */
    ShieldSendRecord getDetailById(Long id);

    List<PersonalShieldSendInfo> getPersonalShieldSendInfo(ShieldQueryVo shieldQueryVo);
}
