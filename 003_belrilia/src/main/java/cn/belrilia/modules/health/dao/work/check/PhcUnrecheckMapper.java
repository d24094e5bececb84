package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckRecheckInfo;

import java.util.List;

public interface PhcUnrecheckMapper extends HSEMapper<PhcUnrecheck> {
    /**
     * This takes the same query object as the abnormal lists in PhcPhysicalCheckDataResultMapper,
     * but yields PhcPhysicalCheckRecheckInfo rows.
     */
    List<PhcPhysicalCheckRecheckInfo> getListByQuery(PhcPhysicalCheckAbnormalParam phcPhysicalCheckAbnormalParam);
}
