/*
 * Answers supervisory queries about company safety training: training and certificate pages for
 * one company, statistics pages grouped by area, registration type, industry, scale or risk, and
 * counts and lists of companies whose training has expired or will expire. The class is registered
 * both as the Spring bean "trainPlanServiceImpl" and as a Dubbo provider, with read-only
 * transactions. The per-company training page is merged with attendee lists to count passing,
 * failing and untested staff. The statistics methods take raw rows from the count service, turn
 * three stored ratios into percent strings, fill placeholder names and zero counts through
 * setdefaultData, and add drill-down links to area rows. The remaining methods pass their
 * arguments straight to a remote service and return its result unchanged.
 */
package cn.belrilia.modules.health.supervise.service.train.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.train.OnlineTrainTestAttendVo;
import cn.belrilia.modules.health.entity.work.train.TrainPlanCount;
import cn.belrilia.modules.health.service.work.train.IStaffOnlineTrainTestService;
import cn.belrilia.modules.health.supervise.entity.certificate.CertificateInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCountQueryVo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanInfo;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectGroupByEnum;
import cn.belrilia.modules.health.supervise.service.certificate.ISuperviseCertificateService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperviseSysAreaService;
import cn.belrilia.modules.health.supervise.service.train.ITrainPlanService;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISuperviseTrainPlanService;
import cn.belrilia.modules.health.supervise.service.trainPlan.ITrainPlanCountService;

import com.github.pagehelper.PageInfo;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: 安全培训计划表
 */
@Service("trainPlanServiceImpl")
@DubboService
@Transactional(readOnly = true)
public class TrainPlanImpl implements ITrainPlanService {

    /**
     * Remote source for the yearly training count, the per-company training page, and all the
     * expiry counts and lists at the end of the class.
     */
    @DubboReference
    ISuperviseTrainPlanService trainPlanService;

    @Autowired
    ICompanyService companyService;
    @Autowired
    ISuperviseSysAreaService sysAreaService;

    /**
     * Remote source for both certificate methods; this class only sets the company id before
     * calling it.
     */
    @DubboReference
    ISuperviseCertificateService superviseCertificateService;

    /**
     * Remote source of every raw statistics row and of the train rate. This class only formats
     * what it returns and never recomputes a ratio.
     */
    @DubboReference
    ITrainPlanCountService trainPlanCountService;

    /**
     * Supplies each training's attendee ids for a company and the per-staff test result that
     * getTrainInfoByCid tallies.
     */
    @DubboReference
    private IStaffOnlineTrainTestService staffOnlineTrainTestService;

    /**
     * 获取一年内企业的培训记录
     */
    @Override
    public int getTrainNumberByYear(Long cid, Integer year) {
        // Pure delegation: cid and year are forwarded as given, so a null year reaches the remote
        // service unchanged.
        return trainPlanService.trainNumberThisYear(cid, year);
    }

