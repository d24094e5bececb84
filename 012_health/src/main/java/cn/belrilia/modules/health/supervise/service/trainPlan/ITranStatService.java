/*
 * Training statistics from one TrainStatParam: stat returns a PageInfo of TrainResultVo rows, and
 * trainStatAll returns a single TrainResultVo.
 */
package cn.belrilia.modules.health.supervise.service.trainPlan;

import cn.belrilia.modules.health.pojo.TrainResultVo;
import cn.belrilia.modules.health.pojo.TrainStatParam;

import com.github.pagehelper.PageInfo;

public interface ITranStatService {

  PageInfo<TrainResultVo>  stat(TrainStatParam param);

  TrainResultVo  trainStatAll(TrainStatParam param);

}
