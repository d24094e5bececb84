/*
 * Saves, soft-deletes and reads the custom inspection items that belong to one inspection table.
 * It is published as a Dubbo service whose transactions are read-only by default, with the save
 * and delete methods opened for writing. saveItemList assigns the table id to each item, validates
 * it, then inserts or updates it. deleteItemsByIds marks a comma-separated set of ids invalid in
 * one update and evicts them from the memory cache, while deleteItems deletes them one by one
 * through the base class. Reads match only valid rows of a table, and getMaxSortItem returns the
 * row with the highest sort.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableItemCustomMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustom;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemCustomService;

import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 现场安全巡检-自定义项实现类
 */
@DubboService
@Transactional(readOnly = true)
public class SceneInspectionTableItemCustomServiceImpl extends
		BaseServiceImpl<SceneInspectionTableItemCustomMapper, SceneInspectionTableItemCustom> implements
		ISceneInspectionTableItemCustomService {
	@Autowired
	SceneInspectionTableItemCustomMapper sceneInspectionTableItemCustomMapper;

	@Override
	@Transactional(readOnly = false)
	public List<SceneInspectionTableItemCustom> saveItemList(List<SceneInspectionTableItemCustom> itemList,
	                                                         Long tableId, Long loginStaffId, Long cid) {
		// A null or empty list or a missing table id returns an empty list rather than null, so
		// callers can iterate without checks.
		if (itemList == null || itemList.isEmpty() || tableId == null) {
			return Collections.emptyList();
		}

		for (SceneInspectionTableItemCustom itemCustom : itemList) {
			// Items whose isEmpty is true are skipped but still appear in the returned list,
			// without a table id.
			if (itemCustom.isEmpty()) {
				continue;
			}

			itemCustom.setTableId(tableId);
			// The "add" argument is passed for existing items being updated as well as for new
			// ones.
			ValidateUtil.valid(itemCustom, "add");

			// A null id means insert through the base add, which also takes the company id;
			// otherwise the row is updated.
			if (itemCustom.getId() == null) {
				super.add(itemCustom, loginStaffId, cid);
			} else {
				super.update(itemCustom, loginStaffId);
			}
		}

		// Returns the caller's own list instance, including any skipped items.
		return itemList;
	}

	@Transactional(readOnly = false)
	public void deleteItemsByIds(String ids, Long loginStaffId) {
		if (StringUtils.isEmpty(ids) || loginStaffId == null) {
			return;
		}

		// A string of only commas, such as ",,", splits into a zero-length array and is caught
		// below.
		String[] idArray = ids.split(",");
		if (idArray == null || idArray.length == 0) {
			return;
		}

		// hasId keeps the update from running with an Example that holds no id criteria.
		boolean hasId = false;
		Example example = new Example(SceneInspectionTableItemCustom.class);

		List<Long> idList = new ArrayList<>();
		for (String id : idArray) {
			if (StringUtils.isNumber(id)) {
				Long idLong = Long.valueOf(id);
				// Each id adds its own OR criteria, so "3,x,5" builds id = 3 OR id = 5 and skips
				// "x".
				example.or().andEqualTo("id", idLong);
				hasId = true;
				idList.add(idLong);
			}
		}

		if (hasId) {
			//把数据修改为无效
			SceneInspectionTableItemCustom entity = new SceneInspectionTableItemCustom();
			// The row is soft-deleted: the selective update writes only isValid and whatever
			// setUpdateInfo fills in.
			entity.setIsValid(false);
			super.setUpdateInfo(entity, loginStaffId);
			dao.updateByExampleSelective(entity, example);

			//将无效数据从内存缓存中删除
			for (Long id : idList) {
				super.delFromMemoryCache(id);
			}
		}
	}

	@Override
	public List<SceneInspectionTableItemCustom> getTableItemCustom(Long tableId) {
		if (tableId == null) {
			return Collections.emptyList();
		}

		// tk.mybatis select turns every non-null field of the record into an equality condition,
		// here valid rows of this table.
		SceneInspectionTableItemCustom record = new SceneInspectionTableItemCustom();
		record.setIsValid(true);
		record.setTableId(tableId);
		return dao.select(record);
	}

	@Override
	@Transactional(readOnly = false)
	public void deleteItems(String ids, Long loginStaffId) {
		// Unlike deleteItemsByIds, a null staff id is not rejected; non-numeric parts are skipped,
		// and each numeric id goes through the base delete separately.
		if (StringUtils.isEmpty(ids)) {
			return;
		}

		//依次遍历ID进行删除 --START--
		String[] idArray = ids.split(",");
		for (String id : idArray) {
			if (StringUtils.isNumber(id)) {
				SceneInspectionTableItemCustom entity = new SceneInspectionTableItemCustom();
				entity.setId(Long.valueOf(id));
				super.delete(entity, loginStaffId);
			}
		}
		//依次遍历ID进行删除 --END--
	}

	@Override
	public SceneInspectionTableItemCustom getMaxSortItem(Long tableId) {
		if (tableId == null) {
			return null;
		}

		Example example = new Example(SceneInspectionTableItemCustom.class);
		example.createCriteria().andEqualTo("isValid", true).andEqualTo("tableId", tableId);
		example.setOrderByClause("sort desc");

		// startPage(1, 1) limits only the next query, so it must stay right before
		// selectByExample; with sorts 1, 4 and 2 the item with sort 4 comes back.
		PageHelper.startPage(1, 1);
		List<SceneInspectionTableItemCustom> list = dao.selectByExample(example);
		// Null when the table has no valid items.
		return (list != null && list.size() > 0) ? list.get(0) : null;
	}

}
