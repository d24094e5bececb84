package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysLoginStatV2;
import cn.belrilia.modules.health.vo.sys.loginstat.SysLoginStatParamV2;
import cn.belrilia.modules.health.vo.sys.loginstat.SysLoginStatVoV2;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 账号活跃度统计 V2
 */
public interface SysLoginStatV2Mapper extends HSEMapper<SysLoginStatV2> {

    Date getMaxLastLoginDate();

    List<SysLoginStatV2> getAllCid();

    void saveOrUpdates(@Param("list") List<SysLoginStatV2> list);

    List<SysLoginStatVoV2> collectLoginStatV2(SysLoginStatParamV2 param);
}
