/*
 * Stores and queries assessment work service demands for a company, and is exposed as a Dubbo
 * service that is read-only unless a method opens a write transaction. Each demand has a state
 * byte: the statistics treat 1 as draft, 2 as published and 3 as off the shelves. Adding or
 * editing with state 2 or 3 stamps the matching date. Listing adds a readable period, a type name
 * from EvaluateTypeEnum and a location built from the remote area service. Unlike the training
 * demands, none of these methods read or write harm links.
 */
package cn.belrilia.modules.health.service.work.impl.servicedemand;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.dao.work.servicedemand.EvaluateWorkServiceDemandMapper;
import cn.belrilia.modules.health.entity.work.servicedemand.EvaluateWorkServiceDemand;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EvaluateWorkServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ServiceDemandStatVo;
import cn.belrilia.modules.health.enums.servicedemand.EvaluateTypeEnum;
import cn.belrilia.modules.health.service.work.servicedemand.IEvaluateWorkServiceDemandService;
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

/***
 *评价工作服务需求服务实现类
 */
@DubboService
@Transactional(readOnly = true)
public class EvaluateWorkServiceDemandServiceImpl extends BaseServiceImpl<EvaluateWorkServiceDemandMapper, EvaluateWorkServiceDemand>
    implements IEvaluateWorkServiceDemandService {

  @DubboReference(version = "1.0.0")
  private ISysAreaProvideService sysAreaProvideService;

  @Autowired
  private IServiceDemandHarmService serviceDemandHarmService;


  @Override
  public ServiceDemandStatVo getServiceDemandStatVoByYear(Long cid, Integer year) {
    ServiceDemandStatVo vo = new ServiceDemandStatVo();
    // Each state count is a separate query over the same company and year.
    vo.setDraftCount(getServiceDemandStatVoByStateAndYear((byte) 1, cid, year));
    vo.setPublishCount(
        getServiceDemandStatVoByStateAndYear((byte) 2, cid, year));
    vo.setOffShelvesCount(
        getServiceDemandStatVoByStateAndYear((byte) 3, cid, year));
    return vo;
  }

  @Override
  @Transactional(readOnly = false)
  public void addEvaluateWorkServiceDemand(EvaluateWorkServiceDemandVo vo, Long loginStaffId) {
    // The dates are set on the VO before add, so the insert saves them.
    if (vo.getState() != null) {
      if (vo.getState() == 2) {
        vo.setPublishingDate(new Date());
      } else if (vo.getState() == 3) {
        vo.setOffShelvesDate(new Date());
      }
    }
    EvaluateWorkServiceDemand hcd = add(vo, loginStaffId, vo.getCid());
  }

  /**
   * Counts valid rows of one company whose createDate lies within the year bounds from DateUtils
   * and whose state matches.
   */
  private Integer getServiceDemandStatVoByStateAndYear(Byte state, Long cid, Integer year) {
    Example e = new Example(EvaluateWorkServiceDemand.class);
    e.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid",
        true)
        .andBetween("createDate", DateUtils.getYearFirstDay(year), DateUtils.getYearLastDay(year))
        .andEqualTo("state", state);
    return getCountByExample(e);
  }

  @Override
  public PageInfo<EvaluateWorkServiceDemandVo> listEvaluateData(JqGridParam param,
      Integer year, Byte state) {
    Example e = new Example(EvaluateWorkServiceDemand.class);
    e.createCriteria().andEqualTo("cid", param.getCid()).andEqualTo("isValid",
        true)
        .andBetween("createDate", DateUtils.getYearFirstDay(year), DateUtils.getYearLastDay(year))
        .andEqualTo("state", state);
    // PageHelper applies only to the next query, so nothing may run between this call and
    // getListByExample.
    PageHelper.startPage(param.getPage(),param.getRows());
    List<EvaluateWorkServiceDemand> list = getListByExample(e);
    // The PageInfo keeps paging totals from the entity list. Its list is then replaced with the
    // converted VOs.
    PageInfo<EvaluateWorkServiceDemandVo> page = new PageInfo(list);
    page.setList(list.stream().map(s->{
      EvaluateWorkServiceDemandVo vo=new EvaluateWorkServiceDemandVo();
      BeanUtils.copyProperties(s,vo);
      if (vo.getEvaluateBeginDate()!=null&&vo.getEvaluateEndDate()!=null){
        // Joins the begin and end dates into one string with "至" between them.
        vo.setEvaluateTime(DateUtils.formatCheckTime(vo.getEvaluateBeginDate(),vo.getEvaluateEndDate(),"至"));
      }
      if(StringUtils.isNotEmpty(vo.getEvaluateType())) {
        // The assessment type holds one code, not a comma-separated list, so the whole string must
        // parse as an integer.
        vo.setEvaluateTypeName(EvaluateTypeEnum.getThisEnumByCode(Integer.valueOf(vo.getEvaluateType())).getName());
      }
      // The location is the area full name followed by the detail text, with no separator. When
      // neither is present it stays empty.
      vo.setLocationName("");
      if (vo.getLocationAreaId() != null) {
        // This remote area lookup runs once for each listed row.
        AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
        if (am != null) {
          vo.setLocationName(vo.getLocationName() + am.getFullname());
        }
      }
      if (StringUtils.isNotEmpty(vo.getLocationDetail())) {
        vo.setLocationName(vo.getLocationName() + vo.getLocationDetail());
      }
      return vo;
    }).collect(Collectors.toList()));
    return page;
  }

  @Override
  public EvaluateWorkServiceDemandVo getVoById(Long id) {
    // Only the type name is derived here. The location and period strings are filled in by the
    // list method only.
    EvaluateWorkServiceDemand etsd=getById(id);
    EvaluateWorkServiceDemandVo vo=new EvaluateWorkServiceDemandVo();
    BeanUtils.copyProperties(etsd,vo);
    if (StringUtils.isNotEmpty(vo.getEvaluateType())){
      vo.setEvaluateTypeName(EvaluateTypeEnum.getThisEnumByCode(Integer.valueOf(vo.getEvaluateType())).getName());
    }
    return vo;
  }

  @Override
  @Transactional(readOnly = false)
  public void editEvaluateWorkServiceDemand(EvaluateWorkServiceDemandVo vo,
      Long loginStaffId) {
    // A VO without an id returns silently and nothing is saved.
    if (vo.getId() == null) {
      return;
    }
    if (vo.getState() != null) {
      if (vo.getState() == 2) {
        vo.setPublishingDate(new Date());
      } else if (vo.getState() == 3) {
        vo.setOffShelvesDate(new Date());
      }
    }
    update(vo, loginStaffId);
  }

  @Override
  @Transactional(readOnly = false)
  public void deleteServiceDemandById(Long id, Long loginUserId) {
    if (id == null) {
      return;
    }
    // Only the id is set on the entity handed to the base delete.
    EvaluateWorkServiceDemand d=new EvaluateWorkServiceDemand();
    d.setId(id);
    delete(d,loginUserId);
  }

  @Override
  @Transactional(readOnly = false)
  public void offShelvesServiceDemandById(Long id, Long loginUserId) {
    if (id == null) {
      return;
    }
    EvaluateWorkServiceDemand d=new EvaluateWorkServiceDemand();
    d.setId(id);
    // Taking a demand off the shelves sets state 3 and the off-shelves date in one update.
    d.setState((byte) 3);
    d.setOffShelvesDate(new Date());
    update(d,loginUserId);
  }
  /**
   * 获取未过期的所有现状评价服务信息
   */
  @Override
  public List<EvaluateWorkServiceDemandVo> getNoExpireList() {
    Example e =new Example(EvaluateWorkServiceDemand.class);
    // Matches valid, published (state 2) rows whose assessment start is at or after 00:00 today in
    // the JVM's default time zone, across all companies.
    e.createCriteria().andEqualTo("isValid", true).andGreaterThanOrEqualTo("evaluateBeginDate", Date.from(LocalDateTime.of(LocalDate.now(), LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant()))
            .andEqualTo("state",2);
    // The or() group also admits valid, published rows with specialDemand 1, whatever their start
    // date.
    e.or().andEqualTo("isValid",true).andEqualTo("specialDemand",1).andEqualTo("state",2);
    List<EvaluateWorkServiceDemand> list=getListByExample(e);
    return list.stream().map(s->{
      EvaluateWorkServiceDemandVo vo =new EvaluateWorkServiceDemandVo();
      BeanUtils.copyProperties(s,vo);
      return vo;
    }).collect(Collectors.toList());
  }
}
