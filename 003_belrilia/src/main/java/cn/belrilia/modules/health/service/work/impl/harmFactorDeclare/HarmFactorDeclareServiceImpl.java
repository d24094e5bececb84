/*
 * Serves a company's harm-factor declarations, each keyed by company id (cid), as a Dubbo service.
 * Its list, count, to-do and summary methods all read through HarmFactorDeclareMapper, mostly via
 * getListDetail with a HarmFactorDeclareVO filter. Add and update wrap the base-class add/update
 * and keep the correlation records with the three-simultaneity core work in step. The class-level
 * read-only transaction covers every method, and the two write methods override it with a writable
 * one. Where a data scope is used, it is started right before the mapper query it should affect,
 * so the order of those calls matters.
 */
package cn.belrilia.modules.health.service.work.impl.harmFactorDeclare;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.modules.health.dao.work.harmFactorDeclare.HarmFactorDeclareMapper;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclare;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclareVO;
import cn.belrilia.modules.health.enums.certificate.CertificateStaffTypeEnum;
import cn.belrilia.modules.health.enums.certificate.OccHeaStaffTypeEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.harmFactorDeclare.IHarmFactorDeclareService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.summary.HarmFactorDeclareSummaryVo;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.CompanyDecBaseInfoVo;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.HarmFactorDecWorkItemVo;
import cn.belrilia.modules.health.vo.work.judge.HarmFactorDeclareInform;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 现状申报
 */
@DubboService
@Transactional(readOnly = true)
public class HarmFactorDeclareServiceImpl extends BaseServiceImpl<HarmFactorDeclareMapper, HarmFactorDeclare> implements IHarmFactorDeclareService {

    @Autowired
    HarmFactorDeclareMapper harmFactorDeclareMapper;

    @Autowired
    ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

    @Autowired
    ICertificateStaffDetailService certificateStaffDetailService;

    @Autowired
    private IPhcOccupationalDiseaserService phcOccupationalDiseaserService;

    @Autowired
    private IHarmfactorWorkService harmfactorWorkService;

    @Autowired
    private IStaffInfoService staffInfoService;

    /**
     * Returns an empty page when there is no paging parameter or no company id, and otherwise a
     * page of valid declarations for that company. PageHelper.startPage affects the next query run
     * on the thread, so it must stay directly before the data-scope setup and the getListDetail
     * call.
     */
    public PageInfo<HarmFactorDeclare> getHarmFactorDeclareList(JqGridParam param, HarmFactorDeclareVO info) {
        if (param == null) {
            return new PageInfo<>();
        }

        // A company id of 0 is treated the same as a missing one.
        if (info.getCid() == null || info.getCid() == 0) {
            return new PageInfo<>();
        }

        // This sets the flag on the caller's own filter object, so the caller sees isValid as true
        // after the call.
        info.setIsValid(true);

        //分页
        PageHelper.startPage(param.getPage(), param.getRows());
        //分页内容
        DataScopeHelper.startDataScope("harmFactorDeclare", "company_harm_factor_declare");
        List<HarmFactorDeclare> list = harmFactorDeclareMapper.getListDetail(info);
        return new PageInfo<>(list);
    }

    /**
     * Counts valid declarations with status 1 by loading the full matching list and taking its
     * size. A null cid or a null list gives 0. No data scope is started here; getDeclareTodoIndo
     * sets one before calling it.
     */
    public Integer numOfUnFinished(Long cid) {
        int num = 0;
        if (cid == null) {
            return num;
        }

        HarmFactorDeclareVO info = new HarmFactorDeclareVO();
        info.setCid(cid);
        info.setIsValid(true);
        info.setStatus((byte) 1);
        List<HarmFactorDeclare> list = harmFactorDeclareMapper.getListDetail(info);
        if (list != null) {
            num = list.size();
        }
        return num;
    }

    /**
     * Counts all valid declarations of the company whatever their status. getDeclareTodoIndo uses
     * this count to decide whether a new declaration may be added.
     */
    public Integer numByCid(Long cid) {
        int num = 0;
        if (cid == null) {
            return num;
        }

        HarmFactorDeclareVO info = new HarmFactorDeclareVO();
        info.setCid(cid);
        info.setIsValid(true);
        List<HarmFactorDeclare> list = harmFactorDeclareMapper.getListDetail(info);
        if (list != null) {
            num = list.size();
        }
        return num;
    }

