package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCheckTypeMapper extends HSEMapper<HcCheckType> {
    /**
     * cid is the only filter passed, and the statement reads it under that name.
     */
    List<HcCheckType> getHcCheckTypeListByCid(@Param("cid") Long cid);
}
