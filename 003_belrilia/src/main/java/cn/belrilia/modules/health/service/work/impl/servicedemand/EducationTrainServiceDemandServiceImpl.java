/*
 * Stores and queries education and training service demands for a company, and is exposed as a
 * Dubbo service whose methods run read-only unless a method opens a write transaction. Each demand
 * has a state byte: the statistics treat 1 as draft, 2 as published and 3 as off the shelves.
 * Adding or editing with state 2 or 3 stamps the matching date. Linked harm factor ids are kept
 * through a separate service: they are added after insert, replaced on edit and removed on delete,
 * and are turned into names through the remote harm factor service when one record is read.
 */
package cn.belrilia.modules.health.service.work.impl.servicedemand;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.work.servicedemand.EducationTrainServiceDemandMapper;
import cn.belrilia.modules.health.entity.work.servicedemand.EducationTrainServiceDemand;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EducationTrainServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ServiceDemandStatVo;
import cn.belrilia.modules.health.enums.servicedemand.TrainTypeEnum;
import cn.belrilia.modules.health.service.work.servicedemand.IEducationTrainServiceDemandService;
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
 *宣教培训服务需求服务实现类
 */
@DubboService
@Transactional(readOnly = true)
public class EducationTrainServiceDemandServiceImpl extends BaseServiceImpl<EducationTrainServiceDemandMapper, EducationTrainServiceDemand>
    implements IEducationTrainServiceDemandService {

  @Autowired
  private IServiceDemandHarmService serviceDemandHarmService;

  @DubboReference(version = "1.0.0")
  private ISysAreaProvideService sysAreaProvideService;

  @DubboReference(version = "1.0.0")
  private IHarmFactorService harmFactorService;


  /**
   * Builds every year from the earliest to the latest year that holds a demand, inclusive. For
   * example, a DAO string "2024and2021" gives [2021, 2022, 2023, 2024], and "2023" gives [2023].
   */
  @Override
  public List<Integer> getServiceDemandMaxAndMinYear() {
    //顺序为最大年份+"and"+最小年份
    String yearsStr = dao.getServiceDemandMaxAndMinYear();
    List<Integer> list = new ArrayList<>();
    if (yearsStr.contains("and")) {
      //分隔并拿出里面的年份值
      String[] strs = yearsStr.split("and");
      // The string holds the maximum first and the minimum second, so the loop counts up from
      // strs[1] to strs[0].
      for (Integer i = Integer.valueOf(strs[1]); i <= Integer
          .valueOf(strs[0]); i++) {
        list.add(i);
      }
    } else {
      list.add(Integer.valueOf(yearsStr));
    }
    return list;
  }


  @Override
  public ServiceDemandStatVo getServiceDemandStatVoByYear(Long cid, Integer year) {
    ServiceDemandStatVo vo = new ServiceDemandStatVo();
    // Runs three separate count queries, one for each state, with the same company and year
    // filter.
    vo.setDraftCount(getServiceDemandStatVoByStateAndYear((byte) 1, cid, year));
    vo.setPublishCount(
        getServiceDemandStatVoByStateAndYear((byte) 2, cid, year));
    vo.setOffShelvesCount(
        getServiceDemandStatVoByStateAndYear((byte) 3, cid, year));
    return vo;
  }

  @Override
  @Transactional(readOnly = false)
  public void addEducationTrainServiceDemand(EducationTrainServiceDemandVo vo, Long loginStaffId) {
    // The dates are set on the VO before add, so they are saved in the same insert.
    if (vo.getState() != null) {
      if (vo.getState() == 2) {
        vo.setPublishingDate(new Date());
      } else if (vo.getState() == 3) {
        vo.setOffShelvesDate(new Date());
      }
    }
    // The returned entity supplies the new id that the harm links need, so the links can only be
    // written after this insert.
    EducationTrainServiceDemand hcd = add(vo, loginStaffId, vo.getCid());
    //如果有危害id，则保存危害id数据
    if (hcd != null && StringUtils.isNotEmpty(vo.getHarmIds())) {
      serviceDemandHarmService.addBatch(vo.getHarmIds(), hcd.getId(), loginStaffId);
    }
  }

  /**
   * Counts valid rows of one company whose createDate falls between the year bounds from DateUtils
   * and whose state matches.
   */
  private Integer getServiceDemandStatVoByStateAndYear(Byte state, Long cid, Integer year) {
    Example e = new Example(EducationTrainServiceDemand.class);
    e.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid",
        true)
        .andBetween("createDate", DateUtils.getYearFirstDay(year), DateUtils.getYearLastDay(year))
        .andEqualTo("state", state);
    return getCountByExample(e);
  }

  @Override
  public PageInfo<EducationTrainServiceDemandVo> listEducationData(JqGridParam param,
      Integer year, Byte state) {
    Example e = new Example(EducationTrainServiceDemand.class);
    e.createCriteria().andEqualTo("cid", param.getCid()).andEqualTo("isValid",
        true)
        .andBetween("createDate", DateUtils.getYearFirstDay(year), DateUtils.getYearLastDay(year))
        .andEqualTo("state", state);
    // PageHelper pages only the next query it sees, so this call must stay directly before
    // getListByExample.
    PageHelper.startPage(param.getPage(),param.getRows());
    List<EducationTrainServiceDemand> list = getListByExample(e);
    // The PageInfo is built from the paged entity list so it keeps the total and page numbers.
    // Only its list is then swapped for VOs.
    PageInfo<EducationTrainServiceDemandVo> page = new PageInfo(list);
    page.setList(list.stream().map(s->{
      EducationTrainServiceDemandVo vo=new EducationTrainServiceDemandVo();
      BeanUtils.copyProperties(s,vo);
      if (vo.getTrainBeginDate()!=null&&vo.getTrainEndDate()!=null){
        // Joins the begin and end dates into one display string with "至" between them.
        vo.setTrainTime(DateUtils.formatCheckTime(vo.getTrainBeginDate(),vo.getTrainEndDate(),"至"));
      }
      if(StringUtils.isNotEmpty(vo.getTrainType())) {
        //培训类型可能为逗号分隔的多个编码
        vo.setTrainTypeName(Arrays.stream(vo.getTrainType().split(",")).map(ss->{
          // Each comma-separated piece must parse as an integer code. For example, "1,3" becomes
          // the two enum names joined by a comma.
          return TrainTypeEnum.getThisEnumByCode(Integer.valueOf(ss)).getName();
        }).collect(Collectors.joining(",")));
      }
      // The location name starts empty and is built as the area full name followed by the detail
      // text, with no separator. When neither is present it stays empty.
      vo.setLocationName("");
      if (vo.getLocationAreaId() != null) {
        // This remote area lookup runs once for each row on the page.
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
  public EducationTrainServiceDemandVo getVoById(Long id) {
    EducationTrainServiceDemand etsd=getById(id);
    EducationTrainServiceDemandVo vo=new EducationTrainServiceDemandVo();
    BeanUtils.copyProperties(etsd,vo);
    // Harm ids come back as one string from the link table and are passed unchanged to the remote
    // harm factor service.
    String harmIds=serviceDemandHarmService.getHarmIdsByServiceDemanId(id);
    if (StringUtils.isNotEmpty(harmIds)){
      vo.setHarms(harmFactorService.getHarmByIds(harmIds));
      //拼接危害名
      if (vo.getHarms()!=null&&vo.getHarms().size()>0){
        vo.setHarmNames(vo.getHarms().stream().map(s->s.getNameCh()).collect(Collectors.joining(",")));
      }
    }
    if (StringUtils.isNotEmpty(vo.getTrainType())){
      vo.setTrainTypeName(Arrays.stream(vo.getTrainType().split(",")).map(ss->{
        return TrainTypeEnum.getThisEnumByCode(Integer.valueOf(ss)).getName();
      }).collect(Collectors.joining(",")));
    }
    return vo;
  }

  @Override
  @Transactional(readOnly = false)
  public void editEducationTrainServiceDemand(EducationTrainServiceDemandVo vo,
      Long loginStaffId) {
    // Without an id nothing is updated and nothing is reported.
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
    //如果有危害id，则保存危害id数据
    serviceDemandHarmService.deleteByServiceDemandId(vo.getId());
    if (vo != null && StringUtils.isNotEmpty(vo.getHarmIds())) {
      serviceDemandHarmService.addBatch(vo.getHarmIds(), vo.getId(), loginStaffId);
    }
  }

  @Override
  @Transactional(readOnly = false)
  public void deleteServiceDemandById(Long id, Long loginUserId) {
    if (id == null) {
      return;
    }
    // Only the id is set on the entity passed to the base delete. The harm links of that id are
    // removed afterwards in the same transaction.
    EducationTrainServiceDemand d=new EducationTrainServiceDemand();
    d.setId(id);
    delete(d,loginUserId);
    serviceDemandHarmService.deleteByServiceDemandId(id);
  }

  @Override
  @Transactional(readOnly = false)
  public void offShelvesServiceDemandById(Long id, Long loginUserId) {
    if (id == null) {
      return;
    }
    EducationTrainServiceDemand d=new EducationTrainServiceDemand();
    d.setId(id);
    // Taking a demand off the shelves sets state 3 and stamps the date in one update call.
    d.setState((byte) 3);
    d.setOffShelvesDate(new Date());
    update(d,loginUserId);
  }

  /**
   * 获取未过期的所有职业卫生培训服务信息
   */
  @Override
  public List<EducationTrainServiceDemandVo> getNoExpireList() {
    Example e =new Example(EducationTrainServiceDemand.class);
    // Matches valid, published (state 2) rows whose train start is at or after 00:00 today in the
    // JVM's default time zone. This query does not filter by company.
    e.createCriteria().andEqualTo("isValid", true).andGreaterThanOrEqualTo("trainBeginDate", Date.from(LocalDateTime.of(LocalDate.now(), LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant()))
            .andEqualTo("state",2);
    // The or() group also admits valid, published rows with specialDemand 1, whatever their train
    // start date.
    e.or().andEqualTo("isValid",true).andEqualTo("specialDemand",1).andEqualTo("state",2);
    List<EducationTrainServiceDemand> list=getListByExample(e);
    return list.stream().map(s->{
    EducationTrainServiceDemandVo vo =new EducationTrainServiceDemandVo();
      BeanUtils.copyProperties(s,vo);
      return vo;
    }).collect(Collectors.toList());
  }
}
