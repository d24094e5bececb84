package cn.belrilia.modules.health.dao.archive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckDetail;

/**
 * 档案的报告明细表 Mapper 接口
 */
public interface ArchiveCheckDetailMapper extends HSEMapper<ArchiveCheckDetail> {

}
