package cn.belrilia.modules.health.dao.information;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.information.Information;
import cn.belrilia.modules.health.pojo.information.InformationQueryParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 信息表
 *
 */
public interface InformationMapper extends HSEMapper<Information> {

    List<Information> page(InformationQueryParam informationQueryParam);

    /**
     * The String is exposed to the SQL as ids, not as s.
     */
    void remove(@Param("ids") String s, @Param("userId") Long userId);

    /**
     * num is a primitive int, so the SQL always receives a value.
     */
    void addClickNum(@Param("id") Long id, @Param("num") int num);

    Information getByTextId(Long id);
}