    @Override
    public PageInfo<TrainPlanInfo> getTrainInfoByCid(JqGridParam gparam, Long cid, Integer yearFlag) {
        // A null company id returns null rather than an empty page, so callers must null-check the
        // result.
        if (cid == null) {
            return null;
        } else {
            // The page is fetched first. The counting below only changes the rows of this page, so
            // trainings on other pages are not queried at all.
            PageInfo<TrainPlanInfo> page = trainPlanService.getPreviousTrainInfo(gparam, cid, yearFlag);
            // Each entry pairs a training id with a comma-separated string of staff ids that
            // belong to the given company.
            List<OnlineTrainTestAttendVo> attendVos = staffOnlineTrainTestService.getNeedAttends(cid);
            Map<Long, String> attendVoMap = new HashMap<>();
            // If two entries share a training id, HashMap.put keeps only the attendee string of
            // the later one.
            attendVos.forEach(s -> {
                attendVoMap.put(s.getTrainId(), s.getAttends());
            });

            page.getList().forEach(s -> {
                // The three counters are reset before counting, so values that came with the
                // remote rows never carry over. A training with no attendee string keeps all three
                // at zero.
                s.setNoPassCount(0L);
                s.setNotTestCount(0L);
                s.setPassCount(0L);
                if (StringUtils.isNotEmpty(attendVoMap.get(s.getId()))) {
                    // Every comma-separated part must be a numeric staff id; otherwise
                    // Long.valueOf throws NumberFormatException and the whole call fails.
                    for (String attend : attendVoMap.get(s.getId()).split(",")) {
                        // One remote call is made per attendee of each row, so the cost grows with
                        // page size times attendee count.
                        Boolean flag = staffOnlineTrainTestService.isPassTestByStaffId(s.getId(), Long.valueOf(attend), cid);

                        // Three-way tally: true counts as passed, false as not passed, and null as
                        // not tested. Example: attendees "11,12,13" answering true, null and false
                        // give pass 1, not-tested 1 and not-pass 1.
                        if (flag != null) {
                            if (flag) {
                                s.setPassCount(s.getPassCount() + 1);
                            } else {
                                s.setNoPassCount(s.getNoPassCount() + 1);
                            }
                        } else {
                            s.setNotTestCount(s.getNotTestCount() + 1);
                        }
                    }
                }

            });

            return page;
        }
    }

    @Override
    public PageInfo<CertificateInfo> getCertificateInfoByCid(JqGridParam param, Long cid) {
        if (cid == null) {
            return null;
        } else {
            // Writes cid into the caller's param object, so the same JqGridParam still carries
            // this company id after the call.
            param.setCid(cid);
            return superviseCertificateService.getPreviousCertificateInfo(param);
        }
    }

    @Override
    public List<CertificateInfo> getCertificateInfoByCidList(Long cid) {
        // Unlike the paged variant there is no null check, so a null cid is forwarded to the
        // remote service as is.
        return superviseCertificateService.getPreviousCertificateInfoList(cid);
    }

    /***************************培训计划统计*****start******************************************************/
    @Override
    public PageInfo<TrainPlanCount> getCountPageByArea(JqGridParam param,
                                                       TrainPlanCountQueryVo vo,
                                                       String path) {
        // The query object is forwarded unchanged. path is used only to build the drill-down links
        // below.
        PageInfo<TrainPlanCount> page =  trainPlanCountService.getCountPageByArea(param,vo);

        // The drill-down target is one level below the current one, so level 2 gives links to
        // level 3. Unboxing throws NullPointerException if vo has no area level.
        Integer areaLevel = vo.getAreaLevel() + 1;
        // A null or empty list returns the page untouched.
        if(page.getList() != null && page.getList().size() > 0){
            for(TrainPlanCount info : page.getList()){
                float equipmentRate = 0.0f;
                float mainHseManaRate = 0.0f;
                float trainRate = 0.0f;
                // manaTrainInfo defaults to 0 for every row here, including rows with companies,
                // unlike getTrainCountList.
                if(info.getManaTrainInfo() == null){
                    info.setManaTrainInfo(0);
                }
                DecimalFormat df = new DecimalFormat("0.00");
                // Rates are converted only when at least one company is counted. Otherwise all
                // three stay 0.0 and print as "0.0%".
                if(info.getComNum() != null && info.getComNum() != 0){
                    if(info.getEquipmentRate() == null){
                        info.setEquipmentRate(0f);
                    }
                    // The ratio is scaled to a percent, rounded to two decimals by DecimalFormat
                    // and parsed back to float, so the float string form drops trailing zeros: 0.5
                    // becomes "50.00", then 50.0f, then "50.0%", while 0.1234 gives "12.34%".
                    equipmentRate = Float.parseFloat(df.format(info.getEquipmentRate() * 100));

                    if(info.getMainHseManaRate() == null){
                        info.setMainHseManaRate(0f);
                    }
                    mainHseManaRate = Float.parseFloat(df.format(info.getMainHseManaRate() * 100));

                    if(info.getTrainRate() == null){
                        info.setTrainRate(0f);
                    }
                    trainRate = Float.parseFloat(df.format(info.getTrainRate() * 100));
                }
                info.setEquipmentRateStr(equipmentRate + "%");
                info.setMainHseManaRateStr(mainHseManaRate + "%");
                info.setTrainRateStr(trainRate + "%");

                // Level 4 is treated as the last level: rows whose next level would be 4 get no
                // link.
                Integer level = 4;
                // The placeholder is set before the link is built, so a row with an area id but no
                // name is linked with this placeholder text.
                if(info.getTypeName() == null){
                    info.setTypeName("未划分区域");
                }
                //防止统计项为空时，返回value
                setdefaultData(info);

                //非末级区域时生成下钻链接
                if(info.getAreaId() != null
                        && !areaLevel.equals(level)
                        && info.getAreaId()!=1L
                        && info.getAreaId()!=2L){
                    // The link reuses the caller-supplied path and carries the row's area id and
                    // the next level as query parameters.
                    String url = path+"/trainPlan/countByArea?areaId="+info.getAreaId()+"&areaLevel="+areaLevel;
                    // typeName is replaced by an HTML anchor, so consumers receive markup instead
                    // of plain text for these rows. Rows for area ids 1 and 2, and rows without an
                    // area id, keep plain names.
                    url = "<a href='"+url+"'   style='color:#6FB3E0' >"+info.getTypeName()+"</a>";
                    info.setTypeName(url);
                }
            }
        }

        return page;
    }

