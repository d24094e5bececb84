/*
 * Reads rectification inspection items and builds one from a reform item record. Both list queries
 * match valid rows with the search flag set, either by table id or by reform item id, and the
 * paged variant wraps the unpaged one. The builder copies fields of the reform record into a new
 * item that is not saved. When the record carries no position name, the builder looks the name up
 * through the area service.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableItemReformMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemReform;
import cn.belrilia.modules.health.enums.scene.InspectionResultEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemReformService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <b>功能</b>：现场安全巡检-隐患整改巡检项实现类<br><br>
 */
@Service
@Transactional(readOnly = true)
public class SceneInspectionTableItemReformServiceImpl extends
		BaseServiceImpl<SceneInspectionTableItemReformMapper, SceneInspectionTableItemReform> implements
		ISceneInspectionTableItemReformService {

	@Autowired
	SceneInspectionTableItemReformMapper sceneInspectionTableItemReformMapper;

	/**
	 * Used only to turn a position id into area names.
	 */
	@Autowired
	private ICompanyAreaService areaService;

	@Override
	public PageInfo<SceneInspectionTableItemReform> getItemList(Long tableId, Boolean isHideNoHiddenDenger,
			Page page) {
		// The delegated method's dao.select is the first query after this call, so that query is
		// the one that gets paged.
		PageHelper.startPage(page.getPageNum(), page.getPageSize());
		List<SceneInspectionTableItemReform> list = getItemList(tableId, isHideNoHiddenDenger);
		return new PageInfo<SceneInspectionTableItemReform>(list);
	}

	@Override
	public List<SceneInspectionTableItemReform> getItemList(Long tableId, Boolean isHideNoHiddenDenger) {
		SceneInspectionTableItemReform record = new SceneInspectionTableItemReform();
		record.setIsValid(true);
		record.setTableId(tableId);
		record.setSearch(true);

		// A null or false flag keeps every result; true keeps only the hidden-danger result.
		if (isHideNoHiddenDenger != null && isHideNoHiddenDenger) {
			record.setResult(InspectionResultEnum.hasHiddenDanger.getValue());
		}

		return dao.select(record);
	}

	@Override
	public List<SceneInspectionTableItemReform> getItemListByReformId(Long reformId) {
		// A null reform id gives an empty list instead of querying.
		if (reformId == null) {
			return Collections.emptyList();
		}

		SceneInspectionTableItemReform entity = new SceneInspectionTableItemReform();
		entity.setIsValid(true);
		entity.setReformItemId(reformId);
		entity.setSearch(true);
		return dao.select(entity);
	}

	@Override
	public SceneInspectionTableItemReform getSceneInspectionTableItemReformByReformItemBasic(ReformItemBasic reform) {
		// The reform argument must not be null; the returned item exists only in memory.
		SceneInspectionTableItemReform record = new SceneInspectionTableItemReform();
		record.setReformItemId(reform.getId());
		record.setReformItem(reform);
		record.setDescription(reform.getDescription());
		// A stored position name wins. Otherwise the position id is turned into a string, so 12
		// becomes "12", and passed to the area lookup. With neither, the name stays unset.
		if (StringUtils.isNotEmpty(reform.getReformItemPositionName())) {
			record.setReformItemPositionName(reform.getReformItemPositionName());
		} else if (reform.getReformItemPosition() != null) {
			record.setReformItemPositionName(areaService.getAreaNamesByAreaIds("" + reform.getReformItemPosition()));
		}
		record.setReformItemSn(reform.getReformItemSn());
		// The director name is copied only when acceptance data is present.
		if (reform.getAcceptance() != null) {
			record.setReformDirectorName(reform.getAcceptance().getReformDirectorName());
		}

		return record;
	}

}
