package cn.belrilia.modules.health.supervise.dao.keyIndustryTrain;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.keyIndustryTrain.KeyIndustryTrainLog;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainLogListParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainLogListVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface KeyIndustryTrainLogMapper extends HSEMapper<KeyIndustryTrainLog> {
    List<KeyIndustryTrainLog> getLastReasonList(@Param("workIdList") List<Long> workIdList);

    List<KeyIndustryTrainLogListVo> getList(KeyIndustryTrainLogListParam keyIndustryTrainLogListParam);
}
