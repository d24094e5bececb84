/*
 * Dubbo service for company building records. It validates entities against the "add" or "edit"
 * group before handing them to the base service, and it looks records up by area id or by company
 * cid.
 */
package cn.belrilia.modules.health.service.base.impl.company;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.health.dao.base.company.CompanyAreaBuildingInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyAreaBuildingInfo;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaBuildingInfoService;

import java.util.Collections;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class CompanyAreaBuildingInfoServiceImpl extends BaseServiceImpl<CompanyAreaBuildingInfoMapper, CompanyAreaBuildingInfo> implements ICompanyAreaBuildingInfoService{

	@Autowired
	CompanyAreaBuildingInfoMapper companyAreaBuildingInfoMapper;

	@Transactional(readOnly = false)
	@Override
	public CompanyAreaBuildingInfo add(CompanyAreaBuildingInfo entity, Long loginStaffId, Long cid) {
		// Validation runs first, so an invalid entity never reaches the base add.
		ValidateUtil.valid(entity, "add");
		return super.add(entity, loginStaffId, cid);
	}

	@Transactional(readOnly = false)
	@Override
	public void update(CompanyAreaBuildingInfo entity, Long loginStaffId) {
		// Uses the "edit" validation group, which can require different fields than "add".
		ValidateUtil.valid(entity, "edit");
		super.update(entity, loginStaffId);

		entity = super.getById(entity.getId());
	}

	/**
	 * 根据 buildId 获取建筑物信息
	 *
	 * @return: cn.belrilia.modules.health.entity.base.company.CompanyAreaBuildingInfo
	 */
	@Override
	public CompanyAreaBuildingInfo getBuildingInfoByBuildingId(Long buildId) {
		if (buildId == null) {
			return null;
		}
		CompanyAreaBuildingInfo record = new CompanyAreaBuildingInfo();
		// The buildId is matched against companyAreaId. tk.mybatis select uses the non-null
		// properties as equality filters, so only that field constrains the query.
		record.setCompanyAreaId(buildId);

		List<CompanyAreaBuildingInfo> list = dao.select(record);
		// When several records share the area id, only the first returned row is used. When there
		// are none, the result is null.
		return list != null && list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * 获取企业所有建筑物
	 *
	 * @return: java.util.List<cn.belrilia.modules.health.entity.base.company.CompanyAreaBuildingInfo>
	 */
	@Override
	public List<CompanyAreaBuildingInfo> getAllCompanyAreaBuildingInfoByCid(Long cid) {
		if (cid == null) {
			// A null cid returns an empty list instead of running an unfiltered select.
			return Collections.emptyList();
		}
		CompanyAreaBuildingInfo record = new CompanyAreaBuildingInfo();
		record.setCid(cid);
		// Only cid is set, so this returns every building of the company.
		return dao.select(record);
	}
}
