/*
 * Gathers the still-open service demands of four kinds from remote services into one newest-first
 * list and fills in display names for location, company and industry. getList converts every
 * demand into a common view object tagged with its kind, sorts by publishing date, and then makes
 * an area lookup and a company lookup for each entry. The four getXById methods fetch one demand
 * of a given kind and build its location name from the area's full name and the demand's location
 * detail.
 */
package cn.belrilia.modules.health.supervise.service.servicedemand;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EducationTrainServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EvaluateWorkServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HarmInspectServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HealthCheckServiceDemandVo;
import cn.belrilia.modules.health.enums.servicedemand.ServiceDemandTypeEnum;
import cn.belrilia.modules.health.service.work.servicedemand.IEducationTrainServiceDemandService;
import cn.belrilia.modules.health.service.work.servicedemand.IEvaluateWorkServiceDemandService;
import cn.belrilia.modules.health.service.work.servicedemand.IHarmInspectServiceDemandService;
import cn.belrilia.modules.health.service.work.servicedemand.IHealthCheckServiceDemandService;
import cn.belrilia.modules.health.supervise.vo.servicedemand.ThirdServiceDemandVo;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class ThirdServiceDemandServiceImpl implements IThirdServiceDemandService {

    @DubboReference
    private IEducationTrainServiceDemandService educationTrainServiceDemandService;
    @DubboReference
    private IEvaluateWorkServiceDemandService evaluateWorkServiceDemandService;
    @DubboReference
    private IHarmInspectServiceDemandService harmInspectServiceDemandService;
    @DubboReference
    private IHealthCheckServiceDemandService healthCheckServiceDemandService;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * Each source list is mapped the same way: a new view object is tagged with the demand kind,
     * then BeanUtils copies the source's matching-name properties onto it.
     */
    @Override
    public List<ThirdServiceDemandVo> getList() {
        List<ThirdServiceDemandVo> list = new ArrayList<>();
        list.addAll(healthCheckServiceDemandService.getNoExpireList().stream().map(s -> {
            ThirdServiceDemandVo vo = new ThirdServiceDemandVo();
            vo.setType(ServiceDemandTypeEnum.check);
            BeanUtils.copyProperties(s, vo);
            return vo;
        }).collect(Collectors.toList()));
        list.addAll(harmInspectServiceDemandService.getNoExpireList().stream().map(s -> {
            ThirdServiceDemandVo vo = new ThirdServiceDemandVo();
            vo.setType(ServiceDemandTypeEnum.inspect);
            BeanUtils.copyProperties(s, vo);
            return vo;
        }).collect(Collectors.toList()));
        list.addAll(educationTrainServiceDemandService.getNoExpireList().stream().map(s -> {
            ThirdServiceDemandVo vo = new ThirdServiceDemandVo();
            vo.setType(ServiceDemandTypeEnum.education);
            BeanUtils.copyProperties(s, vo);
            return vo;
        }).collect(Collectors.toList()));
        list.addAll(evaluateWorkServiceDemandService.getNoExpireList().stream().map(s -> {
            ThirdServiceDemandVo vo = new ThirdServiceDemandVo();
            vo.setType(ServiceDemandTypeEnum.evaluate);
            BeanUtils.copyProperties(s, vo);
            return vo;
        }).collect(Collectors.toList()));
        // Sorting happens after all four kinds are merged, so kinds are interleaved purely by
        // publishing date, newest first.
        list = list.stream().sorted(Comparator.comparing(ThirdServiceDemandVo::getPublishingDate).reversed()).collect(Collectors.toList());
        // Each entry costs two remote calls, one area lookup and one company lookup, so the call
        // count grows with the list size.
        list.forEach(s -> {
            AreaModel am = sysAreaProvideService.getAreaById(s.getLocationAreaId());
            if(am != null){
                // The short form joins province and city with a slash, for example a province name
                // and a city name become "province/city"; if the area is not found the location
                // name stays unset.
                s.setLocationName(am.getProvinceName() + "/" + am.getCityName());
            }
            CompanyBaseInfoModel cbm = companyProvideByHSEService.getCompanyById(s.getCid());
            // A missing company leaves the company and industry names unset rather than dropping
            // the entry.
            if(cbm != null){
                s.setCompanyName(cbm.getName());
                s.setIndustryName(cbm.getIndustryCategoryName());
            }

        });
        return list;
    }


    /**
     * A null result or a demand without an area id is returned as fetched, with no lookup.
     */
    @Override
    public HealthCheckServiceDemandVo getHealthCheckServiceDemandVoById(Long id) {
        HealthCheckServiceDemandVo vo = healthCheckServiceDemandService.getVoById(id);
        if(vo != null && vo.getLocationAreaId() != null){
            AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
            if(am != null){
                // The detail form concatenates the area's full name and the location detail with
                // no separator, unlike the province/city form used in getList.
                vo.setLocationName(am.getFullname() + vo.getLocationDetail());
            }
        }
        return vo;
    }

    /**
     * Same lookup-and-enrich steps as the health-check variant, applied to the inspection demand
     * service.
     */
    @Override
    public HarmInspectServiceDemandVo getHarmInspectServiceDemandVoById(Long id) {
        HarmInspectServiceDemandVo vo = harmInspectServiceDemandService.getVoById(id);
        if(vo != null && vo.getLocationAreaId() != null){
            AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
            if(am != null){
                vo.setLocationName(am.getFullname() + vo.getLocationDetail());
            }
        }
        return vo;
    }

    /**
     * Same steps for education-training demands.
     */
    @Override
    public EducationTrainServiceDemandVo getEducationTrainServiceDemandVoById(Long id) {
        EducationTrainServiceDemandVo vo = educationTrainServiceDemandService.getVoById(id);
        if(vo != null && vo.getLocationAreaId() != null){
            AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
            if(am != null){
                vo.setLocationName(am.getFullname() + vo.getLocationDetail());
            }
        }
        return vo;
    }

    /**
     * Same steps for evaluation-work demands.
     */
    @Override
    public EvaluateWorkServiceDemandVo getEvaluateWorkServiceDemandVoById(Long id) {
        EvaluateWorkServiceDemandVo vo = evaluateWorkServiceDemandService.getVoById(id);
        if(vo != null && vo.getLocationAreaId() != null){
            AreaModel am = sysAreaProvideService.getAreaById(vo.getLocationAreaId());
            if(am != null){
                vo.setLocationName(am.getFullname() + vo.getLocationDetail());
            }
        }
        return vo;
    }

}
