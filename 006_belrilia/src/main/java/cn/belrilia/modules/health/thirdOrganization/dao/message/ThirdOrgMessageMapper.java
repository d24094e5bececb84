package cn.belrilia.modules.health.thirdOrganization.dao.message;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import cn.belrilia.modules.health.thirdOrganization.entity.message.ThirdOrgMessage;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ThirdOrgMessageMapper extends HSEMapper<ThirdOrgMessage>{

    /**
     * The whole MessageParam is passed unnamed, so the SQL refers to its properties directly.
     */
    List<ThirdOrgMessage> list(MessageParam param);

    /**
     * orgUserId is exposed to the SQL as userId, not orgUserId.
     */
    Integer getUnreadCount(@Param("orgId") Long orgId, @Param("userId") Long orgUserId);

}
