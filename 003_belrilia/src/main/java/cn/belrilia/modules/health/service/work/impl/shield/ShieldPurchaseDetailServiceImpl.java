/*
 * Stores the equipment lines of a shield purchase, keyed to the purchase through buyId. A save
 * replaces the whole set: old lines are deleted and the new ones inserted.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.shield.ShieldPurchaseDetailMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseDetail;
import cn.belrilia.modules.health.service.work.shield.IShieldPurchaseDetailService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class ShieldPurchaseDetailServiceImpl extends BaseServiceImpl<ShieldPurchaseDetailMapper,ShieldPurchaseDetail>
	implements IShieldPurchaseDetailService {

	@Override
	@Transactional(readOnly = false)
	public void updateDetailsByParent(ShieldPurchase data) {
		if (data == null){
			return;
		}
		deleteShieldByPid(data.getId());
		List<ShieldPurchaseDetail> details = data.getDetails();
		if (data.getId() == null || details == null){
			return;
		}
		for (ShieldPurchaseDetail detail : details){
			// Lines without a shieldId are skipped silently.
			if (detail.getShieldId() == null) continue ;
			setParentInfos(data, detail);
			this.dao.insert(detail);
		}
	}

	private void deleteShieldByPid(Long buyId) {
		if (buyId == null){
			return;
		}
		Example example = new Example(ShieldPurchaseDetail.class);
		example.createCriteria().andEqualTo("buyId", buyId);
		this.dao.deleteByExample(example);
	}

	/**
	 * Lines are recreated on each save, so both the create and update stamps take the parent's
	 * update user and date.
	 */
	private void setParentInfos(ShieldPurchase data, ShieldPurchaseDetail detail) {
		detail.setBuyId(data.getId());
		detail.setCid(data.getCid());
		detail.setCreateBy(data.getUpdateBy());
		detail.setCreateDate(data.getUpdateDate());
		detail.setUpdateBy(data.getUpdateBy());
		detail.setUpdateDate(data.getUpdateDate());
	}

	@Override
	public List<ShieldPurchaseDetail> getByPid(Long pid) {
		if (pid == null) {
			return null;
		}
		Example example = new Example(ShieldPurchaseDetail.class);
		example.createCriteria().andEqualTo("buyId",pid);
		return this.dao.selectByExample(example);
	}

	@Override
	@Transactional(readOnly=false)
	public void updateDetails(Long pid, List<ShieldPurchaseDetail> details) {
		deleteShieldByPid(pid);
		if (details == null){
			return;
		}
		for (ShieldPurchaseDetail detail : details){
			if (detail.getShieldId() == null) continue ;
			this.dao.insert(detail);
		}
	}

}
