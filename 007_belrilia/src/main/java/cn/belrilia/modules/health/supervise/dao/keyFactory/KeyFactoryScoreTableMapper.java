package cn.belrilia.modules.health.supervise.dao.keyFactory;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.KeyFactoryScoreParam;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryScoreTable;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryScoreInfo;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryScoreTableHistory;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface KeyFactoryScoreTableMapper extends HSEMapper<KeyFactoryScoreTable> {

    List<KeyFactoryScoreInfo> airResultList(@Param("searchParam")KeyFactoryScoreParam searchParam);

    List<KeyFactoryScoreInfo> airResultParentList(@Param("searchParam")KeyFactoryScoreParam searchParam);

    /**
     * suffix is bound beside searchParam rather than inside it; listDataHistory takes the same
     * pair.
     */
    KeyFactoryScoreInfo headDataHistory(@Param("searchParam")KeyFactoryScoreParam searchParam,@Param("suffix") Integer suffix);

    List<KeyFactoryScoreInfo> listDataHistory(@Param("searchParam")KeyFactoryScoreParam searchParam,@Param("suffix") Integer suffix);

    /**
     * This query binds its argument as param, while the other queries here use searchParam, so
     * their placeholders differ.
     */
    List<KeyFactoryScoreTableHistory> historyListTotal(@Param("param")KeyFactoryScoreParam param);
}
