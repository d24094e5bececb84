package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchange;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeParam;

import java.util.List;

public interface PhcWorkUnexchangeMapper extends HSEMapper<PhcWorkUnexchange> {
    List<PhcWorkUnexchangeInfo> getListByQuery(PhcWorkUnexchangeParam phcWorkUnexchangeParam);

    /**
     * Returns null when no row matches the id.
     */
    PhcWorkUnexchange getDetailById(Long id);

    /**
     * The statement reads the entity's properties by name.
     */
    void updateChangeInfo(PhcWorkUnexchange phcWorkUnexchange);
}
