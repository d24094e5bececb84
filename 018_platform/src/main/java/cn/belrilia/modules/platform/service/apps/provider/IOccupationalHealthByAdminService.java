package cn.belrilia.modules.platform.service.apps.provider;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.model.apps.OccupationalHealthModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IOccupationalHealthByAdminService {

	/**
	 * @param gridParam
	 * @return 分页对象
	 * @description 获取职业病分页列表数据
	 */
	PageInfo<OccupationalHealthModel> getOccupationalHealthListByGridParam(final JqGridParam gridParam);

	/**
	 * @param id 职业病ID
	 * @return 职业病对象
	 * @description 通过ID获取职业病列表
	 */
	OccupationalHealthModel getOccupationalHealthById(final Long id);

	/**
	 * @param model    职业病模型
	 * @param operatorId 添加操作人员ID
	 * @description 添加职业病
	 */
	OccupationalHealthModel addOccupationalHealth(final OccupationalHealthModel model, final Long operatorId);

	/**
	 * @param id       职业病ID
	 * @param operatorId 删除操作人员ID
	 * @description 删除职业病
	 */
	Integer delOccupationalHealth(final Long id, final Long operatorId);
	
	/**
	 * @discription 删除职业病
	 * @param occIds 职业病ID
	 * @param operatorId 删除操作人员ID
	 * @return
	 */
	Integer delBybatch(final List<Long> occIds,final Long operatorId);

	/**
	 * @param model      职业病模型
	 * @param operatorId 修改操作人员ID
	 * @description 更新职业病模型
	 */
	Integer updateOccupationalHealth(final OccupationalHealthModel model, final Long operatorId);

}
