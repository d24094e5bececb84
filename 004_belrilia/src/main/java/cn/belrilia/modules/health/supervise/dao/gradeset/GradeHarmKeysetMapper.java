/*
 * Supplies the data-access mapper for GradeHarmKeyset, with no queries beyond those inherited from
 * HSEMapper.
 */
package cn.belrilia.modules.health.supervise.dao.gradeset;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.gradeset.GradeHarmKeyset;

public interface GradeHarmKeysetMapper extends HSEMapper<GradeHarmKeyset> {
}