    /**
     * Builds the to-do panel. isAdd is set only when the company has no valid declaration;
     * otherwise it keeps the VO's default. isDeclareRefrenceData is always set true. tipNum equals
     * the number of three-simultaneity reminders, so 3 reminders give tipNum 3.
     */
    @Transactional
    public HarmFactorDecWorkItemVo getDeclareTodoIndo(Long cid) {
        Integer tipNum = 0;
        HarmFactorDecWorkItemVo vo = new HarmFactorDecWorkItemVo();
        DataScopeHelper.startDataScope("harmFactorDeclare", "company_harm_factor_declare");
        // The scope is captured here and set again before the second count, so both counts run
        // under the same data scope.
        DataScope dataScope = DataScopeHelper.getDataScope();

        //没有危害申报，可以新增
        int numBycid = numByCid(cid);
        if (numBycid == 0) {
            vo.setIsAdd(true);
        }

        vo.setIsDeclareRefrenceData(true);

        //未完成
        DataScopeHelper.setDataScope(dataScope);
        int numOfUnfinish = this.numOfUnFinished(cid);
        vo.setUnFinishedNum(numOfUnfinish);

        List<SysCoreWorkModuleCorrelation> list = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.threeSimultaneityManagement, CoreWorkEnum.harmfactorDeclare, cid);

        if (list != null && list.size() > 0) {
            // The unary plus has no effect, so this line just adds the list size.
            tipNum += +list.size();
        }

        vo.setThirdTimeList(list);

