/*
 * Creates or reuses a risk resolution basic record for an enterprise and attaches a source link
 * and an acceptance plan to it. generateSingleRisk finds the basic row by cid, find time and
 * generation source. When the row is absent, it builds one with area ids resolved through the
 * remote area service. It then saves the source link, builds the acceptance plan, adjusts the
 * basic row for the source and type, persists both and publishes a home-data event, all inside the
 * class-level transaction.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.component.event.HomeDataEvent;
import cn.belrilia.modules.health.dao.work.reform.RiskResolutionBasicMapper;
import cn.belrilia.modules.health.entity.work.reform.RiskResolutionAccept;
import cn.belrilia.modules.health.entity.work.reform.RiskResolutionBasic;
import cn.belrilia.modules.health.entity.work.reform.RiskResolutionSource;
import cn.belrilia.modules.health.enums.homedata.HomeDataEventEnum;
import cn.belrilia.modules.health.enums.reform.ReformAcceptanceRecordStatusEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.work.reform.IRiskResolutionAcceptService;
import cn.belrilia.modules.health.service.work.reform.IRiskResolutionBasicService;
import cn.belrilia.modules.health.service.work.reform.IRiskResolutionSourceService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.snowflake.IdWorker;

import java.util.Date;
import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * @description: 风险整改基础表
 */
@DubboService
@Transactional
@RequiredArgsConstructor
public class RiskResolutionBasicServiceImpl extends BaseServiceImpl<RiskResolutionBasicMapper, RiskResolutionBasic> implements IRiskResolutionBasicService {
    /**
     * This is a remote Dubbo reference at version 1.0.0, used only to resolve province, city, area
     * and street ids when a new basic row is built.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;
    /**
     * The final fields are filled through the Lombok-generated constructor.
     */
    private final IRiskResolutionSourceService riskResolutionSourceService;
    private final IRiskResolutionAcceptService riskResolutionAcceptService;
    private final ApplicationContext ac;

    @Autowired
    protected IdWorker idWorker;

    @Transactional(readOnly = false)
    public void generateSingleRisk(Long cid, Long orgId, Long areaId, ReformGenerationSourceEnum type, Long businessId, String riskName, String reformMeasures, Long finder, String findName, Date findTime, ReformSourceLiteEnum source) {
        // The lookup key is the cid, the exact find time and the generation source. A null cid
        // yields null, which leads to a new row being built.
        RiskResolutionBasic basic = getByCidAndGenerationSource(cid, findTime, type);
        if (Objects.isNull(basic)) {
            //cid企业不在 那就新增
            AreaModel areaModel = sysAreaProvideService.getAreaById(areaId);
            // A new row starts at status DZG, takes its find year from findTime and uses riskName
            // as both name and description.
            basic = RiskResolutionBasic.builder()
                    .id(idWorker.nextId())
                    .provinceId(areaModel.getProvinceId())
                    .cityId(areaModel.getCityId())
                    .areaId(areaModel.getAreaId())
                    .streetId(areaModel.getStreetId())
                    .status(ReformStatusEnum.DZG.getValue())
                    .cid(cid)
                    .thirdOrgId(orgId)
                    .name(riskName)
                    .description(riskName)
                    .finder(finder)
                    .finderName(findName)
                    .findTime(findTime)
                    .findYear(DateUtils.getYear(findTime))
                    .generationSource(type.getValue())
                    .build();
            //新增整改基础表
            basic = add(basic);
        }
        //风险整改来源
        RiskResolutionSource riskResolutionSource = new RiskResolutionSource();
        riskResolutionSource.setId(idWorker.nextId());
        riskResolutionSource.setRiskBasicId(basic.getId());
        riskResolutionSource.setReformItemSource(source.getValue());
        riskResolutionSource.setReformItemSourceId(businessId);
        // The link ties the basic row to the caller's business record, and duplicate handling is
        // left to the mapper's saveIfNotExist.
        riskResolutionSourceService.saveIfNotExist(riskResolutionSource);

        //风险整改方案
        RiskResolutionAccept accept = new RiskResolutionAccept();
        accept.setId(idWorker.nextId());
        accept.setRiskBasicId(basic.getId());
        accept.setReformMeasure(reformMeasures);
        // The acceptance status follows the basic row: WC when the row is already finished, CG
        // otherwise. It reads the status before the FWGJ change below.
        if (basic.getStatus().equals(ReformStatusEnum.WC.getValue())) {
            accept.setStatus(ReformAcceptanceRecordStatusEnum.WC.getValue());
        } else {
            accept.setStatus(ReformAcceptanceRecordStatusEnum.CG.getValue());
        }
        // 服务过检，默认单位不用推送审核，直接变为待审核
        if (Objects.equals(source.getValue(), ReformSourceLiteEnum.FWGJ.getValue())) {
            // For service inspection sources, the basic row, new or existing, moves to the
            // approving status and its third org is set to orgId.
            basic.setThirdOrgId(orgId);
            basic.setStatus(StatusEnum.approving.getValue());
        }
        // This call may set the acceptance director name or, for SFTG, the basic row's finder, so
        // it must run before update(basic) and the accept insert.
        settingAcceptInfo(orgId, type, riskName, basic, accept);
        // Stores what the two steps above changed on the basic row (org, status, finder).
        update(basic);
        riskResolutionAcceptService.add(accept);
        // The event carries the cid and the REFORM kind and is raised after both writes.
        ac.publishEvent(new HomeDataEvent(cid, HomeDataEventEnum.REFORM));
    }

    /**
     * 不同来源获取不用的实体信息
     *
     * @param orgId    机构id
     * @param type     风险来源
     * @param findName 风险来源对应人
     * @param basic    整改基础表
     * @param accept   风险整改方案
     */
    private void settingAcceptInfo(Long orgId, ReformGenerationSourceEnum type, String findName, RiskResolutionBasic basic, RiskResolutionAccept accept) {
        // The listed generation sources write findName into the accept's director name. SFTG sets
        // the basic row's finder to the org id and then falls through to default. All other values
        // change nothing.
        switch (type) {
            case ZRZC:
            case JJZ:
            case YSZYB:
            case FC:
            case ZYB:
            case TJ:
            case DECLARE:
            case THREE_TIME:
            case DETECTION:
            case PROTECTION:
            case WARNING_SIGNS:
            case TRAIN:
            case ARCHIVES:
            case NOZYFZR:
            case NOGLRY:
                accept.setReformDirectorName(findName);
                break;
            case SFTG:
                basic.setFinder(orgId);
            default:
                break;
        }
    }


    public RiskResolutionBasic getByCidAndGenerationSource(Long cid, Date findTime, ReformGenerationSourceEnum sourceEnum) {
        if (Objects.isNull(cid) || Objects.isNull(sourceEnum)) {
            return null;
        }

        // findTime is compared for equality, so risks for the same cid and source with different
        // find times remain separate rows.
        Example example = new Example(RiskResolutionBasic.class);
        example.createCriteria()
                .andEqualTo("cid", cid)
                .andEqualTo("findTime", findTime)
                .andEqualTo("generationSource", sourceEnum.getValue())
                .andEqualTo("isValid", true);
        return getOneByExample(example);
    }

    public Boolean existRisk(Long cid, Date findTime, ReformGenerationSourceEnum sourceEnum) {
        // Returns true when a valid basic row exists for that cid, find time and source; a null
        // cid or source gives false.
        RiskResolutionBasic dbData = getByCidAndGenerationSource(cid, findTime, sourceEnum);
        return Objects.nonNull(dbData);
    }
}
