/*
 * Serves reads and writes of pre-smart plans and their content rows through two MyBatis mappers:
 * the inherited plan dao and an injected content mapper. Reminder history from listRemindByCode is
 * collapsed into one summary per company, which callers use to decide whether that company may be
 * reminded again. batchSave stores plans and contents together in one transaction, plans first, in
 * chunks of 1000. The page and tip methods read plans for a single company id.
 */
package cn.belrilia.modules.health.micro.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartContentMapper;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartPlanMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartPlan;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartPlanParam;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartPlanVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Slf4j
@Service
@DubboService
public class MicrocomPreSmartPlanServiceImpl extends BaseServiceImpl<MicrocomPreSmartPlanMapper, MicrocomPreSmartPlan>
    implements IMicrocomPreSmartPlanService {

    /**
     * Mapper for content rows; in this class it is used only by batchSave, alongside the inherited
     * plan dao.
     */
    @Autowired
    MicrocomPreSmartContentMapper contentMapper;

    @Override
    public List<MicrocomPreSmartPlanVo> listMicrocom() {
        return dao.listMicrocom();
    }

    @Override
    public List<PreSmartBussinessCommonParam> countRemindByCode(MicrocomPreSmartPlanParam param) {
        List<PreSmartBussinessCommonParam> preSmartBussinessCommonParams = dao.listRemindByCode(param);
        // Returns null rather than an empty list when nothing matches, so callers test the result
        // with isNotEmpty before use.
        if (CollectionUtils.isEmpty(preSmartBussinessCommonParams)) {
            return null;
        }
        // Rows are grouped by company id, so each company yields exactly one summary.
        Map<Long, List<PreSmartBussinessCommonParam>> cidSmartPlanMap = preSmartBussinessCommonParams.stream().collect(
            Collectors.groupingBy(PreSmartBussinessCommonParam::getCid));
        List<PreSmartBussinessCommonParam> rlist = new ArrayList<>();
        for (Long cid : cidSmartPlanMap.keySet()) {
            List<PreSmartBussinessCommonParam> cidReminds = cidSmartPlanMap.get(cid);
            PreSmartBussinessCommonParam result = new PreSmartBussinessCommonParam();
            result.setCid(cid);
            // Type and effect year come from the first row of the group, so values that differ in
            // later rows are not reflected.
            result.setType(cidReminds.get(0).getType());
            result.setEffectYear(cidReminds.get(0).getEffectYear());
            // remindNum counts rows, repeats included, while bussinessId below holds each distinct
            // id once; e.g. rows a, b, a give remindNum 3 and "a,b" joined in no fixed order.
            result.setRemindNum(cidReminds.size());
            Set<String> businessIds = cidReminds.stream().map(PreSmartBussinessCommonParam::getBussinessId).collect(Collectors.toSet());
            result.setBussinessId(StringUtils.join(businessIds,","));
            rlist.add(result);
        }
        return rlist;
    }

    @Override
    public List<Long> listNoMicrocomPreSmartPlan(MicrocomPreSmartPlanParam param) {
        // Returns null unless both type and effect year are set, so the dao is never queried with
        // either of them missing.
        if (param.getType() != null && param.getEffectYear() != null) {
            return dao.listNoMicrocomPreSmartPlan(param);
        }
        return null;
    }

    /**
     * Plans and contents are written in one transaction, plans first, so a runtime exception in
     * any chunk rolls back every insert made by the call.
     */
    @Override
    @Transactional(readOnly = false)
    public void batchSave(List<MicrocomPreSmartPlan> plans, List<MicrocomPreSmartContent> contents) {
        if (CollectionUtils.isNotEmpty(plans)) {
            // Inserts at most 1000 rows per statement; e.g. 2500 plans become inserts of 1000,
            // 1000 and 500.
            for (List<MicrocomPreSmartPlan> microcomPreSmartPlans : ListUtil.partition(plans, 1000)) {
                dao.insertList2(microcomPreSmartPlans);
            }
        }
        if (CollectionUtils.isNotEmpty(contents)) {
            for (List<MicrocomPreSmartContent> microcomPreSmartContent : ListUtil.partition(contents, 1000)) {
                contentMapper.insertList2(microcomPreSmartContent);
            }
        }
    }

    public PageInfo<MicrocomPreSmartPlanVo> getMicrocomPreSmartPlanPage(JqGridParam pageParam, MicrocomPreSmartPlanParam planParam) {
        // A company id is mandatory; without a parameter or its cid the call fails before any
        // paging starts.
        if (planParam == null || planParam.getCid()==null) {
            throw  new RuntimeException("企业id不可为空！");
        }
        // PageHelper applies the paging to the next query run on this thread, so startPage must
        // directly precede the dao call. The list that call returns is discarded because the Page
        // object collects the rows and the total.
        Page<MicrocomPreSmartPlanVo> planPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        dao.getMicrocomPreSmartPlanList(planParam);
        return new PageInfo<MicrocomPreSmartPlanVo>(planPage);
    }

    public MicrocomPreSmartPlanVo preSmartPlanTip(MicrocomPreSmartPlanParam planParam) {
        MicrocomPreSmartPlanVo prePlanVo = new MicrocomPreSmartPlanVo();
        Example example = new Example(MicrocomPreSmartPlan.class);
        Example.Criteria criteria = example.createCriteria();
        // Only valid plans of the given company are read, newest create_date first, so element 0
        // is the latest plan.
        criteria.andEqualTo("isValid", true);
        criteria.andEqualTo("cid", planParam.getCid());
        example.setOrderByClause("create_date DESC");
        List<MicrocomPreSmartPlan> prePlanList = this.dao.selectByExample(example);
        // With no plan found the caller gets an empty view object rather than null.
        if (CollUtil.isNotEmpty(prePlanList)) {
            MicrocomPreSmartPlan prePlan = prePlanList.get(0);
            BeanUtil.copyProperties(prePlan, prePlanVo);
        }
        return prePlanVo;
    }
}
