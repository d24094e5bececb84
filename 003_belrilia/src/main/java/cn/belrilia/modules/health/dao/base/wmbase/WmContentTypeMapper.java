package cn.belrilia.modules.health.dao.base.wmbase;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmContentType;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface WmContentTypeMapper extends HSEMapper<WmContentType> {

    /**
     * Map keys must match the statement's placeholders, and nothing checks them when compiling.
     */
    List<WmContentType> selectByCid(Map<String,Object> params);

    List<WmContentType> selectWarnings(@Param("warnings")List<String> warnings);

    /**
     * Same Map contract, where any missing key arrives as null.
     */
    List<WmContentType> seleceByContent( Map<String,Object> params);
}
