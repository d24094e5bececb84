package cn.belrilia.modules.health.supervise.dao.keyIndustryTrain;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.keyIndustryTrain.KeyIndustryTrain;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainListParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainListVo;

import java.util.List;

public interface KeyIndustryTrainMapper extends HSEMapper<KeyIndustryTrain> {
    List<KeyIndustryTrainListVo> getList(KeyIndustryTrainListParam keyIndustryTrainListParam);
}
