/*
 * Reads reform-item source rows for a set of basic ids and prepares them for display. Each row
 * gets a formatted or placeholder find date, a system-finder flag, a reminder date and, for
 * generation sources 4 and 5, an outpack name. Those names come from the staff check info service
 * in one batched call, cached through the Redis client under a key built from the sorted id list
 * and a cid. Inserts go through the mapper's insertList2 in a writable transaction, which
 * overrides the class-level read-only default.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.dao.work.reform.ReformItemSourceMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemSource;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemSourceService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: 整改来源
 */
@DubboService
@Transactional(readOnly = true)
public class ReformItemSourceServiceImpl extends BaseServiceImpl<ReformItemSourceMapper, ReformItemSource> implements IReformItemSourceService {

    @Autowired
    private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;
    @Autowired
    RedisClient redisClient;

    @Override
    public List<ReformItemSource> getSourceListByBasicId(List<Long> basicIdList) {
        // Null or empty input returns an empty immutable list without querying.
        if (basicIdList == null || basicIdList.isEmpty()) {
            return Collections.emptyList();
        }
        return dao.getSourceListByBasicId(basicIdList);
    }

    @Override
    @Transactional(readOnly = false)
    public Integer insertList2(List<ReformItemSource> sourceList) {
        return dao.insertList2(sourceList);
    }

    public List<ReformItemSource> getReformItemSourceListView(List<Long> basicIdList) {
        List<ReformItemSource> list = this.getSourceListByBasicId(basicIdList);
        // Keeps only rows that can be resolved to an outpack name: non-null, with a cid, with
        // generation source 4 or 5 and with a non-blank tj business id.
        List<ReformItemSource> tjList = list.stream().filter(item -> item != null && item.getCid() != null && Arrays.asList(new Integer[]{4, 5}).contains(item.getGenerationSource().intValue()) && StringUtils.isNotBlank(item.getTjBusinessId())).toList();
        // Sorting the ids makes the list, and so its hashCode in the cache key, the same for the
        // same set of ids whatever order the rows came back in.
        List<String> cardIds = tjList.stream().map(ReformItemSource::getTjBusinessId).sorted(Comparator.reverseOrder()).toList();
        Map<String, String> map = new HashMap<>();
        if (CollectionUtils.isNotEmpty(cardIds)) {
            // The first qualifying item's cid is used for every collected id.
            Long cid = tjList.get(0).getCid();
            // The loader runs only when the key is not already cached, and 3600 is passed as the
            // expiry argument. When no ids qualify, the map stays empty and every lookup below
            // yields null.
            map = redisClient.get("phcPhysicalCheckV3221Service", "getCompanyNameDif:" + cardIds.hashCode() + ":" + cid, 60 * 60L, () -> phcPhysicalStaffCheckInfoService.getCompanyNameDif(cardIds, cid));
        }
        for (ReformItemSource item : list) {
            if (item == null) {
                continue;
            }
            Date findTime = item.getFindTime();
            Byte status = item.getStatus();
            Date acceptanceDate = item.getAcceptanceDate();
            if (findTime != null) {
                try {
                    Date begin = DateUtils.parseDate("2024-01-01", "yyyy-MM-dd");
                    Date end = DateUtils.parseDate("2024-03-01", "yyyy-MM-dd");
                    // 业务新增2024，3月1号之间完成并且验收的 无需推送
                    if (DateUtils.getYear(findTime) == 2024 && status != null && (status == 3 || status == 4) && acceptanceDate != null && DateUtils.compareDate(acceptanceDate, begin) >= 0 && DateUtils.compareDate(acceptanceDate, end) <= 0) {
                        // Both bounds are tested with >= 0 and <= 0, so an acceptance on either
                        // boundary day still counts as inside the window.
                        item.setFindTimeStr("无需推送");
                        //如果是签约企业特殊处理，非系统来源的整改建议，发现时间（创建时间）前端不显示
                    } else if (Objects.equals(7, item.getCompanyRadioactivityType()) && !Objects.equals((byte) 11, item.getGenerationSource())) {
                        // This branch runs only when the push exemption does not apply. Type 7
                        // rows whose generation source is not 11 show a dash instead of the date.
                        item.setFindTimeStr("-");
                    } else {
                        // 其他的，正常推送
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        item.setFindTimeStr(format.format(findTime));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // 调查人为系统，标识系统调查人
            if (StringUtils.isNotBlank(item.getFinderName()) && item.getFinderName().equals("系统")) {
                // This check runs before the blank-name default below, so rows that only receive
                // the default name keep sysFinder unset.
                item.setSysFinder(true);
                item.setSysFinderName("系统");
            }
            if (findTime != null) {
                // The reminder date is one calendar month before the find time, with the day
                // clamped to the end of a shorter month when needed.
                item.setRemindDate(DateUtil.getFromDate2(item.getFindTime()).minusMonths(1));
            }
            if (StringUtils.isBlank(item.getFinderName())) {
                item.setFinderName("系统");
            }
            if (Arrays.asList(new Integer[]{4, 5}).contains(item.getGenerationSource().intValue())) {
                // Source 4 or 5 rows that were filtered out above, for example because of a blank
                // tj business id, get null here.
                item.setOutpackName(map.get(item.getTjBusinessId()));
            }
        }
        return list;
    }
}
