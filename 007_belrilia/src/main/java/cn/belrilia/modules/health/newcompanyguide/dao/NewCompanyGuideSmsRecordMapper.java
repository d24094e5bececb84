package cn.belrilia.modules.health.newcompanyguide.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideSmsRecord;

/**
 * 企业引导统一通知记录 Mapper 接口
 */
public interface NewCompanyGuideSmsRecordMapper extends HSEMapper<NewCompanyGuideSmsRecord> {

}
