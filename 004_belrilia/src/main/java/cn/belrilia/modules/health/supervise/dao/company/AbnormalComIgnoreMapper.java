/*
 * Returns the company ids one login user has set aside in abnormal_com_ignore, counting valid rows
 * only. The first two queries split those rows on is_delete being true or false, and
 * getAllByUserId takes either, so rows whose is_delete is NULL appear only in the last.
 */
package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.company.AbnormalComIgnore;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultType;
import org.apache.ibatis.annotations.Select;

/**
 * Every query returns bare com_id values with no DISTINCT or ORDER BY, so a company stored twice
 * for a user appears twice, in database order.
 */
public interface AbnormalComIgnoreMapper extends HSEMapper<AbnormalComIgnore> {
    /**
     * 获取已经删除的单位id列表
     *
     * @param loginUserId 登录用户id
     * @return 已删除的单位id列表
     */
    @Select("select com_id from abnormal_com_ignore where is_valid=true and is_delete=true and login_user_id=#{loginUserId}")
    @ResultType(Long.class)
    List<Long> getDeletedComIds(@Param("loginUserId") Long loginUserId);


    /**
     * 获取无需删除但忽略的单位id列表
     *
     * @param loginUserId 登录用户id
     * @return 已忽略的无需删除单位id列表
     */
    @Select("select com_id from abnormal_com_ignore where is_valid=true and is_delete=false and login_user_id=#{loginUserId}")
    @ResultType(Long.class)
    List<Long> getIgnoreNotIncludeDeletedComIds(@Param("loginUserId") Long loginUserId);


    /**
     * 获取忽略单位列表
     *
     * @param loginUserId 登录用户id
     * @return 忽略单位列表
     */
    @Select("select com_id from abnormal_com_ignore where is_valid=true and login_user_id=#{loginUserId}")
    @ResultType(Long.class)
    List<Long> getAllByUserId(@Param("loginUserId") Long loginUserId);
}
