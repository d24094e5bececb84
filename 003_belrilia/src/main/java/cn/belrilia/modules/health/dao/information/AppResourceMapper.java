package cn.belrilia.modules.health.dao.information;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.information.AppResource;
import cn.belrilia.modules.health.pojo.information.AppResourceQueryParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * APP资源
 */
public interface AppResourceMapper extends HSEMapper<AppResource> {

    List<AppResource> page(AppResourceQueryParam queryParam);

    /**
     * The SQL binds these as ids and userId; renaming the Java parameter has no effect there.
     */
    void remove(@Param("ids") String s, @Param("userId") Long userId);
}
