/*
 * Looks up inspection table features for a customer id (cid), where rows with a null cid are
 * shared system rows. It also maps id lists to names, and saves a customer-defined sub-type
 * feature at most once per name. saveCustomerFeature relies on the private lookup matching the
 * same fields that it sets before inserting.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableFeaturesMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableFeatures;
import cn.belrilia.modules.health.enums.scene.InspectionTableFeatureGroupEnum;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableFeaturesService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
	*  巡查表单特征 Service ImplService实现类
 */
@Service
@Transactional(readOnly = true)
public class SceneInspectionTableFeaturesServiceImpl 
extends BaseServiceImpl<SceneInspectionTableFeaturesMapper, SceneInspectionTableFeatures> 
implements ISceneInspectionTableFeaturesService {

	
	/**
	 * Two or() calls OR their groups together: (cid equals the given value and the row is valid)
	 * or (cid is null and the row is valid).
	 */
	@Override
	public List<SceneInspectionTableFeatures> getAll(Long cid) {
		Example example = new Example(SceneInspectionTableFeatures.class);
		example.or().andEqualTo("cid", cid).andEqualTo("isValid", true);
		example.or().andIsNull("cid").andEqualTo("isValid", true);
		return dao.selectByExample(example);
	}

	/**
	 * Returns only valid shared rows, meaning those with a null cid.
	 */
	@Override
	public List<SceneInspectionTableFeatures> getSystemBring() {
		Example example = new Example(SceneInspectionTableFeatures.class);
		example.or().andIsNull("cid").andEqualTo("isValid", true);
		return dao.selectByExample(example);
	}

	/**
	 * Loads the customer's and the shared features once, then resolves each id in memory.
	 */
	@Override
	public String getFeatureNameByIds(String featureIds,Long cid) {
		// An empty id string or a null cid returns an empty string before any query.
		if(StringUtils.isEmpty(featureIds) || cid==null) {
			return "";
		}
		List<SceneInspectionTableFeatures> features = this.getAll(cid);
		if(features==null || features.isEmpty()) {
			return "";
		}
		StringBuffer str = new StringBuffer("");
		String[] fIds = featureIds.split(",");
		// Names keep the order of the ids, and unknown ids are dropped. For example, "4,9" where
		// only 4 exists gives just the name of 4.
		for(String id:fIds) {
			if(StringUtils.isNumber(id)) {
				for(SceneInspectionTableFeatures feature:features) {
					if(StringUtils.isNotEmpty(feature.getName()) && Long.valueOf(id).equals(feature.getId())) {
						str.append(feature.getName());
						str.append(",");
					}
				}

			}
		}
		if(str.length()>0) {
			str.deleteCharAt(str.lastIndexOf(","));
		}
		return str.toString();
	}

	/**
	 * Matches on every non-null field of the probe record and returns the first hit, or null if
	 * there is none.
	 */
	private SceneInspectionTableFeatures getCustomerFeatureByName(String name,Long cid) {
		// An empty name returns null, so saveCustomerFeature then goes on to insert.
		if(StringUtils.isEmpty(name)) {
			return null;
		}
		SceneInspectionTableFeatures record = new SceneInspectionTableFeatures();
		record.setName(name);
		record.setIsSystemBring(false);
		record.setGroupId(InspectionTableFeatureGroupEnum.typeSub.getValue());
		record.setParentId(Constants.SPECIAL_INSPECTION_FEATURE);
		record.setCid(cid);
		record.setIsValid(true);
		List<SceneInspectionTableFeatures> list = super.dao.select(record);
		return (list!=null && list.size()>0)?list.get(0):null;
	}

	/**
	 * The write transaction here overrides the class-level read-only setting. When a matching
	 * feature exists, it is returned and the passed object is ignored.
	 */
	@Override
	@Transactional
	public SceneInspectionTableFeatures saveCustomerFeature(SceneInspectionTableFeatures feature, Long loginStaffId, Long cid) {
		SceneInspectionTableFeatures old = this.getCustomerFeatureByName(feature.getName(),cid);
		if(old!=null) {
			return old;
		}
		// Sets the same fields that getCustomerFeatureByName matches on, so a later save with this
		// name finds this row.
		feature.setIsSystemBring(false);
		feature.setGroupId(InspectionTableFeatureGroupEnum.typeSub.getValue());
		feature.setParentId(Constants.SPECIAL_INSPECTION_FEATURE);
		// The base add is given the staff id and cid, and the same object is returned.
		super.add(feature, loginStaffId, cid);
		return feature;
	}
}
