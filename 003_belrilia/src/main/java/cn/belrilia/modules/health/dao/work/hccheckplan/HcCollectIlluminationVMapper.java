package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIlluminationV;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectIlluminationVMapper extends HSEMapper<HcCollectIlluminationV> {

    /**
     * Only the five-year lookup exists here; the statement reads the filter object under the name
     * param.
     */
    List<HcCollectIlluminationV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectIlluminationV hcCollectDataV);
}