    @Override
    public  TrainPlanCount getCountData(TrainPlanCountQueryVo vo) {
        // A default range covering the current calendar year applies only when both dates are
        // null, and it is written into the caller's vo. A single supplied date leaves the other
        // bound null.
        if(vo.getStartTrainDate() == null && vo.getEndTrainDate() == null){
            vo.setStartTrainDate(DateUtils.getYearFirstDay(DateUtils.getThisYear()));
            vo.setEndTrainDate(DateUtils.getYearLastDay(DateUtils.getThisYear()));
        }
        // Only the first returned row is used; any further rows are ignored.
        List<TrainPlanCount> list =  trainPlanCountService.getCountData(vo);

        float equipmentRate = 0.0f;
        float mainHseManaRate = 0.0f;
        float trainRate = 0.0f;
        // A null or empty result returns null rather than a zero-filled object.
        if(list != null && list.size() > 0){
            TrainPlanCount info = list.get(0);
            DecimalFormat df = new DecimalFormat("0.00");
            if(info.getManaTrainInfo() == null){
                info.setManaTrainInfo(0);
            }
            // Same conversion as the area page: without counted companies the rate strings stay
            // "0.0%".
            if(info.getComNum() != null && info.getComNum() != 0){
                if(info.getEquipmentRate() == null){
                    info.setEquipmentRate(0f);
                }
                equipmentRate = Float.parseFloat(df.format(info.getEquipmentRate() * 100));

                if(info.getMainHseManaRate() == null){
                    info.setMainHseManaRate(0f);
                }
                mainHseManaRate = Float.parseFloat(df.format(info.getMainHseManaRate() * 100));

                if(info.getTrainRate() == null){
                    info.setTrainRate(0f);
                }
                trainRate = Float.parseFloat(df.format(info.getTrainRate() * 100));
            }
            info.setEquipmentRateStr(equipmentRate + "%");
            info.setMainHseManaRateStr(mainHseManaRate + "%");
            info.setTrainRateStr(trainRate + "%");
            //防止统计项为空时，返回value
            setdefaultData(info);
            // The returned row is the remote object itself, with defaults and percent strings
            // applied in place.
            return info;
        }
        return null;
    }

