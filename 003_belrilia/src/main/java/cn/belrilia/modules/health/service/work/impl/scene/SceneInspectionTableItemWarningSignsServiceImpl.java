/*
 * Lists the warning-sign inspection items of one table, one page at a time. It matches valid rows
 * only. When the caller asks to hide items without hidden danger, only rows whose result is the
 * hidden-danger value are returned.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableItemWarningSignsMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemWarningSigns;
import cn.belrilia.modules.health.enums.scene.InspectionResultEnum;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemWarningSignsService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 现场安全巡检-警示牌巡检项实现类
 */
@Service
@Transactional(readOnly = true)
public class SceneInspectionTableItemWarningSignsServiceImpl extends
		BaseServiceImpl<SceneInspectionTableItemWarningSignsMapper, SceneInspectionTableItemWarningSigns> implements
		ISceneInspectionTableItemWarningSignsService {
	@Autowired
	SceneInspectionTableItemWarningSignsMapper sceneInspectionTableItemWarningSignsMapper;

	@Override
	public PageInfo<SceneInspectionTableItemWarningSigns> getItemList(Long tableId,
			Boolean isHideNoHiddenDenger, Page page) {
		// startPage pages only the next query on this thread, so dao.select must be the first
		// query after it.
		PageHelper.startPage(page.getPageNum(), page.getPageSize());

		SceneInspectionTableItemWarningSigns record = new SceneInspectionTableItemWarningSigns();
		record.setIsValid(true);
		record.setTableId(tableId);

		// A null flag counts as false and leaves every result in the list.
		if (isHideNoHiddenDenger != null && isHideNoHiddenDenger) {
			record.setResult(InspectionResultEnum.hasHiddenDanger.getValue());
		}

		List<SceneInspectionTableItemWarningSigns> list = dao.select(record);
		// PageInfo takes the total count and the page data from the list that PageHelper returns.
		return new PageInfo<SceneInspectionTableItemWarningSigns>(
				list);
	}

}
