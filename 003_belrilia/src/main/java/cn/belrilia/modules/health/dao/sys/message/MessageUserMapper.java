/*
 * Declares operations on MessageUser rows. Every parameter is named by @Param, so the statements
 * must refer to those names.
 */
package cn.belrilia.modules.health.dao.sys.message;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.message.MessageUser;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageCount;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MessageUserMapper extends HSEMapper<MessageUser> {

    /**
     * 改变消息状态
     *
     * @param ids         消息ID
     * @param messageUser 消息状态
     * @return 受影响条数
     */
    int changeMessageStatue(@Param("ids") List<Long> ids, @Param("messageUser") MessageUser messageUser, @Param("loginStaffId") Long loginStaffId);

    String getLatestNewsByUserId(@Param("loginStaffId") Long loginStaffId, @Param("bussinesFromType") Integer bussinesFromType);

    int isExistByUserId(@Param("loginStaffId") Long loginStaffId, @Param("bussinesFromType") Integer bussinesFromType);

    List<MessageCount> getNoReadCountBy(@Param("param") MessageParam param);
}