    @Override
    public PageInfo<TrainPlanCount> getCountPageByRegistrationType(JqGridParam param,
                                                                   TrainPlanCountQueryVo vo) {
        // Each row gets the same formatting as the area page, but with no drill-down link and
        // "找不到分类" as the placeholder for a missing type name.
        PageInfo<TrainPlanCount> page =  trainPlanCountService.getCountPageByRegistrationType(param,vo);

        if(page.getList() != null && page.getList().size() > 0){
            for(TrainPlanCount info : page.getList()){
                float equipmentRate = 0.0f;
                float mainHseManaRate = 0.0f;
                float trainRate = 0.0f;

                if(info.getManaTrainInfo() == null){
                    info.setManaTrainInfo(0);
                }
                DecimalFormat df = new DecimalFormat("0.00");
                if(info.getComNum() != null && info.getComNum() != 0){
                    if(info.getEquipmentRate() == null){
                        info.setEquipmentRate(0f);
                    }
                    equipmentRate = Float.parseFloat(df.format(info.getEquipmentRate() * 100));

                    if(info.getMainHseManaRate() == null){
                        info.setMainHseManaRate(0f);
                    }
                    mainHseManaRate = Float.parseFloat(df.format(info.getMainHseManaRate() * 100));

                    if(info.getTrainRate() == null){
                        info.setTrainRate(0f);
                    }
                    trainRate = Float.parseFloat(df.format(info.getTrainRate() * 100));
                }
                info.setEquipmentRateStr(equipmentRate + "%");
                info.setMainHseManaRateStr(mainHseManaRate + "%");
                info.setTrainRateStr(trainRate + "%");

                if(info.getTypeName() == null){
                    info.setTypeName("找不到分类");
                }
                //防止统计项为空时，返回value
                setdefaultData(info);
            }
        }
        return page;
    }

    @Override
    public PageInfo<TrainPlanCount> getCountPageByIndustry(JqGridParam param,
                                                           TrainPlanCountQueryVo vo) {
        // Row handling is the same as in getCountPageByRegistrationType; only the remote grouping
        // differs.
        PageInfo<TrainPlanCount> page =  trainPlanCountService.getCountPageByIndustry(param,vo);

        if(page.getList() != null && page.getList().size() > 0){
            for(TrainPlanCount info : page.getList()){
                float equipmentRate = 0.0f;
                float mainHseManaRate = 0.0f;
                float trainRate = 0.0f;

                DecimalFormat df = new DecimalFormat("0.00");
                if(info.getManaTrainInfo() == null){
                    info.setManaTrainInfo(0);
                }
                if(info.getComNum() != null && info.getComNum() != 0){
                    if(info.getEquipmentRate() == null){
                        info.setEquipmentRate(0f);
                    }
                    equipmentRate = Float.parseFloat(df.format(info.getEquipmentRate() * 100));

                    if(info.getMainHseManaRate() == null){
                        info.setMainHseManaRate(0f);
                    }
                    mainHseManaRate = Float.parseFloat(df.format(info.getMainHseManaRate() * 100));

                    if(info.getTrainRate() == null){
                        info.setTrainRate(0f);
                    }
                    trainRate = Float.parseFloat(df.format(info.getTrainRate() * 100));
                }
                info.setEquipmentRateStr(equipmentRate + "%");
                info.setMainHseManaRateStr(mainHseManaRate + "%");
                info.setTrainRateStr(trainRate + "%");

                if(info.getTypeName() == null){
                    info.setTypeName("找不到分类");
                }
                //防止统计项为空时，返回value
                setdefaultData(info);
            }
        }
        return page;
    }

