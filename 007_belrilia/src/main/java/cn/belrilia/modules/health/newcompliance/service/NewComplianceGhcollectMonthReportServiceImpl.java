/*
 * Builds per-region weekly collection rows and stores them in one transaction. collectReport takes
 * aggregated rows from the mapper's collectReport query and tags them with the current week
 * number. It matches each row against the valid rows already stored for that week by a key made of
 * its region ids and week, and reuses the stored id on a match. Matched rows are updated and the
 * rest are inserted with fresh ids, in batches of 1000.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.newcompliance.dao.NewcomplianceGhcollectMonthReportMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceGhcollectWeekReport;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;
import cn.belrilia.common.util.StringUtils;

import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 新项目-合规业务采集周志 服务实现类
 * </p>
 *
 */
@DubboService
@Slf4j
public class NewComplianceGhcollectMonthReportServiceImpl extends BaseServiceImpl<NewcomplianceGhcollectMonthReportMapper, NewComplianceGhcollectWeekReport> implements INewComplianceGhcollectMonthReportService {


    /**
     * 获得周数据
     * @param weekNum
     * @return
     */
    public List<NewComplianceGhcollectWeekReport> selectAll(Integer weekNum){
        // Only valid rows are returned. A null weekNum drops the week filter, so every valid row
        // of every week comes back.
        Example e=new Example(NewComplianceGhcollectWeekReport.class);
        Example.Criteria criteria = e.createCriteria().andEqualTo("isValid", true);
        if(weekNum!=null) {
            criteria.andEqualTo("weekNum",weekNum);
        }
        return getListByExample(e);
    }


    @Override
    public List<NewComplianceGhcollectWeekReport> getHgCollectData(ComplianceVisualParam param) {



        // Passes the parameters straight to the mapper query, with no filtering or paging here.
        return dao.getHgCollectData(param);
    }

    /**
     * Null region ids or a null week number become 0, so a row missing a level, or a null report,
     * still produces a key instead of throwing.
     */
    public String generateMapKey(NewComplianceGhcollectWeekReport report) {
        Long provinceId = Optional.ofNullable(report).map(NewComplianceGhcollectWeekReport::getProvinceId).orElse(0L);
        Long cityId = Optional.ofNullable(report).map(NewComplianceGhcollectWeekReport::getCityId).orElse(0L);
        Long areaId = Optional.ofNullable(report).map(NewComplianceGhcollectWeekReport::getAreaId).orElse(0L);
        Long streetId = Optional.ofNullable(report).map(NewComplianceGhcollectWeekReport::getStreetId).orElse(0L);
        Integer monthNum = Optional.ofNullable(report).map(NewComplianceGhcollectWeekReport::getWeekNum).orElse(0);
        return StringUtils.join(provinceId, cityId,areaId,streetId,monthNum);
    }

    @Override
    @Transactional(readOnly = false)
    public void collectReport() {
        // The week number (the left value of the pair) is used both to load existing rows and to
        // tag the new ones.
        ImmutablePair<Integer, Integer> weekNumber = DateUtil.getWeekNumber(LocalDate.now());
        // Stored rows are loaded before the new aggregate is computed. When the aggregate is
        // empty, the method returns without touching them.
        List<NewComplianceGhcollectWeekReport> oldDataList = selectAll(weekNumber.getLeft());
        List<NewComplianceGhcollectWeekReport> newDataList = dao.collectReport();
        if(CollectionUtils.isEmpty(newDataList)){
            return;
        }
        newDataList.forEach(i->i.setWeekNum(weekNumber.getLeft()));
        Map<String, Long> okdMapKeyIdMap  = new HashMap<>();
        if(CollectionUtils.isNotEmpty(oldDataList)){
            // When two stored rows share a key, the merge function keeps the id of the first one
            // met, so the other row is never updated by this method.
            okdMapKeyIdMap = oldDataList.stream().collect(Collectors.toMap(k -> generateMapKey(k),
                NewComplianceGhcollectWeekReport::getId, (v1,v2)->v1));
        }
        //拼接id
        for (NewComplianceGhcollectWeekReport complianceGhcollectMonthReport : newDataList) {
            String mapKey = generateMapKey(complianceGhcollectMonthReport);
            // A new row with no stored match keeps a null id here, which the batch step below
            // treats as an insert.
            complianceGhcollectMonthReport.setId(okdMapKeyIdMap.get(mapKey));
        }
        //分批插入
        List<List<NewComplianceGhcollectWeekReport>> partition = ListUtil.partition(newDataList, 1000);
        for (List<NewComplianceGhcollectWeekReport> complianceGhcollectMonthReports : partition) {
            // An insert gets an idworker id, a creation date and isValid true. An update sets only
            // the update date and uses updateByPrimaryKeySelective, which writes just the non-null
            // fields, so stored values are kept wherever the new row has nulls.
            batchUpdateOrInsert(complianceGhcollectMonthReports, NewcomplianceGhcollectMonthReportMapper.class, (item, mapper) -> {
                if (item.getId() == null) {
                    item.setId(idworker.nextId());
                    item.setCreateDate(new Date());
                    item.setIsValid(true);
                    return mapper.insert(item);
                } else {
                    item.setUpdateDate(new Date());
                    return mapper.updateByPrimaryKeySelective(item);
                }
            });
        }
    }



}
