/*
 * Loads the workplace distributions of one declaration as a read-only Dubbo service. For each
 * distribution row, it gathers all rows with the same declaration and workplace and attaches them
 * to that row. Units in the gathered rows are rewritten to use the cubic and square metre symbols.
 */
package cn.belrilia.modules.health.supervise.service.harmFactorDeclare;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.harmFactorDeclare.DeclareOccDistributionMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareOccDistribution;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly=true)
@DubboService
public class DecalreOccDistributionServiceImpl extends BaseServiceImpl<DeclareOccDistributionMapper,DeclareOccDistribution> implements IDeclareOccDistributionService{

	@Override
	public List<DeclareOccDistribution> getListByDeclareId(String declareId) {
		if(declareId == null) return null;
		List<DeclareOccDistribution> list = dao.selectByDeclareId(declareId);
		if(list != null){
			for(DeclareOccDistribution info : list){
				DeclareOccDistribution ex = new DeclareOccDistribution();
				ex.setDecalareId(declareId);
				ex.setWorkPlace(info.getWorkPlace());
				// This runs one extra select per distribution row. Each row's deList holds the
				// rows sharing its workplace, and its lenth is that group's size; for example,
				// three rows at one workplace each get lenth 3.
				List<DeclareOccDistribution> list1 = dao.select(ex);
				if(list != null){
					for(DeclareOccDistribution dsb : list1){
						if(dsb.getUnit() != null ){
							 // "m3" becomes "m³" and "m2" becomes "㎡". This happens only in the
							 // rows of the nested lists; the outer rows keep their units
							 // unchanged.
							 if(dsb.getUnit().contains("m3")){
								 dsb.setUnit(dsb.getUnit().replace("m3", "m³"));
							 }
							 if(dsb.getUnit().contains("m2")){
								 dsb.setUnit(dsb.getUnit().replace("m2", "㎡"));
							 }
						 }
					}
					info.setDeList(list1);
					info.setLenth(list1.size());
				}
			}
		}
		return list;
	}

}