    @Override
    public PageInfo<TrainPlanCount> getCountPageByScale(JqGridParam param,
                                                        TrainPlanCountQueryVo vo) {
        // Row handling is the same as in getCountPageByRegistrationType; only the remote grouping
        // differs.
        PageInfo<TrainPlanCount> page =  trainPlanCountService.getCountPageByScale(param,vo);

        if(page.getList() != null && page.getList().size() > 0){
            for(TrainPlanCount info : page.getList()){
                float equipmentRate = 0.0f;
                float mainHseManaRate = 0.0f;
                float trainRate = 0.0f;

                DecimalFormat df = new DecimalFormat("0.00");

                if(info.getManaTrainInfo() == null){
                    info.setManaTrainInfo(0);
                }
                if(info.getComNum() != null && info.getComNum() != 0){
                    if(info.getEquipmentRate() == null){
                        info.setEquipmentRate(0f);
                    }
                    equipmentRate = Float.parseFloat(df.format(info.getEquipmentRate() * 100));

                    if(info.getMainHseManaRate() == null){
                        info.setMainHseManaRate(0f);
                    }
                    mainHseManaRate = Float.parseFloat(df.format(info.getMainHseManaRate() * 100));

                    if(info.getTrainRate() == null){
                        info.setTrainRate(0f);
                    }
                    trainRate = Float.parseFloat(df.format(info.getTrainRate() * 100));
                }
                info.setEquipmentRateStr(equipmentRate + "%");
                info.setMainHseManaRateStr(mainHseManaRate + "%");
                info.setTrainRateStr(trainRate + "%");

                if(info.getTypeName() == null){
                    info.setTypeName("找不到分类");
                }
                //防止统计项为空时，返回value
                setdefaultData(info);
            }
        }
        return page;
    }

    @Override
    public PageInfo<TrainPlanCount> getCountPageByRisk(JqGridParam param,
                                                       TrainPlanCountQueryVo vo) {
        // Row handling is the same as in getCountPageByRegistrationType; only the remote grouping
        // differs.
        PageInfo<TrainPlanCount> page =  trainPlanCountService.getCountPageByRisk(param,vo);

        if(page.getList() != null && page.getList().size() > 0){
            for(TrainPlanCount info : page.getList()){
                float equipmentRate = 0.0f;
                float mainHseManaRate = 0.0f;
                float trainRate = 0.0f;

                DecimalFormat df = new DecimalFormat("0.00");
                if(info.getManaTrainInfo() == null){
                    info.setManaTrainInfo(0);
                }
                if(info.getComNum() != null && info.getComNum() != 0){
                    if(info.getEquipmentRate() == null){
                        info.setEquipmentRate(0f);
                    }
                    equipmentRate = Float.parseFloat(df.format(info.getEquipmentRate() * 100));

                    if(info.getMainHseManaRate() == null){
                        info.setMainHseManaRate(0f);
                    }
                    mainHseManaRate = Float.parseFloat(df.format(info.getMainHseManaRate() * 100));

                    if(info.getTrainRate() == null){
                        info.setTrainRate(0f);
                    }
                    trainRate = Float.parseFloat(df.format(info.getTrainRate() * 100));
                }
                info.setEquipmentRateStr(equipmentRate + "%");
                info.setMainHseManaRateStr(mainHseManaRate + "%");
                info.setTrainRateStr(trainRate + "%");

                if(info.getTypeName() == null){
                    info.setTypeName("找不到分类");
                }
                //防止统计项为空时，返回value
                setdefaultData(info);
            }
        }
        return page;
    }

