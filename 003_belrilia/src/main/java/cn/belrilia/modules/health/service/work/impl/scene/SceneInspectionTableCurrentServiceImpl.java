/*
 * Read-only service for current inspection tables. It adds a lookup that turns a comma-separated
 * id string into a comma-separated string of table names.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableCurrentMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableCurrent;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableCurrentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
	*  巡查 Service ImplService实现类
 */
@Service
@Transactional(readOnly = true)
public class SceneInspectionTableCurrentServiceImpl 
extends BaseServiceImpl<SceneInspectionTableCurrentMapper, SceneInspectionTableCurrent> 
implements ISceneInspectionTableCurrentService {

	@Autowired
	SceneInspectionTableCurrentMapper sceneInspectionTableCurrentMapper;

	/**
	 * Makes one getById query per token. Duplicate ids are queried and appended twice.
	 */
	@Override
	public String getTableNamesByIds(String idStr) {
		// Null or empty input returns an empty string without querying.
		if(StringUtils.isEmpty(idStr)) {
			return "";
		}
		String[] ids = idStr.split(",");
		StringBuffer names = new StringBuffer("");
		for(String id:ids) {
			// Tokens that fail isNumber are skipped silently.
			if(StringUtils.isNumber(id)) {
				SceneInspectionTableCurrent table = super.getById(Long.valueOf(id));
				// Missing rows and rows with empty names add nothing.
				if(table!=null && StringUtils.isNotEmpty(table.getTableName())) {
					names.append(table.getTableName());
					names.append(",");
				}
			}
		}
		// Removes the trailing comma. For example, "A,B," becomes "A,B"; when nothing matched, the
		// buffer stays empty.
		if(names.length()>0) {
			names.deleteCharAt(names.lastIndexOf(","));
		}
		return names.toString();
	}
	
}
