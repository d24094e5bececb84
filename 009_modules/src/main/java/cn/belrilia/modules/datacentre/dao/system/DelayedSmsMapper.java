/*
 * Fetches delayed SMS messages that are still waiting to be sent.
 */
package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.model.sms.DelayedSms;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface DelayedSmsMapper extends ZYJMapper<DelayedSms>{

    /**
     * Returns every row with status 0, with no is_valid check and no ordering.
     */
    @Select("SELECT * FROM delayed_sms WHERE status = 0")
    List<DelayedSms> getUnsentSms();
}