    @Override
    public List<TrainPlanCount> getTrainCountList(CompanyCollectGroupByEnum typeEnum,
                                                  TrainPlanCountQueryVo trainCountParam) {
        // Unpaged variant grouped by typeEnum. A null list is returned as null and an empty list
        // unchanged.
        List<TrainPlanCount> list =  trainPlanCountService.getCountList(trainCountParam,typeEnum);
        if(list != null){
            for(TrainPlanCount info : list){
                float equipmentRate = 0.0f;
                float mainHseManaRate = 0.0f;
                float trainRate = 0.0f;

                DecimalFormat df = new DecimalFormat("0.00");
                // manaTrainInfo is not defaulted in this method. setdefaultData sets it only when
                // no company is counted, so rows that have companies can keep a null
                // manaTrainInfo.
                if(info.getComNum() != null && info.getComNum() != 0){
                    if(info.getEquipmentRate() == null){
                        info.setEquipmentRate(0f);
                    }
                    equipmentRate = Float.parseFloat(df.format(info.getEquipmentRate() * 100));

                    if(info.getMainHseManaRate() == null){
                        info.setMainHseManaRate(0f);
                    }
                    mainHseManaRate = Float.parseFloat(df.format(info.getMainHseManaRate() * 100));

                    if(info.getTrainRate() == null){
                        info.setTrainRate(0f);
                    }
                    trainRate = Float.parseFloat(df.format(info.getTrainRate() * 100));
                }
                // Rows without companies still get "0.0%" here, and setdefaultData writes the same
                // strings again.
                info.setEquipmentRateStr(equipmentRate + "%");
                info.setMainHseManaRateStr(mainHseManaRate + "%");
                info.setTrainRateStr(trainRate + "%");
                if(info.getTypeName() == null){
                    info.setTypeName("找不到分类");
                }
                //防止统计项为空时，返回value
                setdefaultData(info);
            }
        }
        return list;
    }

    /**
     * @title getTrainRateStr
     * @description 获取培训比例
     */
    @Override
    public String getTrainRateStr(Long areaId,Byte areaLevel){
        // A null rate gives "-". The percent format multiplies by 100 and keeps exactly two
        // decimals, so 0.1234 gives "12.34%". Integer digits beyond three are dropped.
        Double trainRate = trainPlanCountService.getTrainRate(areaId,areaLevel);
        // The percent instance follows the default locale, so separators and the position of the
        // percent sign depend on the server locale.
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumIntegerDigits(3);
        nf.setMinimumFractionDigits(2);
        //有效百分比最多有三位整数
        if(trainRate != null){
            return nf.format(trainRate);
        }else{
            return "-";
        }
    }

    /**
     * @title setdefaultData
     * @description 防止统计项为空时，返回value
     */
    private void setdefaultData(TrainPlanCount  info){
        //无统计企业时所有项置为0
        if(info.getComNum() == null || info.getComNum() == 0){
            // Rows without counted companies get every count zeroed, including manaTrainInfo and
            // the two HSE manager counts, which are not defaulted anywhere else in this method.
            info.setComNum(0);
            info.setFullTimeNum(0);
            info.setPartTimeNum(0);
            info.setCertEffectiveNum(0);
            info.setCertEffectiveNumMain(0);
            info.setManaTrainInfo(0);
            info.setManagerNum(0);
            info.setEquipmentHseMana(0);
            info.setMainHseMana(0);

            // These strings match what every caller already produces for zero-company rows, so
            // overwriting them changes nothing visible.
            info.setEquipmentRateStr("0.0%");
            info.setMainHseManaRateStr("0.0%");
            info.setTrainRateStr("0.0%");
        }

        // These five counts default to 0 whatever the company count is. equipmentHseMana,
        // mainHseMana and manaTrainInfo are set only in the zero-company branch above.
        if(info.getCertEffectiveNum() == null){
            info.setCertEffectiveNum(0);
        }
        if(info.getCertEffectiveNumMain() == null){
            info.setCertEffectiveNumMain(0);
        }
        if(info.getManagerNum() == null){
            info.setManagerNum(0);
        }
        if(info.getPartTimeNum() == null){
            info.setPartTimeNum(0);
        }
        if(info.getFullTimeNum() == null){
            info.setFullTimeNum(0);
        }
    }

    /***************************培训计划统计*****end******************************************************/

    /**
     * 获取特定年份区县内培训企业数量
     */
    @Override
    public int getTrainCompanyNumByAreaAndYear(Long areaId, Byte level, Integer year) {
        // Pure delegation: area id, level and year are forwarded as given.
        return trainPlanService.getTrainCompanyNumByAreaAndYear(areaId, level, year);
    }

