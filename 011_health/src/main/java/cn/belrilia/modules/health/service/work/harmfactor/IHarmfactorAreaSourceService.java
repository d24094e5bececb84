/*
 * Declares the service contract for links between harm-factor areas and their sources, extending
 * IBaseService over HarmfactorAreaSource. Links are saved one at a time or as a batch of
 * HarmfactorWorkAreaSourceVo, and the batch path carries an isClone flag. Import returns a map
 * keyed by String. Reads go by hcid, by id lists or by a Date.
 */
package cn.belrilia.modules.health.service.work.harmfactor;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorAreaSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.cn.belrilia.modules.health.exception.HealthException;

public interface IHarmfactorAreaSourceService extends IBaseService<HarmfactorAreaSource>{
	/**
	 * Single-record save that declares the narrower HealthException, while the batch save and
	 * import below declare Exception.
	 */
	public HarmfactorAreaSource saveOrUpdateHarmfactorAreaSource(HarmfactorAreaSource harmfactorAreaSource,Long cid,Long plid)throws HealthException;
	//保存区域危害关系用于自动克隆的保存
	public void saveAreaHarmRelation(List<HarmfactorWorkAreaSourceVo> HarmfactorWorkAreaSourceVos,boolean isClone,Long cid,Boolean isNew,Long plid,Long hcid)throws Exception;
	//根据hcid获取列表 
	public List<HarmfactorWorkAreaSourceVo> listHarmfactorAreaSourceByHcId(Long hcid,Boolean isCurrVersion);
	//导入体检区域和危害因素
	public Map<String,HarmfactorWorkAreaSourceVo> importAreaHarmRelation(String fileId,Long cid,Long hcid,Long plid)throws Exception;
	//获取调查点和危害因素
	public List<AreaHarmFactorVo> getHarmFactorAndCheckId(List<Long> ids,Long cid);
	//根据区域id获取关联的职业病危害因素
	List<HarmfactorAreaSource> getHarmSourceByHcId(Long id,Long cid);
	//根据职业病病因id先获取关联记录。
	public List<HarmfactorAreaSource> getByHarmFactorIds(List<Long> ids);
	//保存则删除
	public void delHarmfactorAreaSourceByCheckPlanId(Long plid,Long cid);

    /**
     * Unlike listHarmfactorAreaSourceByHcId, this read also takes cid and a Date alongside hcid.
     */
    List<HarmfactorAreaSource> getActualizeArchiveHarmfactorAreaSource(Long cid,Long hcid,Date date);
}
