/*
 * Two scheduled login-activity jobs. The first copies valid companies into the company search
 * index in batches, passing along which of them have a login on record. The second pulls
 * aggregated login stats from the log search service and writes them to the stat table. It matches
 * existing rows by company id plus log source, so a known pair is updated rather than inserted
 * again. The index and company services are remote Dubbo references, and the stat service is a
 * local bean.
 */
package cn.belrilia.modules.health.supervise.task.sys;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.es.esservice.ICompanyEsService;
import cn.belrilia.es.esservice.ISysLoginLogEsService;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.entity.sys.SysLoginStat;
import cn.belrilia.modules.health.supervise.dao.sys.SysLoginStatMapper;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.sys.ISysLoginStatService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(readOnly = true)
@Slf4j
public class SysLoginStatTask {

    @DubboReference
    ISysLoginLogEsService sysLogEsService;
    @DubboReference
    ICompanyEsService companyEsService;
    @Autowired
    ISysLoginStatService loginStatService;

    @DubboReference(version = "1.0.0")
    ICompanyProvideBySuperviseService companyService;

    @DubboReference
    IThirdOrganizationService thirdOrganizationService;

    @DubboReference
    IOrganizationService organizationService;


    @XxlJob("SysLoginStatTask-syncCompanyInfo")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void syncCompanyInfo() {
        // Selects only valid companies that are not test accounts and are neither deleted nor
        // hidden under supervision.
        CompanySuperviseSearchModel searchVo = new CompanySuperviseSearchModel();
        searchVo.setIsTest(false);
        searchVo.setSuperviseIsDel(false);
        searchVo.setSuperviseIsHide(false);
        searchVo.setIsValid(true);
        List<CompanySuperviseModel> companySuperviseModels = companyService.selectIdName(searchVo);
        if (CollectionUtils.isNotEmpty(companySuperviseModels)) {
            // Companies are processed 10000 at a time. For 25000 companies the outer loop sees
            // chunks of 10000, 10000 and 5000, and each chunk makes one login lookup and is
            // written in sub-batches of 2000.
            List<List<CompanySuperviseModel>> partList = ListUtil.partition(companySuperviseModels, 10000);
            for (List<CompanySuperviseModel> models : partList) {
                List<Long> comIdList = models.stream().map(i -> i.getId()).distinct().collect(Collectors.toList());
                // One timestamp is shared by every record written from this outer chunk.
                Date loadDate = new Date();
                XxlJobHelper.log("companySuperviseModels size:{}", companySuperviseModels.size());
                List<Long> loginedCidList = sysLogEsService.getLoginedCidList(comIdList);
                XxlJobHelper.log("已登录过得cid size:{}", loginedCidList.size());
                Set<Long> loginedCidSet = new HashSet<>(loginedCidList);
                // The counter restarts for each outer chunk, so progress for a full chunk logs
                // 2000, 4000 and so on up to 10000.
                long count = 0l;
                for (List<CompanySuperviseModel> superviseModels : ListUtil.partition(models, 2000)) {
                    count += superviseModels.size();
                    XxlJobHelper.log("处理数据条数:{}", count);
                    companyEsService.batchAdd(superviseModels, loadDate, loginedCidSet);
                }

            }

        }
    }

    @XxlJob("SysLoginStatTask-task")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void task() {
        // Any exception is caught and logged here, so it never leaves the method for the scheduler
        // or the transaction interceptor.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            String startTime = sdf.format(new Date());// new Date()为获取当前系统时间
            log.info("账号活跃度任务开始时间 ： " + startTime);
            String jobParam = XxlJobHelper.getJobParam();
            Date date = null;
            // A job parameter of "all", in any letter case, leaves the date null. Any other value,
            // or none, passes the newest stored last-login date to the collector.
            if (!"all".equalsIgnoreCase(jobParam)) {
                date = loginStatService.getMaxLastLoginDate();
            }

            List<SysLoginStat> sysLoginStats = sysLogEsService.collectLoginStat(date);
            // When nothing is collected, nothing is written and the end time is not logged.
            if (CollectionUtils.isEmpty(sysLoginStats)) {
                return;
            }
            //按日志来源 + cid 放入map
            List<SysLoginStat> allCid = loginStatService.getAllCid();
            // Existing rows are keyed by company id and log source. If two rows share a key, the
            // later row's id wins.
            Map<String, Long> cidMap = allCid.stream().collect(Collectors.toMap(k -> genKey(k), v -> v.getId(), (v1, v2) -> v2));
            List<SysLoginStat> addList = new ArrayList<>();
            List<SysLoginStat> updateList = new ArrayList<>();
            for (SysLoginStat sysLoginStat : sysLoginStats) {
                //查找ID
                String key = genKey(sysLoginStat);
                // A known key reuses the stored row id, so the record becomes an update, and an
                // unknown key becomes an insert.
                if (cidMap.containsKey(key)) {
                    Long aLong = cidMap.get(key);
                    sysLoginStat.setId(aLong);
                    updateList.add(sysLoginStat);
                } else {
                    addList.add(sysLoginStat);
                }
            }
            //批量插入
            if (CollectionUtils.isNotEmpty(addList)) {
                // Inserts are sent in batches of 1000, so 2500 new rows give batches of 1000, 1000
                // and 500, each item going to the mapper's insert.
                ListUtil.partition(addList, 1000)
                        .forEach(itemList -> loginStatService.batchUpdateOrInsert(itemList, SysLoginStatMapper.class,
                                (item, dao) ->
                                        dao.insert(item)
                        ));
            }
            if (CollectionUtils.isNotEmpty(updateList)) {
                //批量更新
                ListUtil.partition(updateList, 1000)
                        .forEach(itemList -> loginStatService.batchUpdateOrInsert(itemList, SysLoginStatMapper.class,
                                (item, dao) -> {
                                    // Clearing the create date lets the selective update, which
                                    // skips null fields, keep the stored creation time, while the
                                    // update date is set to now.
                                    item.setUpdateDate(new Date());
                                    item.setCreateDate(null);
                                    return dao.updateByPrimaryKeySelective(item);
                                }
                        ));
            }
            String endTime = sdf.format(new Date());// new Date()为获取当前系统时间
            log.info("账号活跃度任务结束时间 ： " + endTime);
        } catch (Exception e) {
            log.error("账号活跃度任务异常：", e);
        }
    }

    /**
     * Builds the match key from company id and log source, turning a null part into an empty
     * string so incomplete rows still get a key.
     */
    private String genKey(SysLoginStat k) {
        Long cid = k.getCid();
        Byte logSource = k.getLogSource();
        return StringUtils.concatStr("", cid == null ? "" : cid.toString(), logSource == null ? "" : logSource.toString());
    }
}
