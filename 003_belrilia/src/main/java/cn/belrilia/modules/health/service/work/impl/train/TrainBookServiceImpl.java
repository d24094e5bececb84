/*
 * Serves a train's book records over Dubbo under a class-wide read-only transaction; getByTid
 * reads them with a single-condition tk.mybatis Example.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.train.TrainBookMapper;
import cn.belrilia.modules.health.entity.work.train.TrainBook;
import cn.belrilia.modules.health.service.work.train.ITrainBookService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class TrainBookServiceImpl extends BaseServiceImpl<TrainBookMapper, TrainBook> implements ITrainBookService
{
	@Autowired
	TrainBookMapper trainBookMapper;

	@Override
	public List<TrainBook> getByTid(Long id)
	{
		// Only trainId is matched, with no validity filter, so every book row linked to the train
		// is returned.
		Example example = new Example(TrainBook.class);
		example.createCriteria()
				.andEqualTo("trainId", id);
		return trainBookMapper.selectByExample(example);
	}

}
