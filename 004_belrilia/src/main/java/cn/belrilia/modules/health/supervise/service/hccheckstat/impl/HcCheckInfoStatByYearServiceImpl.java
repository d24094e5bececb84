/*
 * Keeps a per-unit table of yearly check statistics. insertHcCheckInfoStatByYearListFromThird
 * rebuilds the whole table from records fetched through the remote plan service. The read methods
 * select the rows for one cid and fill display-only fields on each row before returning it. The
 * paged variant relies on PageHelper binding to the first query that
 * getHcCheckInfoStatByYearsByCid runs, so the mapper select must stay that method's first query.
 * The class-wide transaction is read-only, and the two writing methods override it.
 */
package cn.belrilia.modules.health.supervise.service.hccheckstat.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum;
import cn.belrilia.modules.health.supervise.dao.hccheckstat.HcCheckInfoStatByYearMapper;
import cn.belrilia.modules.health.supervise.entity.hccheckstat.HcCheckInfoStatByYear;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckInfoStat;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCompService;
import cn.belrilia.modules.health.supervise.service.hccheckstat.IHcCheckInfoStatByYearService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Lazy(false)
@DubboService
@Transactional(readOnly = true)
public class HcCheckInfoStatByYearServiceImpl implements IHcCheckInfoStatByYearService {

    @DubboReference
    IHcCheckPlanCompService hcCheckPlanCompService;

    @Autowired
    HcCheckInfoStatByYearMapper hcCheckInfoStatByYearMapper;

    /**
     * Selects every row whose cid matches and decorates each row in place; an empty result comes
     * back as an empty list.
     */
    public List<HcCheckInfoStatByYear> getHcCheckInfoStatByYearsByCid(Long cid) {
        Example e = new Example(HcCheckInfoStatByYear.class);
        e.createCriteria().andEqualTo("cid", cid);

        List<HcCheckInfoStatByYear> list = hcCheckInfoStatByYearMapper.selectByExample(e);
        for (HcCheckInfoStatByYear vo : list) {
            if (vo.getCheckType() != null) {
                // The stored Integer type is widened to long for the enum lookup; when no constant
                // matches, checkTypeName stays unset.
                HcCheckTypeEnum type = HcCheckTypeEnum.getThisEnumByValue(vo.getCheckType().longValue());
                if (type != null) {
                    vo.setCheckTypeName(type.getName());
                }
            } else {
                // A null type gets this fixed label instead of an enum name; the rebuild leaves
                // the type null whenever the source type is null.
                vo.setCheckTypeName("整改后检测");
            }
            String checkTime = "";
            // The period text is built only when both ends are present, as begin date, then 至,
            // then end date.
            if (vo.getCheckBeginTime() != null && vo.getCheckEndTime() != null) {
                checkTime = DateUtils.formatDate(vo.getCheckBeginTime());
                vo.setCheckTime(checkTime + "至");
                vo.setCheckTime(vo.getCheckTime() + DateUtils.formatDate(vo.getCheckEndTime()));
            }
            if (vo.getUnqualifiedCount() == null) {
                vo.setUnqualifiedCount(0);
            }
            if (vo.getSumCount() != null && vo.getSumCount().intValue() != 0) {
                // The percentage is rounded half-up to a whole number: 7 qualified of 9 gives
                // 77.78, stored as 78.0. A missing or zero sum yields 0 instead of a division by
                // zero.
                vo.setQualifiedCountRate(new BigDecimal(vo.getQualifiedCount() / (double) vo.getSumCount().intValue() * 100).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue());
            } else {
                vo.setQualifiedCountRate(0D);
            }
        }
        return list;
    }

    public PageInfo<HcCheckInfoStatByYear> getHcCheckInfoStatByYearsPageInfoByCid(JqGridParam jParam, Long cid) {
        // startPage affects only the next query on this thread, which is the select inside
        // getHcCheckInfoStatByYearsByCid; PageInfo then reads the page totals from the list it
        // returns.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(getHcCheckInfoStatByYearsByCid(cid));
    }

    @Transactional(readOnly = false)
    public void insertHcCheckInfoStatByYearListFromThird() {
        // The fetch runs before the delete, so if the remote call throws, the delete is never
        // reached and the existing rows remain.
        List<HcCheckInfoStat> sourcelist = hcCheckPlanCompService.getNewHcCheckInfoStatsByCid(null);
        deleteHcCheckInfoStatByYears();
        List<HcCheckInfoStatByYear> list = new ArrayList<>();
        for (HcCheckInfoStat stat : sourcelist) {
            HcCheckInfoStatByYear vo = new HcCheckInfoStatByYear();
            vo.setCheckBeginTime(stat.getCheckBeginDate());
            vo.setCheckEndTime(stat.getCheckEndDate());
            vo.setCid(stat.getCid());
            vo.setHcId(stat.getHcId());
            if (stat.getCheckType() != null) {
                vo.setCheckType(stat.getCheckType().intValue());
            }
            vo.setQualifiedCount(stat.getNotOverproofCount());
            vo.setUnqualifiedCount(stat.getOverproofCount());
            vo.setSumCount(stat.getTotalCount());
            list.add(vo);
        }
        for (HcCheckInfoStatByYear hcCheckInfoStatByYear : list) {
            hcCheckInfoStatByYearMapper.insert(hcCheckInfoStatByYear);
        }
    }

    @Transactional(readOnly = false)
    public void deleteHcCheckInfoStatByYears() {
        // An entity with no fields set gives no column condition, so every row in the table is
        // removed.
        hcCheckInfoStatByYearMapper.delete(new HcCheckInfoStatByYear());
    }
}
