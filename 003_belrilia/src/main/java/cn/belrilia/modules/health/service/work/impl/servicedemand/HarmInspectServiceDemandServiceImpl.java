/*
 * Manages harm-inspection service demands for a company: adding, editing, deleting and taking them
 * off shelves, listing them page by page, and counting them per state and year. Write methods
 * switch to read-write transactions, while the class default is read-only. Harm factors are kept
 * as separate links by the injected link service, so add, edit and delete each touch both the
 * demand row and its links. getVoById rebuilds harm names from those links through the remote harm
 * factor service.
 */
package cn.belrilia.modules.health.service.work.impl.servicedemand;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.work.servicedemand.HarmInspectServiceDemandMapper;
import cn.belrilia.modules.health.entity.work.servicedemand.HarmInspectServiceDemand;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HarmInspectServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ServiceDemandStatVo;
import cn.belrilia.modules.health.service.work.servicedemand.IHarmInspectServiceDemandService;
import cn.belrilia.modules.health.service.work.servicedemand.IServiceDemandHarmService;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class HarmInspectServiceDemandServiceImpl extends BaseServiceImpl<HarmInspectServiceDemandMapper, HarmInspectServiceDemand> implements IHarmInspectServiceDemandService {

	/**
	 * Stores the links from a demand id to its harm factor ids; add and edit write them, edit and
	 * delete clear them, and getVoById reads them back.
	 */
	@Autowired
    private IServiceDemandHarmService serviceDemandHarmService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;

	/**
	 * Runs three separate counts over the same company and year: state 1 fills the draft count, 2
	 * the publish count and 3 the off-shelves count.
	 */
	@Transactional(readOnly= false)
	public ServiceDemandStatVo getServiceDemandStatVoByYear(Long cid,Integer year){
		ServiceDemandStatVo vo = new ServiceDemandStatVo();
		vo.setDraftCount(getServiceDemandStatVoByStateAndYear((byte) 1,cid,year));
		vo.setPublishCount(getServiceDemandStatVoByStateAndYear((byte) 2,cid,year));
		vo.setOffShelvesCount(getServiceDemandStatVoByStateAndYear((byte) 3,cid,year));
		return vo;
	}

	/**
	 * @methodDesc: 功能描述(新增)
	 * @param: [vo, loginStaffId]
	 * @return: void
	 */
	@Transactional(readOnly= false)
	public void addHarmInspectServiceDemand(HarmInspectServiceDemandVo vo,Long loginStaffId){
		//不同的状态改变时间
		if(vo.getState()!=null) {
			// Only state 2 stamps the publishing date and only state 3 the off-shelves date, both
			// with the current time; a null or other state leaves both dates as the caller sent
			// them.
			if(vo.getState().byteValue()==2){
				vo.setPublishingDate(new Date());
			}else if(vo.getState().byteValue()==3){
				vo.setOffShelvesDate(new Date());
			}
		}
		// Harm links are written only when add returns an entity and harmIds is non-empty, and
		// they use the id of that returned entity.
		HarmInspectServiceDemand hcd  = this.add(vo,loginStaffId,vo.getCid());
		if(hcd!=null && StringUtils.isNotEmpty(vo.getHarmIds())){
			serviceDemandHarmService.addBatch(vo.getHarmIds(),hcd.getId(),loginStaffId);
		}
	}
    @Override
    public PageInfo<HarmInspectServiceDemandVo> listInspectData(JqGridParam param, Integer year,Byte state) {
        Example e = new Example(HarmInspectServiceDemand.class);
        // Matches valid rows of the caller's company in the given state, created between the
        // year's first and last day, both ends included as in SQL BETWEEN.
        e.createCriteria().andEqualTo("cid",param.getCid()).andEqualTo("isValid", true)
                .andBetween("createDate", DateUtils.getYearFirstDay(year), DateUtils.getYearLastDay(year))
				.andEqualTo("state",state);
				// PageHelper pages the next query run on this thread, so this call must stay
				// directly before getListByExample.
				PageHelper.startPage(param.getPage(), param.getRows());
        List<HarmInspectServiceDemand> list = this.getListByExample(e);
        // The page is built from the raw entity list so that its totals come from the query; only
        // its content is then swapped for VOs.
        PageInfo<HarmInspectServiceDemandVo> page = new PageInfo(list);
        page.setList(list.stream().map(s -> {
            HarmInspectServiceDemandVo vo = new HarmInspectServiceDemandVo();
            BeanUtils.copyProperties(s, vo);
			if(vo.getInspectBeginDate() != null && vo.getInspectEndDate() != null){
				vo.setInspectTime(DateUtils.formatCheckTime(vo.getInspectBeginDate(),vo.getInspectEndDate(),"至")) ;
			}
			// The location name starts empty and gets the area full name, then the detail text,
			// with no separator: area 'A' and detail 'B' give 'AB'.
			vo.setLocationName("");
			if(vo.getLocationAreaId()!=null){
				AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
				if(am!=null){
				    vo.setLocationName(vo.getLocationName()+am.getFullname());
				}
			}
			if(StringUtils.isNotEmpty(vo.getLocationDetail())){
			    vo.setLocationName(vo.getLocationName()+vo.getLocationDetail());
			}
            return vo;
        }).collect(Collectors.toList()));
        return page;
    }

	/**
	 * @methodDesc: 功能描述(根据id获取信息)
	 * @param: [id]
	 * @return: cn.belrilia.modules.health.entity.work.servicedemand.vo.HarmInspectServiceDemandVo
	 */
	public HarmInspectServiceDemandVo getVoById(Long id){
		HarmInspectServiceDemand etsd = this.getById(id);
		HarmInspectServiceDemandVo vo = new HarmInspectServiceDemandVo();
		BeanUtils.copyProperties(etsd,vo);
		// Harm names are joined with commas only when links exist and the harm factor lookup
		// returns at least one harm.
		String harmIds = serviceDemandHarmService.getHarmIdsByServiceDemanId(id);
		if(StringUtils.isNotEmpty(harmIds)){
			vo.setHarms(harmFactorService.getHarmByIds(harmIds));
			if(vo.getHarms()!=null && vo.getHarms().size()>0){
				vo.setHarmNames(vo.getHarms().stream().map(s->s.getNameCh()).collect(Collectors.joining(",")));
			}
		}
		return vo;
	}

	/**
	 * @methodDesc: 功能描述(编辑)
	 * @param: [vo, loginStaffId]
	 * @return: void
	 */
	@Transactional(readOnly= false)
	public void editHarmInspectServiceDemand(HarmInspectServiceDemandVo vo,Long loginStaffId){
		// A VO without an id is ignored without error.
		if(vo.getId()==null){return;}
		//不同的状态改变时间
		if(vo.getState()!=null) {
			if(vo.getState().byteValue()==2){
				vo.setPublishingDate(new Date());
			}else if(vo.getState().byteValue()==3){
				vo.setOffShelvesDate(new Date());
			}
		}
		// The row is updated first, then every old harm link is removed, so sending empty harmIds
		// leaves the demand with no harm factors.
		this.update(vo,loginStaffId);

		//删除旧危害因素
		serviceDemandHarmService.deleteByServiceDemandId(vo.getId());
		//保存现有危害因素
		if(vo!=null && StringUtils.isNotEmpty(vo.getHarmIds())){
			serviceDemandHarmService.addBatch(vo.getHarmIds(),vo.getId(),loginStaffId);
		}
	}

	/**
	 * @methodDesc: 功能描述(删除)
	 * @param: [id, loginUserId]
	 * @return: void
	 */
	@Transactional(readOnly= false)
	public void deleteServiceDemandById(Long id,Long loginUserId){
		if (id==null){return;}
		HarmInspectServiceDemand d = new HarmInspectServiceDemand();
		d.setId(id);
		// The harm links are removed after the demand itself, inside the same transaction.
		this.delete(d,loginUserId);

		//删除所关联的危害因素
		serviceDemandHarmService.deleteByServiceDemandId(id);
	}

	/**
	 * @methodDesc: 功能描述(下架)
	 * @param: [id, loginUserId]
	 * @return: void
	 */
	@Transactional(readOnly= false)
	public void offShelvesServiceDemandById(Long id,Long loginUserId){
		if (id==null){return;}
		HarmInspectServiceDemand d = new HarmInspectServiceDemand();
		d.setId(id);
		// Only id, state 3 and the current off-shelves date are set before update; harm links stay
		// as they are.
		d.setState((byte) 3);
		d.setOffShelvesDate(new Date());
		this.update(d,loginUserId);
	}


	/**
	 * @methodDesc: 追加功能描述(获取当前日期之后的服务需求)
	 * @return: java.util.List<cn.belrilia.modules.health.entity.work.servicedemand.vo.HarmInspectServiceDemandVo>
	 */
	@Override
	public List<HarmInspectServiceDemandVo> getNoExpireList(){
		Example e = new Example(HarmInspectServiceDemand.class);
		// The lower bound is midnight at the start of today in the system time zone, so a demand
		// beginning any time today still qualifies; state must be 2.
		e.createCriteria().andEqualTo("isValid",true).andGreaterThanOrEqualTo("inspectBeginDate",Date.from(LocalDateTime.of(LocalDate.now(),LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant())).andEqualTo("state", 2);
		// This OR-ed criteria returns valid, state-2 special demands whatever their inspection
		// begin date.
		e.or().andEqualTo("isValid",true).andEqualTo("specialDemand", 1).andEqualTo("state",2);
		List<HarmInspectServiceDemand> list = this.getListByExample(e);
		return list.stream().map(s->{
			HarmInspectServiceDemandVo vo = new HarmInspectServiceDemandVo();
			BeanUtils.copyProperties(s,vo);
			return vo;
		}).collect(Collectors.toList());
	}

	/**
	 * @methodDesc: 功能描述(根据状态和年获取数量)
	 * @param: [state, cid, year]
	 * @return: java.lang.Integer
	 */
	private Integer getServiceDemandStatVoByStateAndYear(Byte state,Long cid,Integer year){
		// Same filter as the paged list, but only the row count is returned.
		Example e = new Example(HarmInspectServiceDemand.class);
		e.createCriteria().andEqualTo("cid",cid).andEqualTo("isValid", true)
				.andBetween("createDate",DateUtils.getYearFirstDay(year),DateUtils.getYearLastDay(year))
				.andEqualTo("state",state);
		return this.getCountByExample(e);
	}
}
