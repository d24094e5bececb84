/*
 * Writes one usage log row into big_data_log from a BigDataLog model.
 */
package cn.belrilia.modules.datacentre.dao.bigdata;

import org.apache.ibatis.annotations.Insert;

import cn.belrilia.modules.datacentre.model.bigdata.BigDataLog;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

public interface BigDataLogMapper  extends ZYJMapper<BigDataLog> {
    /**
     * Every column, including id and createDate, is taken from the model as given, so the caller
     * sets them before calling.
     */
    @Insert("INSERT INTO big_data_log (id, user_role, action_type, action_id, user_id, area_code, app_code, create_date) VALUES (#{id}, #{userRole}, #{actionType}, #{actionId}, #{userId}, #{areaCode}, #{appCode}, #{createDate})")
    void addLog(BigDataLog model);
}
