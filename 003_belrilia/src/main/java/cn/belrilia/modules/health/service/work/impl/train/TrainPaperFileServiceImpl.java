/*
 * Serves paper files over Dubbo and looks them up with tk.mybatis select, which matches on each
 * non-null property of the probe entity.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.train.TrainPaperFileMapper;
import cn.belrilia.modules.health.entity.work.train.TrainPaperFile;
import cn.belrilia.modules.health.service.work.train.ITrainPaperFileService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class TrainPaperFileServiceImpl extends BaseServiceImpl<TrainPaperFileMapper, TrainPaperFile> implements ITrainPaperFileService
{
	@Autowired
	TrainPaperFileMapper trainPaperFileMapper;

	@Override
	public List<TrainPaperFile> getBySummarizeId(Long id)
	{
		// Only trainSummaryId is set, so rows match on the summary id alone, whether valid or not.
		TrainPaperFile info = new TrainPaperFile();
		info.setTrainSummaryId(id);
		return trainPaperFileMapper.select(info);
	}

	@Override
	public List<TrainPaperFile> getByTidAndType(Long id, Byte type) {
		// Matches valid rows of the train and type; a null type sets no condition, so all valid
		// rows of the train come back.
		TrainPaperFile info = new TrainPaperFile();
		info.setTrainId(id);
		info.setType(type);
		info.setIsValid(true);
		return trainPaperFileMapper.select(info);
	}

}
