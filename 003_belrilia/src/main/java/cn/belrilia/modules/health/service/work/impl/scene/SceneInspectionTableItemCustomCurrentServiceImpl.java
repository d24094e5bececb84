/*
 * Service for the items of a current inspection table. It lists a table's valid items one page at
 * a time, optionally only those with a hidden-danger result, and updates edited items in a batch.
 * Transactions are read-only by default.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableItemCustomCurrentMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustomCurrent;
import cn.belrilia.modules.health.enums.scene.InspectionResultEnum;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemCustomCurrentService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
	* 巡查表（现在） Service ImplService实现类
 */
@Service
@Transactional(readOnly = true)
public class SceneInspectionTableItemCustomCurrentServiceImpl 
extends BaseServiceImpl<SceneInspectionTableItemCustomCurrentMapper, SceneInspectionTableItemCustomCurrent> 
implements ISceneInspectionTableItemCustomCurrentService {

	/**
	 * The injected mapper has the same type as the base class's first type parameter.
	 */
	@Autowired
	SceneInspectionTableItemCustomCurrentMapper sceneInspectionTableItemCustomCurrentMapper;

	/**
	 * startPage must come directly before dao.select. The select turns the probe's non-null fields
	 * into equality filters.
	 */
	@Override
	public PageInfo<SceneInspectionTableItemCustomCurrent> getItemList(Long tableId,Boolean isHideNoHiddenDenger, Page<SceneInspectionTableItemCustomCurrent> page) {
		PageHelper.startPage(page.getPageNum(), page.getPageSize());
		SceneInspectionTableItemCustomCurrent record = new SceneInspectionTableItemCustomCurrent();
		record.setIsValid(true);
		record.setTableId(tableId);
		// Only Boolean.TRUE narrows the list to hidden-danger results; null or false returns every
		// result.
		if(isHideNoHiddenDenger!=null && isHideNoHiddenDenger) {
			record.setResult(InspectionResultEnum.hasHiddenDanger.getValue());
		}
		List<SceneInspectionTableItemCustomCurrent> list = super.dao.select(record);
		return new PageInfo<SceneInspectionTableItemCustomCurrent>(list);
	}

	/**
	 * The write transaction overrides the class-level read-only setting.
	 */
	@Transactional(readOnly = false)
	public void updateListForInspection(List<SceneInspectionTableItemCustomCurrent> itemList,Long loginStaffId) {
		// Returns without doing anything for a null or empty list, or for a null staff id.
		if(itemList==null || itemList.isEmpty() || loginStaffId==null) {
			return;
		}
		for(SceneInspectionTableItemCustomCurrent item:itemList) {
			// Items without an id are skipped, so nothing new is created; each remaining item is
			// updated one at a time.
			if(item.getId()==null) {
				continue;
			}
			super.update(item, loginStaffId);
		}
	}
	
}
