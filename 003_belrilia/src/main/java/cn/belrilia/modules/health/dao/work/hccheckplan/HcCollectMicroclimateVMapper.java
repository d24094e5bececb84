package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicroclimateV;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectMicroclimateVMapper extends HSEMapper<HcCollectMicroclimateV> {

    /**
     * Only the five-year lookup exists here; the statement reads the filter object under the name
     * param.
     */
    List<HcCollectMicroclimateV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectMicroclimateV hcCollectDataV);
}