    /**
     * @description 获取时间范围内，区县内已培训的企业
     */
    @Override
    public int getTrainCompanyNumByAreaAndTime(Long areaId, Byte level, Date beginTime, Date endTime) {
        // null is passed as the fifth remote argument, so callers of this method can never set it.
        return trainPlanService.getTrainCompanyNumByAreaAndTime(areaId, level, beginTime, endTime, null);
    }

    /**
     * @title getWillExpireMainTrainComNum
     * @description 按区域获取时间范围内主要负责人培训即将过期的企业数
     */
    @Override
    public int getWillExpireMainTrainComNum(Long areaId, Byte level, Date beginTime, Date endTime) {
        // The window bounds are forwarded unchanged; their order is not checked here.
        return trainPlanService.getWillExpireMainTrainComNum(areaId, level, beginTime, endTime);
    }

    /**
     * @title getExpireMainTrainComNum
     * @description 按区域获取主要负责人培训已经过期的企业数
     */
    @Override
    public int getExpireMainTrainComNum(Long areaId, Byte level) {
        // Pure delegation with no time window, unlike the will-expire variants.
        return trainPlanService.getExpireMainTrainComNum(areaId, level);
    }

    /**
     * @title getExpireHseTrainComNum
     * @description 按区域获取专职安全管理人员培训已经过期的企业数
     */
    @Override
    public int getExpireHseTrainComNum(Long areaId, Byte level) {
        // Pure delegation with no time window, unlike the will-expire variants.
        return trainPlanService.getExpireHseTrainComNum(areaId, level);
    }

    /**
     * @title getWillExpireHseTrainComNum
     * @description 按区域获取时间范围内专职安全管理人员培训即将过期的企业数
     */
    @Override
    public int getWillExpireHseTrainComNum(Long areaId, Byte level, Date beginTime, Date endTime) {
        // The window bounds are forwarded unchanged, as in getWillExpireMainTrainComNum.
        return trainPlanService.getWillExpireHseTrainComNum(areaId, level, beginTime, endTime);
    }

    /**
     * @title getWillExpireMainTrainComList
     * @description 按区域获取时间范围内主要负责人培训即将过期的企业
     */
    @Override
    public List<TrainPlanCompanyInfo> getWillExpireMainTrainComList(Long areaId, Byte level, Date beginTime, Date endTime) {
        // Returns the remote list as is; nothing is filtered or sorted here.
        return trainPlanService.getWillExpireMainTrainComList(areaId, level, beginTime, endTime);
    }

    /**
     * @title getExpireMainTrainComList
     * @description 按区域获取主要负责人培训已经过期的企业
     */
    @Override
    public List<TrainPlanCompanyInfo> getExpireMainTrainComList(Long areaId, Byte level) {
        // Returns the remote list as is; nothing is filtered or sorted here.
        return trainPlanService.getExpireMainTrainComList(areaId, level);
    }

    /**
     * @title getExpireHseTrainComList
     * @description 按区域获取专职安全管理人员培训已经过期的企业
     */
    @Override
    public List<TrainPlanCompanyInfo> getExpireHseTrainComList(Long areaId, Byte level) {
        // Returns the remote list as is; nothing is filtered or sorted here.
        return trainPlanService.getExpireHseTrainComList(areaId, level);
    }

    /**
     * @title getWillExpireHseTrainComList
     * @description 按区域获取时间范围内专职安全管理人员培训即将过期的企业
     */
    @Override
    public List<TrainPlanCompanyInfo> getWillExpireHseTrainComList(Long areaId, Byte level, Date beginTime, Date endTime) {
        // Returns the remote list as is; the window bounds are forwarded unchecked.
        return trainPlanService.getWillExpireHseTrainComList(areaId, level, beginTime, endTime);
    }

}
