/*
 * Produces regional summaries of company risk-completion progress. generateDyAreaRiskCompletion
 * rebuilds today's snapshot rows by deleting those already created today, loading freshly
 * generated rows from the mapper, stamping them and inserting them in batches. The read methods
 * fetch aggregated VOs from the mapper, and CalculationRate then fills in display fields and
 * percentage strings. The class runs in read-only transactions, and only the generator opens a
 * writable one.
 */
package cn.belrilia.modules.health.supervise.service.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.modules.health.entity.work.reform.DyComRiskCompletion;
import cn.belrilia.modules.health.entity.work.reform.param.DyAreaRiskParam;
import cn.belrilia.modules.health.entity.work.reform.vo.DyAreaRiskCompletionVo;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;
import cn.belrilia.modules.health.supervise.dao.reform.DyAreaRiskCompletionMapper;
import cn.belrilia.util.common.ListUtils;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.PageInfo;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class DyAreaRiskCompletionServiceImpl extends BaseServiceImpl<DyAreaRiskCompletionMapper, DyComRiskCompletion>
        implements IDyAreaRiskCompletionService {
    @DubboReference
    ICompanyRiskCompletionService companyRiskCompletionService;

    @Transactional
    public void generateDyAreaRiskCompletion(List<Long> idList) {
        String ids = "";
        if (CollectionUtils.isNotEmpty(idList)) {
            ids = idList.stream().filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(","));
        }
        final Date date = new Date();
        Example example = new Example(DyComRiskCompletion.class);
        final Example.Criteria criteria = example.createCriteria();
        // Matches every row created from midnight today onward, so a second run on the same day
        // replaces that day's rows instead of duplicating them. A non-empty idList narrows this
        // further to those cid values.
        criteria.andCondition("create_date >= '" + DateUtils.format(date, "yyyy-MM-dd") + " 00:00:00'");
        if (CollectionUtils.isNotEmpty(idList)) {
            criteria.andIn("cid", idList);
        }
        // The delete has to run before the insert, otherwise rows generated earlier today would
        // remain next to the new ones.
        dao.deleteByExample(example);
        List<DyComRiskCompletion> list = dao.getGenerateDyComRiskCompletion(idList);
        for (DyComRiskCompletion item : list) {
            if (item == null) {
                continue;
            }
            // Each row gets a fresh id and the same timestamp the delete filter was built from, so
            // a later run today will match and remove these rows.
            item.setId(idworker.nextId());
            item.setCreateDate(date);
            item.setIsValid(true);
        }
        // Inserts go in chunks of up to 2000 rows, in order; for example, 4500 rows become inserts
        // of 2000, 2000 and 500.
        List<List<DyComRiskCompletion>> split = ListUtils.split(list, 2000);
        split.stream()
                .filter(CollectionUtils::isNotEmpty)
                .forEachOrdered(dyComRiskCompletions -> dao.insertList2(dyComRiskCompletions));
    }

    public DyAreaRiskCompletionVo getDyAreaRiskCompletionVo(DyAreaRiskParam param) {
        // The comma-style business state string is parsed into the integer list the mapper query
        // uses.
        if (StringUtils.isNotBlank(param.getBusinessStateStr())) {
            param.setBusinessStateList(cn.belrilia.common.util.StringUtils.parseToIntegerList(param.getBusinessStateStr()));
        }
        DyAreaRiskCompletionVo vo = dao.getDyAreaRiskCompletionVo(param);
        CalculationRate(vo, param);
        return vo;
    }

    public List<DyAreaRiskCompletionVo> getDyAreaRiskList(DyAreaRiskParam param) {
        // Area level 4 or a missing area id returns an empty list without querying.
        if (param.getAreaLevel().equals((byte) 4) || (param.getAreaId() == null)) {
            return Collections.emptyList();
        }
        // 业务状态
        if (StringUtils.isNotBlank(param.getBusinessStateStr())) {
            param.setBusinessStateList(cn.belrilia.common.util.StringUtils.parseToIntegerList(param.getBusinessStateStr()));
        }
        List<DyAreaRiskCompletionVo> list = dao.getDyAreaRiskList(param);
        // Numbering starts at 1 and advances only for non-null rows, so skipped nulls leave no
        // gaps in idx.
        int i = 1;
        for (DyAreaRiskCompletionVo vo : list) {
            if (vo == null) {
                continue;
            }
            vo.setIdx(i);
            CalculationRate(vo, param);
            i++;
        }
        return list;
    }

    public PageInfo<DyAreaRiskCompletionVo> getPageDyAreaRisk(JqGridParam jqGridParam, DyAreaRiskParam param) {
        List<DyAreaRiskCompletionVo> list = getDyAreaRiskList(param);

        // The full list is loaded first and then paged in memory, so the query cost does not
        // shrink with page size.
        return PageUtil.getPageInfo(list, jqGridParam.getPage(), jqGridParam.getRows());
    }

    public DyAreaRiskCompletionVo getDyRiskVisualVo(DyAreaRiskParam param) {
        Calendar calendar = Calendar.getInstance();
        //设置日为当月1日
        calendar.set(Calendar.DATE, 1);
        param.setMonthFirstDate(calendar.getTime());
        param.setCurrDate(new Date());

        DyAreaRiskCompletionVo vo = new DyAreaRiskCompletionVo();
        // 企业风险完成情况
        DyAreaRiskCompletionVo voThisYear = getDyAreaRiskCompletionVo(param);
        // Only the completed count and its rate are copied from the summary; the rest of its
        // fields are dropped.
        if (voThisYear != null) {
            vo.setComAllCompleted1(voThisYear.getComAllCompleted());
            vo.setComRiskNumRate(voThisYear.getComRiskNumRate());
        }
        // 本日、本月
        DyAreaRiskCompletionVo voThisDayMonth = dao.getRiskCompletedThisDayMonth(param);
        if (voThisDayMonth != null) {
            vo.setRiskNumThisDay(voThisDayMonth.getRiskNumThisDay());
            vo.setRiskNumThisMonth(voThisDayMonth.getRiskNumThisMonth());
        }

        return vo;
    }

    /**
     * Fills a placeholder area name and a formatted update date, then computes three percentages
     * to two decimals, such as comNum 8 and comAllCompleted 3 giving 3/8*100, which is "37.50". A
     * zero denominator gives "0.00" instead of a division by zero.
     */
    private void CalculationRate(DyAreaRiskCompletionVo vo, DyAreaRiskParam param) {
        if (vo == null) {
            return;
        }
        if (StringUtils.isBlank(vo.getAreaName())) {
            vo.setAreaName("未明确");
        }
        if (vo.getUpdateDate() != null) {
            vo.setUpdateDateStr(DateUtils.format(vo.getUpdateDate(), "yyyy-MM-dd"));
        }
        vo.setComRiskNumRate(vo.getComNum() == 0 ? "0.00" : String.format("%.2f", (double) vo.getComAllCompleted() / vo.getComNum() * 100));
        vo.setComPatrolRate(vo.getComNum() == 0 ? "0.00" : String.format("%.2f", (double) vo.getComPatrolNum() / vo.getComNum() * 100));
        vo.setComPatrolRiskDefuseRate(vo.getComNum() == 0 ? "0.00" : String.format("%.2f", (double) vo.getComPatrolRiskDefuseNum() / vo.getComNum() * 100));
        // 按 *1 统计口径重新计算比率
        if (param.getIsRateInNormal()) {
            vo.setComRiskNumRate(vo.getComNum1() == 0 ? "0.00" : String.format("%.2f", (double) vo.getComAllCompleted1() / vo.getComNum1() * 100));
            vo.setComPatrolRate(vo.getComNum1() == 0 ? "0.00" : String.format("%.2f", (double) vo.getComPatrolNum1() / vo.getComNum1() * 100));
            vo.setComPatrolRiskDefuseRate(vo.getComNum1() == 0 ? "0.00" : String.format("%.2f", (double) vo.getComPatrolRiskDefuseNum1() / vo.getComNum1() * 100));
        }
    }
}
