package cn.belrilia.modules.health.newcompanyguide.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideLackMaterialHistory;

/**
 * 申请材料缺失记录表 Mapper 接口
 */
public interface NewCompanyGuideLackMaterialHistoryMapper extends HSEMapper<NewCompanyGuideLackMaterialHistory> {

}
