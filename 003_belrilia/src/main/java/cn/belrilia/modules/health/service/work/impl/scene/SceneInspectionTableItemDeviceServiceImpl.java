/*
 * Lists the device and facility inspection items of one table, one page at a time through
 * PageHelper. Only valid rows match. When the caller asks to hide items without hidden danger,
 * only rows whose result is the hidden-danger value are returned. The page argument supplies only
 * its number and size.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableItemDeviceMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustomCurrent;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemDevice;
import cn.belrilia.modules.health.enums.scene.InspectionResultEnum;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemDeviceService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 现场安全巡检-设备设施安全巡检项实现类
 */
@Service
@Transactional(readOnly = true)
public class SceneInspectionTableItemDeviceServiceImpl extends
		BaseServiceImpl<SceneInspectionTableItemDeviceMapper, SceneInspectionTableItemDevice> implements
		ISceneInspectionTableItemDeviceService {
	@Autowired
	SceneInspectionTableItemDeviceMapper sceneInspectionTableItemDeviceMapper;

	@Override
	public PageInfo<SceneInspectionTableItemDevice> getItemList(Long tableId,
	                                                            Boolean isHideNoHiddenDenger, Page<SceneInspectionTableItemCustomCurrent> page) {
		// startPage applies to the next query on this thread, which must stay the dao.select
		// below.
		PageHelper.startPage(page.getPageNum(), page.getPageSize());

		// The record is a query template, and each non-null field becomes an equality condition.
		SceneInspectionTableItemDevice record = new SceneInspectionTableItemDevice();
		record.setIsValid(true);
		record.setTableId(tableId);

		// A null flag counts as false, so all results are listed.
		if (isHideNoHiddenDenger != null && isHideNoHiddenDenger) {
			record.setResult(InspectionResultEnum.hasHiddenDanger.getValue());
		}

		List<SceneInspectionTableItemDevice> list = dao.select(record);
		// PageInfo reads the total and the page numbers from the list that PageHelper returns.
		return new PageInfo<SceneInspectionTableItemDevice>(list);
	}

}