        vo.setTipNum(tipNum);
        return vo;
    }

    /**
     * The record is added first because the correlation calls need its generated id. Only records
     * that come from three-simultaneity management get a correlation, linked to their fromId. The
     * correlation is also completed at once when the new record already has status 2.
     */
    @Transactional(readOnly = false)
    public HarmFactorDeclare addWithCoreWork(HarmFactorDeclare data, Long staffid, Long cid) {

        data = add(data, staffid, cid);

        if (data.getFromType() != null && data.getFromType() == CoreWorkEnum.threeSimultaneityManagement.getValue()) {
            sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.harmfactorDeclare, CoreWorkEnum.threeSimultaneityManagement, data.getId(), staffid, cid, new Long[]{data.getFromId()});
            if (data.getStatus() == 2) {
                sysCoreWorkModuleCorrelationService.businessComplete(CoreWorkEnum.harmfactorDeclare, CoreWorkEnum.threeSimultaneityManagement, data.getId(), staffid, cid, new Long[]{data.getFromId()});
            }
        }

        return data;
    }

    /**
     * Any non-null fromType triggers the correlation steps, not only three-simultaneity. Status 2
     * completes the correlation, and isValid false deletes it. These calls run before update,
     * inside the same writable transaction.
     */
    @Transactional(readOnly = false)
    public HarmFactorDeclare updateWithCoreWork(HarmFactorDeclare info, Long staffid) {
        if (info.getFromType() != null) {
            //状态
            if (info.getStatus() == 2) {
                sysCoreWorkModuleCorrelationService.businessComplete(CoreWorkEnum.harmfactorDeclare, CoreWorkEnum.threeSimultaneityManagement, info.getId(), staffid, info.getCid(), new Long[]{info.getFromId()});
            }

            if (info.getIsValid() != null && !info.getIsValid()) {
                sysCoreWorkModuleCorrelationService.businessDelete(CoreWorkEnum.harmfactorDeclare, info.getId(), staffid, info.getCid());
            }
        }
        update(info, staffid);

        return info;
    }

    /**
     * Makes two queries for one year: isFinished 1 gives the unfinished count and isFinished 2
     * gives the finished count. When the mapper returns null, the matching count keeps the VO's
     * default.
     */
    @Override
    public BaseSummaryVO getSummaryData(Long cid, String year) {
        HarmFactorDeclareSummaryVo vo = new HarmFactorDeclareSummaryVo();
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        params.put("isFinished", 1);
        List<HarmFactorDeclare> unFinishedlist = harmFactorDeclareMapper.getListByYear(params);
        if (unFinishedlist != null) {
            vo.setUnFinishedNum(unFinishedlist.size());
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("year", year);
        params1.put("cid", cid);
        params1.put("isFinished", 2);
        List<HarmFactorDeclare> finishedlist = harmFactorDeclareMapper.getListByYear(params1);

        if (finishedlist != null) {
            vo.setFinishedNum(finishedlist.size());
        }

        return vo;
    }

    /**
     * Returns only the finished declarations of the given year, the same query the summary uses
     * for its finished count.
     */
    @Override
    public List<HarmFactorDeclare> getHarmFactorDeclareByYear(Long cid, Integer year) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        params.put("isFinished", 2);
        return  harmFactorDeclareMapper.getListByYear(params);
    }

    /**
     * Returns null for a null filter. Otherwise it gives each returned row a 1-based serial number
     * in query order, so three rows get 1, 2 and 3.
     */
    public List<HarmFactorDeclare> getListByInfo(HarmFactorDeclareVO info) {
        if (info == null) {
            return null;
        }
        DataScopeHelper.startDataScope("harmFactorDeclare", "company_harm_factor_declare");
        List<HarmFactorDeclare> list = harmFactorDeclareMapper.getListDetail(info);

        if (list != null && list.size() > 0) {
            int serialNum = 1;
            for (HarmFactorDeclare harmde : list) {
                harmde.setSerialNum(serialNum);
                serialNum++;
            }
        }

        return list;
    }

    /**
     * Reports the number of finished, valid declarations. The last declaration's date and id come
     * from the first row, so this depends on the mapper returning the newest row first. With no
     * rows, the inform object keeps its defaults.
     */
    @Override
    public HarmFactorDeclareInform getHarmFactorDeclareInform(Long cid) {
        HarmFactorDeclareInform inform = new HarmFactorDeclareInform();
        HarmFactorDeclareVO info = new HarmFactorDeclareVO();
        info.setCid(cid);
        info.setIsValid(true);
        Byte filished = 2;
        info.setStatus(filished);
        List<HarmFactorDeclare> list = harmFactorDeclareMapper.getListDetail(info);

        if (list != null && list.size() > 0) {
            inform.setCount(list.size());
            HarmFactorDeclare de = list.get(0);
            inform.setLastDeclareDate(de.getDeclareDate());
            inform.setLastDeclareId(de.getId());
        }
        return inform;
    }


    /**
     * Gathers the company's figures for a declaration form from the staff, occupational-disease,
     * harm-factor-work and certificate services.
     */
    public CompanyDecBaseInfoVo getCompanyDecBaseInfo(Long cid) {
        CompanyDecBaseInfoVo vo = new CompanyDecBaseInfoVo();

        //总员工数
        vo.setTotalStaffNum(staffInfoService.getStaffCountByCid(cid, null));
        //三同时人数
        vo.setThirdStaffNum(staffInfoService.getStaffCountByCid(cid, true));
        //1.2.3 疑似人员查询
        PhcYearCheckInfo info = new PhcYearCheckInfo();
        info.setCid(cid);
        // Only the company id is set on the filter, so the count uses no other criteria.
        Integer diseasesNum = phcOccupationalDiseaserService.countYearDiseasers(info);
        //作业车间/作业岗位
        Integer occupationalStaffNum = harmfactorWorkService.getOccupationalStaffNumByCid(cid);
        vo.setOccupationalStaffNum(occupationalStaffNum);
        vo.setDiseasesNum(diseasesNum);
        //企业负责人培训
        Integer nowYear = Calendar.getInstance().get(Calendar.YEAR);
        //存在印章说明以及培训过
        vo.setMainManagTrain(certificateStaffDetailService.haveManagerCertificate(cid, CertificateStaffTypeEnum.OccTrain.getId(), OccHeaStaffTypeEnum.MAIN.getCode()));
        vo.setHseManagTrain(certificateStaffDetailService.haveManagerCertificate(cid, CertificateStaffTypeEnum.OccTrain.getId(), OccHeaStaffTypeEnum.OccHeaMan.getCode()));
        return vo;
    }
}
