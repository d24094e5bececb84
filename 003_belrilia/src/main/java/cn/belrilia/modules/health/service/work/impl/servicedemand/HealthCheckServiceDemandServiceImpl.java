/*
 * Manages health-check service demands with the same add, edit, delete, off-shelves, paging and
 * per-state counting flow as the harm-inspection service, plus check-type names decoded from a
 * comma-separated list of codes. getListByCid also gathers the open demands of four demand kinds:
 * it runs each kind's getNoExpireList in parallel under a time limit, tags each item with its
 * demand type, copies it into one common VO, sorts the merged list by publishing date, newest
 * first, and fills a province/city location name for each item.
 */
package cn.belrilia.modules.health.service.work.impl.servicedemand;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.work.servicedemand.HealthCheckServiceDemandMapper;
import cn.belrilia.modules.health.entity.work.servicedemand.HealthCheckServiceDemand;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HealthCheckServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ServiceDemandStatVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ThirdServiceDemandVo;
import cn.belrilia.modules.health.enums.servicedemand.CheckTypeEnum;
import cn.belrilia.modules.health.enums.servicedemand.ServiceDemandTypeEnum;
import cn.belrilia.modules.health.service.work.servicedemand.IEducationTrainServiceDemandService;
import cn.belrilia.modules.health.service.work.servicedemand.IEvaluateWorkServiceDemandService;
import cn.belrilia.modules.health.service.work.servicedemand.IHarmInspectServiceDemandService;
import cn.belrilia.modules.health.service.work.servicedemand.IHealthCheckServiceDemandService;
import cn.belrilia.modules.health.service.work.servicedemand.IServiceDemandHarmService;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.curator.shaded.com.google.common.collect.Lists;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class HealthCheckServiceDemandServiceImpl extends BaseServiceImpl<HealthCheckServiceDemandMapper, HealthCheckServiceDemand> implements IHealthCheckServiceDemandService {

	/**
	 * Harm factor links per demand id, written by add and edit, cleared by edit and delete, and
	 * read back by getVoById.
	 */
	@Autowired
    private IServiceDemandHarmService serviceDemandHarmService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;

    /**
     * The education, evaluation and harm-inspection demand services are used only by getListByCid,
     * to fetch their open demands.
     */
    @Autowired
    private IEducationTrainServiceDemandService educationTrainServiceDemandService;

    @Autowired
    private IEvaluateWorkServiceDemandService evaluateWorkServiceDemandService;

    @Autowired
    private IHarmInspectServiceDemandService harmInspectServiceDemandService;

	/**
	 * Three counts for one company and year: state 1 as drafts, 2 as published and 3 as off
	 * shelves.
	 */
	@Override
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
	@Override
	@Transactional(readOnly= false)
	public void addHealthCheckServiceDemand(HealthCheckServiceDemandVo vo,Long loginStaffId){
		//不同的状态改变时间
		if(vo.getState()!=null) {
			// State 2 records now as the publishing date and state 3 as the off-shelves date; a
			// null or other state sets neither.
			if(vo.getState().byteValue()==2){
				vo.setPublishingDate(new Date());
			}else if(vo.getState().byteValue()==3){
				vo.setOffShelvesDate(new Date());
			}
		}
		// Harm links are added under the id of the entity returned by add, and are skipped if add
		// returns null or no harm ids were sent.
		HealthCheckServiceDemand hcd  = this.add(vo,loginStaffId,vo.getCid());
		if(hcd!=null && StringUtils.isNotEmpty(vo.getHarmIds())){
			serviceDemandHarmService.addBatch(vo.getHarmIds(),hcd.getId(),loginStaffId);
		}
	}
    @Override
    public PageInfo<HealthCheckServiceDemandVo> listCheckData(JqGridParam param, Integer year,Byte state) {
        Example e = new Example(HealthCheckServiceDemand.class);
        e.createCriteria().andEqualTo("cid",param.getCid()).andEqualTo("isValid", true)
                .andBetween("createDate", DateUtils.getYearFirstDay(year), DateUtils.getYearLastDay(year))
				.andEqualTo("state",state);
				// Must directly precede the query so that PageHelper limits it to the requested
				// page and row count.
				PageHelper.startPage(param.getPage(), param.getRows());
        List<HealthCheckServiceDemand> list = this.getListByExample(e);
        // Built from the entity list to keep the query's paging totals before the content is
        // replaced with VOs.
        PageInfo<HealthCheckServiceDemandVo> page = new PageInfo(list);
        page.setList(list.stream().map(s -> {
            HealthCheckServiceDemandVo vo = new HealthCheckServiceDemandVo();
            BeanUtils.copyProperties(s, vo);
			if(vo.getCheckBeginDate() != null && vo.getCheckEndDate() != null){
				vo.setCheckTime(DateUtils.formatCheckTime(vo.getCheckBeginDate(),vo.getCheckEndDate(),"至")) ;
			}
			if(StringUtils.isNotEmpty(vo.getCheckType())){
				// Each comma-separated code is parsed as an integer and mapped to its
				// CheckTypeEnum name, then the names are rejoined with commas, e.g. codes '1,3'
				// become the name of code 1, a comma, and the name of code 3; a non-numeric code
				// throws NumberFormatException.
				vo.setCheckTypeName(Arrays.stream(vo.getCheckType().split(",")).map(ss->CheckTypeEnum.getThisEnumByCode(Integer.valueOf(ss)).getName()).collect(Collectors.joining(",")));
			}
			// Area full name and detail text are concatenated with no separator; with neither
			// present, the name stays an empty string.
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
	 * @return: cn.belrilia.modules.health.entity.work.servicedemand.vo.HealthCheckServiceDemandVo
	 */
	@Override
	public HealthCheckServiceDemandVo getVoById(Long id){
		HealthCheckServiceDemand etsd = this.getById(id);
		HealthCheckServiceDemandVo vo = new HealthCheckServiceDemandVo();
		BeanUtils.copyProperties(etsd,vo);
		// Harm names are filled only when links exist and the harm factor service returns a
		// non-empty list.
		String harmIds = serviceDemandHarmService.getHarmIdsByServiceDemanId(id);
		if(StringUtils.isNotEmpty(harmIds)){
			vo.setHarms(harmFactorService.getHarmByIds(harmIds));
			if(vo.getHarms()!=null && vo.getHarms().size()>0){
				vo.setHarmNames(vo.getHarms().stream().map(s->s.getNameCh()).collect(Collectors.joining(",")));
			}
		}
		// Check-type names are decoded the same way as in the paged list, so both views show the
		// same text.
		if(StringUtils.isNotEmpty(vo.getCheckType())){
			vo.setCheckTypeName(Arrays.stream(vo.getCheckType().split(",")).map(ss->CheckTypeEnum.getThisEnumByCode(Integer.valueOf(ss)).getName()).collect(Collectors.joining(",")));
		}
		return vo;
	}

	/**
	 * @methodDesc: 功能描述(编辑)
	 * @param: [vo, loginStaffId]
	 * @return: void
	 */
	@Override
	@Transactional(readOnly= false)
	public void editHealthCheckServiceDemand(HealthCheckServiceDemandVo vo,Long loginStaffId){
		// Without an id nothing is updated and no harm links change.
		if(vo.getId()==null){return;}
		//不同的状态改变时间
		if(vo.getState()!=null) {
			if(vo.getState().byteValue()==2){
				vo.setPublishingDate(new Date());
			}else if(vo.getState().byteValue()==3){
				vo.setOffShelvesDate(new Date());
			}
		}
		// After the update all old harm links are dropped and rebuilt from harmIds, so empty
		// harmIds leaves the demand without harm factors.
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
	@Override
	@Transactional(readOnly= false)
	public void deleteServiceDemandById(Long id,Long loginUserId){
		// A null id returns at once; otherwise the demand is deleted first and its harm links
		// after it, in the same transaction.
		if (id==null){return;}
		HealthCheckServiceDemand d = new HealthCheckServiceDemand();
		d.setId(id);
		this.delete(d,loginUserId);

		//删除所关联的危害因素
		serviceDemandHarmService.deleteByServiceDemandId(id);
	}

	/**
	 * @methodDesc: 功能描述(下架)
	 * @param: [id, loginUserId]
	 * @return: void
	 */
	@Override
	@Transactional(readOnly= false)
	public void offShelvesServiceDemandById(Long id,Long loginUserId){
		if (id==null){return;}
		HealthCheckServiceDemand d = new HealthCheckServiceDemand();
		d.setId(id);
		// The entity carries only the id, state 3 and the current date, and these are the values
		// handed to update.
		d.setState((byte) 3);
		d.setOffShelvesDate(new Date());
		this.update(d,loginUserId);
	}

	/**
	 * @methodDesc: 追加功能描述(获取当前日期之后的服务需求)
	 * @return: java.util.List<cn.belrilia.modules.health.entity.work.servicedemand.vo.HealthCheckServiceDemandVo>
	 */
	@Override
	public List<HealthCheckServiceDemandVo> getNoExpireList(){
		Example e = new Example(HealthCheckServiceDemand.class);
		// Begin date must be at or after midnight today in the system time zone, and state must be
		// 2.
		e.createCriteria().andEqualTo("isValid",true).andGreaterThanOrEqualTo("checkBeginDate",Date.from(LocalDateTime.of(LocalDate.now(),LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant())).andEqualTo("state", 2);
		// This OR-ed second criteria includes valid, state-2 special demands whatever their check
		// begin date.
		e.or().andEqualTo("isValid",true).andEqualTo("specialDemand", 1).andEqualTo("state",2);
		List<HealthCheckServiceDemand> list = this.getListByExample(e);
		return list.stream().map(s->{
			HealthCheckServiceDemandVo vo = new HealthCheckServiceDemandVo();
			BeanUtils.copyProperties(s,vo);
			return vo;
		}).collect(Collectors.toList());
	}

    /**
     * @methodDesc: 功能描述(根据获取所有服务需求数据)
     * @param: [loginStaffCompanyId]
     * @return: java.util.List<cn.belrilia.modules.health.entity.work.servicedemand.vo.ThirdServiceDemandVo>
     */
    public List<ThirdServiceDemandVo> getListByCid(Long loginStaffCompanyId){
        List<ThirdServiceDemandVo> list = new ArrayList<>();
        // A new cached pool is created on each call and shut down in the finally block, so no pool
        // is kept between calls.
        ExecutorService executorService = Executors.newCachedThreadPool();
        List<Callable<List<ThirdServiceDemandVo>>> tasks = Lists.newArrayList();
        // Each task maps one demand kind into ThirdServiceDemandVo, setting its type before
        // copying matching properties; this first task calls this class's own getNoExpireList, and
        // the other three call the injected services.
        tasks.add(() -> getNoExpireList().stream().filter(s -> true).map(s -> {
            ThirdServiceDemandVo vo = new ThirdServiceDemandVo();
            vo.setType(ServiceDemandTypeEnum.check);
            BeanUtils.copyProperties(s, vo);
            return vo;
        }).collect(Collectors.toList()));
        tasks.add(() -> harmInspectServiceDemandService.getNoExpireList().stream().filter(s -> true).map(s -> {
            ThirdServiceDemandVo vo = new ThirdServiceDemandVo();
            vo.setType(ServiceDemandTypeEnum.inspect);
            BeanUtils.copyProperties(s, vo);
            return vo;
        }).collect(Collectors.toList()));
        tasks.add(() -> educationTrainServiceDemandService.getNoExpireList().stream().filter(s -> true).map(s -> {
            ThirdServiceDemandVo vo = new ThirdServiceDemandVo();
            vo.setType(ServiceDemandTypeEnum.education);
            BeanUtils.copyProperties(s, vo);
            return vo;
        }).collect(Collectors.toList()));
        tasks.add(() -> evaluateWorkServiceDemandService.getNoExpireList().stream().filter(s -> true).map(s -> {
            ThirdServiceDemandVo vo = new ThirdServiceDemandVo();
            vo.setType(ServiceDemandTypeEnum.evaluate);
            BeanUtils.copyProperties(s, vo);
            return vo;
        }).collect(Collectors.toList()));

        try {
            // invokeAll waits at most 3000 ms for all four tasks and cancels any still running;
            // futures come back in task order: check, inspect, education, evaluate.
            List<Future<List<ThirdServiceDemandVo>>> futureList = executorService.invokeAll(tasks, 3000, TimeUnit.MILLISECONDS);
            for (Future<List<ThirdServiceDemandVo>> future : futureList) {
                // A cancelled task, such as one stopped by the time limit, adds nothing, so a slow
                // demand kind is simply absent from the result.
                if (!future.isCancelled()) {
                    // If a task failed, get throws, the catch below prints the error, and later
                    // futures are not read; items already added are kept.
                    list.addAll(future.get());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Shutdown runs even after an exception.
            executorService.shutdown();
        }
        //把list 按发布时间降序排列
        list = list.stream().sorted(Comparator.comparing(ThirdServiceDemandVo::getPublishingDate).reversed()).collect(Collectors.toList());
        // Runs on the list already sorted by publishing date, newest first; each item's location
        // name becomes the province and city joined by a slash, e.g. 'P/C', and is left unchanged
        // when the area lookup returns null.
        list.forEach(s->{
            AreaModel am = sysAreaProvideService.getAreaById(s.getLocationAreaId());
            if(am!=null){
                s.setLocationName(am.getProvinceName()+"/"+am.getCityName());
            }
        });
        return list;
    }

	/**
	 * @methodDesc: 功能描述(根据状态和年获取数量)
	 * @param: [state, cid, year]
	 * @return: java.lang.Integer
	 */
	private Integer getServiceDemandStatVoByStateAndYear(Byte state,Long cid,Integer year){
		// Counts valid rows of the company in the given state, created between the year's first
		// and last day, both ends included.
		Example e = new Example(HealthCheckServiceDemand.class);
		e.createCriteria().andEqualTo("cid",cid).andEqualTo("isValid", true)
				.andBetween("createDate",DateUtils.getYearFirstDay(year),DateUtils.getYearLastDay(year))
				.andEqualTo("state",state);
		return this.getCountByExample(e);
	}

}
