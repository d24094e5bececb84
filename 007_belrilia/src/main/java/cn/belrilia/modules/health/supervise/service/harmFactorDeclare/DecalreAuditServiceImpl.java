/*
 * Reads declaration audit records as a read-only Dubbo service, using example-object selects on
 * the inherited mapper. It returns either all audits of one declaration or the time of the audit
 * whose result is "备案完毕。".
 */
package cn.belrilia.modules.health.supervise.service.harmFactorDeclare;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.harmFactorDeclare.DeclareAuditMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareAudit;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly=true)
@DubboService
public class DecalreAuditServiceImpl extends BaseServiceImpl<DeclareAuditMapper,DeclareAudit> implements IDeclareAuditService{

	@Override
	public List<DeclareAudit> getListByDeclareId(String declareId) {
		DeclareAudit param = new DeclareAudit();
		param.setDecalareId(declareId);
		return dao.select(param);
	}

	@Override
	public Date getRecordTime(String declareId) {
		// A null id, or no matching audit row, gives null. When several audits match, the first
		// row returned by the select wins.
		if(declareId == null) return null;
		DeclareAudit param = new DeclareAudit();
		param.setDecalareId(declareId);
		param.setAuditResult("备案完毕。");
		List<DeclareAudit> list = dao.select(param);
		if(list !=null && list.size() >0){
			return list.get(0).getAuditTime();
		}else{
			return null;
		}
	}

}
