package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * 防护用品分类mapper
 * 
 *
 */
public interface ProtectListClassMapper extends HSEMapper<ProtectListClass> {

    /**
     * 获取防护用品的小类型分类
     * @return
     */
    @Select("SELECT * FROM protect_list_class ORDER BY id")
    List<ProtectListClass> getList();

}
