package cn.belrilia.modules.health.dao.archive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.view.ArchiveCheckDoc6UserView;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 文档 六 项目明细清单 Mapper 接口
 */
public interface ArchiveCheckDoc6UserViewMapper extends HSEMapper<ArchiveCheckDoc6UserView> {

    /**
     * The parameter names must match the SQL mapping. result is a Boolean, so callers may pass
     * null.
     */
    List<ArchiveCheckDoc6UserView> selectListByKeyword(@Param("cid") Long cid, @Param("checkId") Long checkId,
                                                       @Param("itemId") Long itemId, @Param("result") Boolean result,
                                                       @Param("keyword") String keyword);

}
