/*
 * Declares the service contract for harm-factor areas, extending IBaseService with HarmfactorArea
 * as the entity type. Almost every operation is scoped by a cid argument. The write operations
 * (save or update, delete, change, clone, import) also take plid and declare throws Exception, so
 * callers must handle checked failures. Reads come in three shapes: plain lists, jqGrid pages
 * returned as PageInfo, and value-object lists filtered by a list of harm factor ids.
 */
package cn.belrilia.modules.health.service.work.harmfactor;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorArea;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaSourceHisVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorCheckVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.cn.belrilia.modules.health.exception.BusinessException;

public interface IHarmfactorAreaService extends IBaseService<HarmfactorArea>{

    //保存或更新检查区域
	public HarmfactorArea saveOrUpdateHarmfactorArea(HarmfactorArea harmfactorArea,Long cid,Long plid)throws Exception;
	//获取检查区域列表
	public PageInfo<HarmfactorAreaVo> pageHarmfactorArea(JqGridParam param,Long cid);
	//删除职业病危害因素区域派遣记录
	public void delHarmfactorArea(Long id,Long cid, Long plid)throws Exception;
	//获取职业危害体检区域信息
	public List<HarmfactorArea> getArchiveHarmfactorAreaList(Long cid,Long hcId,Date checkPlanCreateDate);
	
	/**
	 * Takes both hcid and preHcId along with the area list, so one call relates the given areas to
	 * two ids at once; cid and plid scope it like the other writes.
	 */
	public void changeHarmfactorArea(List<HarmfactorArea> harmfactorAreas,Long hcid,Long preHcId,Long cid,Long plid)throws Exception;
	
	/**
	 * Lookup by cid and hcid only, returned as a plain list with no paging, unlike
	 * pageHarmfactorArea.
	 */
	public List<HarmfactorArea> getcheckCycleList(Long cid,Long hcid);
	//克隆职业危害体检区域基本信息
	public void saveCloneHarmfactorArea(Long id,Long cid,Long sourceHcId,Long targetHcId,Long plid)throws Exception;

    /**
     * 列出此企业的危害因素区域
     *
     * @param companyId     企业
     * @param checkPlanId 体检计划id
     * @param isCurrVersion 是否是当前版本
     */
    List<HarmfactorAreaVo> listHarmfactorArea(Long companyId, Long checkPlanId, Boolean isCurrVersion)  throws BusinessException;

    //获取检查去危害因素
	public List<HarmfactorArea> listHarmFactorArea(Long cid,List<Long> harmFactorIds);
    /**
     * Same filter as listHarmFactorArea (cid plus a list of harm factor ids) but returns
     * AreaHarmFactorCheckVo and adds a String keyword argument.
     */
    public List<AreaHarmFactorCheckVo> listHarmFactorArea2(Long cid, List<Long> harmFactorIds,String keyword);
	/**
	 * Paged counterpart of listHarmFactorArea2 that takes explicit pageNum and pageSize ints
	 * instead of a JqGridParam and has no keyword argument.
	 */
	public PageInfo<AreaHarmFactorCheckVo> listHarmFactorArea2Page(Long cid, List<Long> harmFactorIds,int pageNum, int pageSize);
	//导入体检区域危害因素
	public Map<String,Object> importAreaHarm(String fileId,Long cid,Long hcid,Long plid)throws Exception;
    /**
     * 获取此计划周期下的所有危害因素列表（去除重复）
     */
    List<HarmfactorAreaVo> listDistinctFactorAreas(Long companyId, String checkPlanYear, String checkCycle);
	/**
	 * 分页显示此区域所属的历史记录
	 * @param param
     * @param comapnyId
     * @param areaId    区域id
	 * @return
	 */
	PageInfo<HarmfactorAreaSourceHisVo> pageAreaHisData(JqGridParam param,Long comapnyId,Long areaId);

}
