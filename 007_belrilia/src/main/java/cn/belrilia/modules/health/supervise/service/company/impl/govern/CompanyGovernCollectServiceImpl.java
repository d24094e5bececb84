/*
 * Rebuilds the per-company governance summary from reform records. collectCompanyGovern reads
 * every reform row, groups the rows by company id, derives one CompanyGovern per company and
 * replaces the whole table with the new set. Each company's status comes from
 * settingCompanyReformStatus, except that a company whose stored row is HOPELESS keeps that
 * status. The stored rows have to be read before delCompanyGovern empties the table, and the new
 * rows are then inserted in batches by saveCompanyGovernBatch.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.govern;

import cn.belrilia.modules.health.entity.base.company.govern.CompanyGovern;
import cn.belrilia.modules.health.enums.company.govern.CompanyGovernReformStatusEnum;
import cn.belrilia.modules.health.supervise.dao.company.govern.CompanyGovernMapper;
import cn.belrilia.modules.health.supervise.model.govern.CompanyReformCollectDto;
import cn.belrilia.modules.health.supervise.service.company.govern.ICompanyGovernService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CompanyGovernCollectServiceImpl {


    @Autowired
    private CompanyGovernMapper dao;

    @Autowired
    private ICompanyGovernService companyGovernService;

    @Transactional(readOnly = false)
    public void collectCompanyGovern() {
        try {
            List<CompanyReformCollectDto> companyGovernCollectDtos = dao.reformCollectInfo();
            // With no reform rows the method returns before the delete, so the existing table is
            // left as it was.
            if (CollectionUtils.isEmpty(companyGovernCollectDtos)) {
                return;
            }

            List<CompanyGovern> companyGovernList = dao.listAllCompanyGovern();
            Map<Long, CompanyGovern> companyHisGovernMap = new HashMap<>();
            if (CollectionUtils.isNotEmpty(companyGovernList)) {
                // Keyed by company id; if the table holds more than one row for a company, the
                // first one read wins.
                companyHisGovernMap = companyGovernList.stream().collect(Collectors.toMap(k -> k.getCid(), v -> v, (v1, v2) -> v1));
            }
            // Each cid key has at least one reform row, so each company gets exactly one new
            // CompanyGovern.
            Map<Long, List<CompanyReformCollectDto>> reformDtoMap = companyGovernCollectDtos.stream().collect(Collectors.groupingBy(k -> k.getCid()));

            Set<Long> reformDtoSet = reformDtoMap.keySet();
            List<CompanyGovern> resultList = new ArrayList<>();
            for (Long reformCid : reformDtoSet) {
                List<CompanyReformCollectDto> companyReformCollectDtos = reformDtoMap.get(reformCid);
                CompanyGovern companyGovern = generateNewCompanyGovern(reformCid);
                CompanyGovern companyGovernHis = companyHisGovernMap.get(reformCid);
                //如果以前是无望整改的，那么后来还是要保持无望整改的状态。
                if (companyGovernHis == null || !CompanyGovernReformStatusEnum.HOPELESS.getCode().equals(companyGovernHis.getReformStatus())) {
                    settingCompanyReformStatus(companyGovern, companyReformCollectDtos);
                } else {
                    // Only the status is set on this path, so a HOPELESS company's new row carries
                    // no require or actual finish time.
                    companyGovern.setReformStatus(CompanyGovernReformStatusEnum.HOPELESS.getCode());
                }

                resultList.add(companyGovern);
            }

            // Deletes every existing row, so it has to follow the history snapshot, which the
            // HOPELESS check reads.
            companyGovernService.delCompanyGovern();

            saveCompanyGovernBatch(resultList);

        } catch (Exception e) {
            e.printStackTrace();
            // The unchecked wrapper lets the failure leave the @Transactional method, which by
            // Spring's default rolls back on runtime exceptions.
            throw new RuntimeException(e);
        }

    }

    private CompanyGovern generateNewCompanyGovern(Long cid) {
        CompanyGovern companyGovern = new CompanyGovern();
        companyGovern.setCid(cid);
        return companyGovern;
    }

    private CompanyGovernReformStatusEnum handleCompanyGovernHis(CompanyGovern companyGovernHis, CompanyGovernReformStatusEnum companyGovernReformStatus) {
        if (companyGovernHis == null) {
            return companyGovernReformStatus;
        }
        if (CompanyGovernReformStatusEnum.HOPELESS.getCode().equals(companyGovernHis.getReformStatus())) {
            return CompanyGovernReformStatusEnum.HOPELESS;
        }
        return companyGovernReformStatus;
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns FINISH when every item has
     * status 3, OVERTIME when any unfinished item has a require-finish time earlier than now, and
     * ING otherwise. For example, statuses [3, 1] with the status-1 deadline set to yesterday give
     * OVERTIME.
     */
    public CompanyGovernReformStatusEnum calcCompanyReformStatus(List<CompanyReformCollectDto> governCollectDtoList) {
        if (CollectionUtils.isEmpty(governCollectDtoList)) {
            return null;
        }
        boolean allFinish = governCollectDtoList.stream()
                .allMatch(g -> Byte.valueOf("3").equals(g.getStatus()));
        if (allFinish) {
            return CompanyGovernReformStatusEnum.FINISH;
        }
        boolean hasOverTime = governCollectDtoList.stream().anyMatch(g -> {
            if (!Byte.valueOf("3").equals(g.getStatus())
                    && g.getRequireFinishTime() != null && g.getRequireFinishTime().getTime() < new Date().getTime()
            ) {
                return true;
            }
            return false;
        });
        if (hasOverTime) {
            return CompanyGovernReformStatusEnum.OVERTIME;
        }
        return CompanyGovernReformStatusEnum.ING;
    }

    public void settingCompanyReformStatus(CompanyGovern companyGovern, List<CompanyReformCollectDto> governCollectDtoList) {
        // Takes the earliest non-null required finish time, while the actual finish time below is
        // the latest one, so a row shows the first deadline and the last completion.
        Optional<Date> requireFinishTime = governCollectDtoList.stream().filter(d -> d.getRequireFinishTime() != null).map(CompanyReformCollectDto::getRequireFinishTime).min(Date::compareTo);
        if (requireFinishTime.isPresent()) {
            companyGovern.setRequireFinishTime(requireFinishTime.get());
        }
        Optional<Date> actualFinishTime = governCollectDtoList.stream().filter(d -> d.getActualFinishTime() != null).map(CompanyReformCollectDto::getActualFinishTime).max(Date::compareTo);
        if (actualFinishTime.isPresent()) {
            companyGovern.setActualFinishTime(actualFinishTime.get());
        }

        // Applies the same rules as calcCompanyReformStatus but writes the result onto the entity.
        // An empty list would count as all finished, since allMatch is true on an empty stream.
        boolean allFinish = governCollectDtoList.stream()
                .allMatch(g -> Byte.valueOf("3").equals(g.getStatus()));
        if (allFinish) {
            companyGovern.setReformStatus(CompanyGovernReformStatusEnum.FINISH.getCode());
            return;
        }
        boolean hasOverTime = governCollectDtoList.stream().anyMatch(g -> {
            if (!Byte.valueOf("3").equals(g.getStatus())
                    && g.getRequireFinishTime() != null && g.getRequireFinishTime().getTime() < new Date().getTime()
            ) {
                return true;
            }
            return false;
        });
        if (hasOverTime) {
            companyGovern.setReformStatus(CompanyGovernReformStatusEnum.OVERTIME.getCode());
            return;
        }
        companyGovern.setReformStatus(CompanyGovernReformStatusEnum.ING.getCode());
    }

    /**
     * Flushes a batch whenever 1000 rows are buffered or the last index is reached, so 2500 rows
     * insert as 1000, 1000 and 500. Returns the summed insert counts; an empty list runs no insert
     * and returns 0.
     */
    private int saveCompanyGovernBatch(List<CompanyGovern> gradeList) {
        int pointsDataLimit = 1000;//限制条数
        int listSize = gradeList.size();
        int maxSize = listSize - 1;
        int n = 0;

        List<CompanyGovern> newList = new ArrayList<>();
        for (int i = 0; i < gradeList.size(); i++) {
            newList.add(gradeList.get(i));
            //确认在指定的集合长度范围内
            if (pointsDataLimit == newList.size() || i == maxSize) {
                int count = dao.batchInsertGovern(newList);
                n = n + count;
                newList.clear();
            }
        }
        return n;
    }
}
