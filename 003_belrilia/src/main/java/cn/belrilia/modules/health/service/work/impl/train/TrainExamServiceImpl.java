/*
 * Serves a train's exam records over Dubbo under a class-wide read-only transaction, with getByTid
 * as its only lookup.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.train.TrainExamMapper;
import cn.belrilia.modules.health.entity.work.train.TrainExam;
import cn.belrilia.modules.health.service.work.train.ITrainExamService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class TrainExamServiceImpl extends BaseServiceImpl<TrainExamMapper, TrainExam> implements ITrainExamService
{
	@Autowired
	TrainExamMapper trainExamMapper;

	@Override
	public List<TrainExam> getByTid(Long id)
	{
		// The lone trainId condition has no validity filter, so every exam row tied to the train
		// comes back, unlike the attendance getByTid.
		Example example = new Example(TrainExam.class);
		example.createCriteria()
				.andEqualTo("trainId", id);
		return trainExamMapper.selectByExample(example);
	}

}
