package cn.belrilia.modules.health.newcompanyguide.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideFinishedReport;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideProcessModel;
import cn.belrilia.modules.health.newcompanyguide.params.NewCompanyGuideProcessParam;

import java.util.List;

/**
 * 新企业引导完结上报项 Mapper 接口
 */
public interface NewCompanyGuideFinishedReportMapper extends HSEMapper<NewCompanyGuideFinishedReport> {

    List<NewCompanyGuideProcessModel> pageCollectGuideInfo(NewCompanyGuideProcessParam param);
}
