package cn.belrilia.modules.health.dao.base.wmbase;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseHarm;

import java.util.List;

public interface WmBaseHarmMapper  extends HSEMapper<WmBaseHarm> {

    /**
     * A lone unannotated id, so its placeholder name is free.
     */
    List<WmBaseHarm> selectListByWmbaseId(Long wmbaseId);
}
