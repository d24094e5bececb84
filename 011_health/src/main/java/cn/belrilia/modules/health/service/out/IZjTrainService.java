/*
 * Single operation that updates training information from a list of OutTrainInfoVo records.
 */
package cn.belrilia.modules.health.service.out;

import cn.belrilia.modules.health.vo.work.train.OutTrainInfoVo;

import java.util.List;

public interface IZjTrainService {

    void updateTrainInfo(List<OutTrainInfoVo> outTrainInfoVoList);

}
