package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaserDetail;

/**
 * 员工在企业内患过的职业病信息记录（有可能不会关联员工）
 */
public interface PhcOccupationalDiseaserDetailMapper extends HSEMapper<PhcOccupationalDiseaserDetail> {
}
