/*
 * Serves training attendance records over Dubbo through TrainAttendMapper, using tk.mybatis
 * Example criteria, PageHelper paging and mapper-defined queries. Reads run under the class's
 * read-only transaction, while updateScore, batchUpdateStaffName and andUnTrainAttendInfo open
 * writable ones. andUnTrainAttendInfo inserts rows with isTrain false, which getByTid never
 * returns because it selects only valid rows with isTrain true.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.work.train.TrainAttendMapper;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainAttendCountModel;
import cn.belrilia.modules.health.model.HTrainingDetailModel;
import cn.belrilia.modules.health.model.HTrainingModel;
import cn.belrilia.modules.health.service.work.train.ITrainAttendService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class TrainAttendServiceImpl extends BaseServiceImpl<TrainAttendMapper, TrainAttend> implements ITrainAttendService
{
	@Autowired
	TrainAttendMapper trainAttendMapper;

	@Override
	public List<TrainAttend> getByTid(Long id)
	{
		Example example = new Example(TrainAttend.class);
		example.createCriteria()
				.andEqualTo("trainId", id)
				.andEqualTo("isValid",true)
				.andEqualTo("isTrain",true);
		return trainAttendMapper.selectByExample(example);
	}

	@Override
	public List<StaffTrainInfo> getStaffTrainInfo(QueryTrainParam param) {
		return trainAttendMapper.getStaffTrainInfo(param);
	}

	public List<HTrainingModel> getHTrainingModel(QueryTrainParam param) {
		List<HTrainingModel> list = trainAttendMapper.getHTrainingModel(param);
		if(list!=null && list.size()>0){
			for(HTrainingModel trainMOdel:list){
				// The caller's param is reused for each detail query, with beginTime set to that
				// training's start date, so afterwards it holds the last training's date; one
				// detail query runs per training.
				param.setBeginTime(trainMOdel.getStartDate());
				List<HTrainingDetailModel> detailList = trainAttendMapper.getHTrainingDetailModel(param);
				trainMOdel.setTrainDetailList(detailList);
			}
		}
		return list;
	}

	/**
	 * REQUIRES_NEW suspends any caller transaction and commits the score on its own, so a later
	 * rollback of the caller does not undo it.
	 */
	@Transactional(readOnly = false,propagation = Propagation.REQUIRES_NEW)
	public void updateScore(Long staffId, Long trainId, Integer score,Integer examStatus) {
		trainAttendMapper.updateScore(staffId, trainId, score,examStatus);
	}

	public PageInfo<StaffTrainInfo> getTrainRecordListDataGroupByStaffId(JqGridParam param, QueryTrainParam queryTrainParam) {
		// Missing input or a missing cid gives an empty PageInfo, not null.
		if(param == null || queryTrainParam == null || queryTrainParam.getCid() == null){
			return new PageInfo<>();
		}
		// startPage pages only the next query run on this thread, so nothing may run between it
		// and the mapper call.
		PageHelper.startPage(param.getPage(),param.getRows());
		List<StaffTrainInfo> list = trainAttendMapper.getTrainRecordListDataGroupByStaffId(queryTrainParam);
		return new PageInfo<>(list);
	}

	public List<StaffTrainInfo> getTrainRecordListData(QueryTrainParam queryTrainParam) {
		List<StaffTrainInfo> trainRecordListData = trainAttendMapper.getTrainRecordListData(queryTrainParam);
		// Display fields are filled from each record's own hsType, way and onLine values; a null
		// or empty result becomes a new empty list.
		if(CollectionUtils.isNotEmpty(trainRecordListData)){
			trainRecordListData.forEach(i->{
				i.setHsTypeName(i.getHsType());
				i.setWayAndOnLine(i.getWay(),i.getOnLine());
			});
			return trainRecordListData;
		}
		return new ArrayList<>();
	}

	public Integer getTrainStaffNum(QueryTrainParam queryTrainParam) {
		return trainAttendMapper.getTrainStaffNum(queryTrainParam);
	}

	public TrainAttend getByStaffIdAndTrainId(Long staffId, Long trainPlanId) {
		Example example = new Example(TrainAttend.class);
		example.createCriteria()
				.andEqualTo("isValid",true)
				.andEqualTo("trainId",trainPlanId)
				.andEqualTo("staffId",staffId);
		     // Only the first match is returned, and with no ordering set the database decides
		     // which one that is; no match gives null.
		     List<TrainAttend> list = getListByExample(example);
		     if(list != null && !list.isEmpty()){
		     	return list.get(0);
			 }

		return null;
	}

	public List<TrainAttend> getListByStaffId(Long staffId) {
		// A null staffId yields null rather than an empty list.
		if(staffId == null){
			return null;
		}
		Example example = new Example(TrainAttend.class);
		example.createCriteria()
				.andEqualTo("isValid",true)
				.andEqualTo("staffId",staffId);
		return getListByExample(example);
	}

	@Transactional(readOnly = false)
	public int batchUpdateStaffName(List<TrainAttend> trainAttendList, String staffName) {
	    // Null or empty input returns 0 without touching the database.
	    if(CollectionUtils.isEmpty(trainAttendList)){
	        return 0;
        }
        // Each entity passed in gets the new name and the current time in place;
        // updateByPrimaryKeySelective writes only non-null properties, leaving other columns as
        // stored.
        int i = batchUpdateOrInsert(trainAttendList, TrainAttendMapper.class, (item, d) -> {
            item.setStaffName(staffName);
            item.setUpdateDate(new Date());
            return d.updateByPrimaryKeySelective(item);
        });
        return i;
	}

	public PageInfo<TrainAttendCountModel> getTrainAttendListByDept(JqGridParam param, Long trainId, Boolean isTrain) {
		if(param == null || trainId == null){
			return new PageInfo<>();
		}
		PageHelper.startPage(param.getPage(),param.getRows());
		// isTrain goes to the query as given, null included.
		List<TrainAttendCountModel> list = trainAttendMapper.getTrainAttendListByDept(trainId, isTrain);
		return new PageInfo<>(list);
	}

	@Override
	@Transactional(readOnly = false)
	public void andUnTrainAttendInfo(Long trainId) {
		if(trainId != null){
			List<TrainAttend> unTrains = trainAttendMapper.getUnTrainAttendInfo(trainId);
			// staff names come back encrypted and are stored again as plain text
			if(CollectionUtil.isNotEmpty(unTrains)){
				unTrains.forEach(u->u.setStaffName(SpringEncryptUtils.decrypt(u.getStaffName())));
			}
			// Each row gets a new idworker id, is marked valid and untrained, and is inserted with
			// insertSelective, which skips null properties.
			batchUpdateOrInsert(unTrains,TrainAttendMapper.class,(item, d) -> {
				item.setId(idworker.nextId());
				item.setIsValid(true);
				item.setIsTrain(false);
				return d.insertSelective(item);
			});
		}
	}
}
