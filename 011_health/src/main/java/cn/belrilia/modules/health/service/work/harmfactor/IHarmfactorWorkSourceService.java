/*
 * Declares the service contract for HarmfactorWorkSource links between a work post and a harm
 * factor, extending IBaseService. It saves or adds one link at a time and deletes all links under
 * a plid and cid. It reads links back as WorkHarmFactorVo for one post or as
 * WorkHarmFactorCheckPointVo for a whole cid.
 */
package cn.belrilia.modules.health.service.work.harmfactor;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorCheckPointVo;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorVo;

import java.util.List;
import java.util.Map;

public interface IHarmfactorWorkSourceService extends IBaseService<HarmfactorWorkSource>{
	//保存或者更新关联记录
	public HarmfactorWorkSource saveOrUpdateHarmfactorWorkSource(HarmfactorWorkSource harmfactorWorkSource,Long cid,Long plid)throws Exception;
	//添加某岗位的危害因素调查点
	public Map<String,Object> addHarmfactorWorkSource(Long cid, Long hcId, String recode, Long harmId, Long sourceId)   ;

	//删除某岗复查计划下的所有岗位关联因素记录
	public void delHarmfactorWorkSourceByCheckPlanId(Long plid, Long cid);
	//根据当前岗位获取当前岗位下危害因素管理
	public List<WorkHarmFactorVo> getWorkHarmFactorVos(Long workid,Long cid);

	//获取所有危害因素根据岗位
	public List<WorkHarmFactorCheckPointVo> getAllWorkHarmFactorVos(Long cid);
}
