package cn.belrilia.modules.health.dao.base.wmbase;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseListView;

import java.util.List;

public interface WmBaseListViewMapper extends HSEMapper<WmBaseListView> {

    /**
     * The entity's properties are read without a prefix as filter values.
     */
    List<WmBaseListView> selectList(WmBaseListView wmBaseListView);

    /**
     * Takes the same criteria object, read without a prefix.
     */
    List<WmBaseListView> selectListByAreaIds(WmBaseListView wmBaseListView);
}
