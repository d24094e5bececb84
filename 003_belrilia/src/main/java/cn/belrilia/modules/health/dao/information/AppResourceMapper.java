/*
 * Lists and soft-deletes app_resource rows; page counts a null is_valid as valid and shows the
 * newest id first, so rows marked 0 by remove drop out of it.
 */
package cn.belrilia.modules.health.dao.information;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.information.AppResource;
import cn.belrilia.modules.health.pojo.information.AppResourceQueryParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * APP资源
 */
public interface AppResourceMapper extends HSEMapper<AppResource> {

    @Select("SELECT * FROM app_resource WHERE IFNULL(is_valid, 1) = 1 ORDER BY id DESC")
    List<AppResource> page(AppResourceQueryParam queryParam);

    /**
     * ids is one comma-separated string: for "4,9" FIND_IN_SET matches rows 4 and 9, and both get
     * is_valid 0 with the given user and time.
     */
    @Update("UPDATE app_resource SET is_valid = 0, update_by = #{userId}, update_date = NOW() WHERE FIND_IN_SET(id, #{ids})")
    void remove(@Param("ids") String s, @Param("userId") Long userId);
}
