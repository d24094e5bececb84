package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.check.PhcPhysicalCheckThirdInfoMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckThirdInfo;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckThirdInfoService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 体检登记第三方医院明细
 *
 */
@Service
@Transactional(readOnly = true)
public class PhcPhysicalCheckThirdInfoServiceImpl extends BaseServiceImpl<PhcPhysicalCheckThirdInfoMapper, PhcPhysicalCheckThirdInfo> implements IPhcPhysicalCheckThirdInfoService {
	
	/**
	 * 
	 * 方法说明：更新或新增
	 * @param thirdInfo
	 */
	@Transactional(readOnly = false)
	public void updateInfo(PhcPhysicalCheckThirdInfo thirdInfo) {
		if(thirdInfo == null) return;
		if(thirdInfo.getId() != null) {
			this.update(thirdInfo);
		}else {
			// A null id is treated as a new row.
			dao.insert(thirdInfo);
		}
	}

	@Override
	public PhcPhysicalCheckThirdInfo getByCheckId(Long checkId) {
		try {
			// A null checkId yields an empty object rather than null. Null comes back only
			// when no row matches; more than one match or a query failure is thrown to the caller.
			if(checkId == null) return new PhcPhysicalCheckThirdInfo();
			PhcPhysicalCheckThirdInfo query = new PhcPhysicalCheckThirdInfo();
			query.setCheckId(checkId);
			return dao.selectOne(query);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}
}
