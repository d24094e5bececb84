package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectFreshAirrateV;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectFreshAirrateVMapper extends HSEMapper<HcCollectFreshAirrateV> {

    /**
     * This is the only query here; the whole filter travels in param, and the statement reads its
     * fields through that name.
     */
    List<HcCollectFreshAirrateV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectFreshAirrateV hcCollectDataV);
}
