package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecordV2;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVoV2;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 评分变更记录(第二版) Mapper 接口
 * </p>
 *
 */
public interface NewComplianceScoreChangeRecordV2Mapper extends HSEMapper<NewComplianceScoreChangeRecordV2> {

    List<NewComplianceScoreChangeRecordV2> queryYesterdayRecordsV2(@Param("complianceIds") List<Long> complianceIds);

    /**
     * A method of the same name in NewComplianceCompanyChangeRecordMapper returns the other record
     * type, so the mapper it is called on decides which records come back.
     */
    List<NewComplianceScoreChangeRecordVoV2> getComplianceScoreChangeRecord(@Param("complianceId") Long complianceId);
}
