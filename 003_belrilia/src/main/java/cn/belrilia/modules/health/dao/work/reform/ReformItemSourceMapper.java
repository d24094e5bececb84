package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemSource;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 职业病危害因素随访基本信息关联来源表 Mapper 接口
 * </p>
 *
 */
public interface ReformItemSourceMapper extends HSEMapper<ReformItemSource> {

    /**
     * The list is bound as basicIdList, so the SQL must use that name rather than idList.
     */
    List<ReformItemSource> getSourceListByBasicId(@Param("basicIdList") List<Long> idList);
}
