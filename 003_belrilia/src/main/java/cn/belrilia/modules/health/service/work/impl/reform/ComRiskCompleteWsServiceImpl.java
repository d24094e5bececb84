/*
 * Rebuilds and queries per-company risk-completion data. Generation deletes the rows for the given
 * cids, loads each company's warn status, attaches up to ten reform items from each of four
 * generation sources as joined text, inserts the enriched rows, then runs a second mapper
 * generation step, all in one transaction. Each list and count query first runs
 * setComRiskCompleteWsParam, which fills derived filters on the search model in place before the
 * mapper reads it. The paged query keeps PageHelper's paging figures while converting rows to view
 * objects.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.BeanUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.reform.ComRiskCompleteWsMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.ComRiskCompleteWsParam;
import cn.belrilia.modules.health.entity.work.reform.vo.ComRiskCompleteWsAll;
import cn.belrilia.modules.health.entity.work.reform.vo.ComRiskCompleteWsVo;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyRiskCompletion;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyRiskWarnStatus;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.service.work.reform.IComRiskCompleteWsService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@DubboService
public class ComRiskCompleteWsServiceImpl extends BaseServiceImpl<ComRiskCompleteWsMapper, CompanyRiskCompletion> implements IComRiskCompleteWsService {

    /**
     * Delete, insert and the final generation share this transaction, so a failure in a later step
     * also rolls back the delete.
     */
    @Override
    @Transactional
    public void generateComRiskCompleteWs(List<Long> cidList) {
        dao.deleteComRiskCompleteWs(cidList);
        // 获取所有企业警示状态，及企业id、名称等
        List<CompanyRiskWarnStatus> tabooList = dao.getDetailCompanyRiskWarnStatusList(cidList);
        // The warn status id is used as the company cid below; null entries are skipped, and the
        // list is built even when empty.
        List<Long> filterIdList = tabooList.stream().filter(Objects::nonNull).map(CompanyRiskWarnStatus::getId).collect(Collectors.toList());
        // With no warn statuses the insert is skipped, but the final generation step still runs
        // with an empty id list.
        if (CollectionUtils.isNotEmpty(tabooList)) {
            // Each of the four queries fetches one generation source's reform items for these
            // companies, drops items with a null law status and groups the rest by cid.
            Map<Long, List<ReformItemBasic>> jccbCollect = dao.getReformWarnList(ReformGenerationSourceEnum.JCCB.getValue(), filterIdList)
                    .stream().filter(item -> item != null && item.getLawStatus() != null)
                    .collect(Collectors.groupingBy(ReformItemBasic::getCid, Collectors.mapping(Function.identity(), Collectors.toList())));
            Map<Long, List<ReformItemBasic>> jjzCollect = dao.getReformWarnList(ReformGenerationSourceEnum.JJZ.getValue(), filterIdList)
                    .stream().filter(item -> item != null && item.getLawStatus() != null)
                    .collect(Collectors.groupingBy(ReformItemBasic::getCid, Collectors.mapping(Function.identity(), Collectors.toList())));
            Map<Long, List<ReformItemBasic>> yszybCollect = dao.getReformWarnList(ReformGenerationSourceEnum.YSZYB.getValue(), filterIdList)
                    .stream().filter(item -> item != null && item.getLawStatus() != null)
                    .collect(Collectors.groupingBy(ReformItemBasic::getCid, Collectors.mapping(Function.identity(), Collectors.toList())));
            Map<Long, List<ReformItemBasic>> grjlcbCollect = dao.getReformWarnList(ReformGenerationSourceEnum.GRJLCB.getValue(), filterIdList)
                    .stream().filter(item -> item != null && item.getLawStatus() != null)
                    .collect(Collectors.groupingBy(ReformItemBasic::getCid, Collectors.mapping(Function.identity(), Collectors.toList())));
            for (CompanyRiskWarnStatus riskWarnStatus : tabooList) {
                Long cid = riskWarnStatus.getId();
                // A company with no items gets an empty string; otherwise at most the first ten
                // items become law status plus name joined by ⁑, so items (A, x) and (B, y) give
                // "Ax⁑By".
                String jccbWsAllStr = Optional.ofNullable(jccbCollect.get(cid)).orElse(new ArrayList<>())
                        .stream().limit(10).map(item -> item.getLawStatus() + item.getName()).collect(Collectors.joining("⁑"));
                riskWarnStatus.setJccbWsAll(jccbWsAllStr);
                String jjzWsAllStr = Optional.ofNullable(jjzCollect.get(cid)).orElse(new ArrayList<>())
                        .stream().limit(10).map(item -> item.getLawStatus() + item.getName()).collect(Collectors.joining("⁑"));
                riskWarnStatus.setJjzWsAll(jjzWsAllStr);
                String yszybWsAllStr = Optional.ofNullable(yszybCollect.get(cid)).orElse(new ArrayList<>())
                        .stream().limit(10).map(item -> item.getLawStatus() + item.getName()).collect(Collectors.joining("⁑"));
                riskWarnStatus.setYszybWsAll(yszybWsAllStr);
                // 个人剂量超标
                String grjlcbWsAllStr = Optional.ofNullable(grjlcbCollect.get(cid)).orElse(new ArrayList<>())
                        .stream().limit(10).map(item -> item.getLawStatus() + item.getName()).collect(Collectors.joining("⁑"));
                riskWarnStatus.setPersonDoseCbWsAll(grjlcbWsAllStr);
            }
            // The statuses are enriched in place, so this single insert writes all four text
            // fields for every company.
            dao.insertComRiskCompleteWs(tabooList);
        }
        // 再生成记录
        dao.generateComRiskCompleteWs(cidList, filterIdList);
    }

    @Override
    public PageInfo<ComRiskCompleteWsVo> getPageComRiskCompleteWsVoBySearchModel(JqGridParam jqGridParam, ComRiskCompleteWsParam searchModel) {
        setComRiskCompleteWsParam(searchModel);
        // A total of -1 starts paging without the count query, so the page carries no real total;
        // any other value counts as well.
        if (jqGridParam.getTotal() == -1) {
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows(), false);
        } else {
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        }
        List<ComRiskCompleteWsAll> list = dao.getComRiskCompleteWsVoBySearchModel(searchModel);
        // PageInfo is built from the mapper rows so it holds the paging figures, which are copied
        // across before the list is replaced with converted view objects, shaped by the export
        // flag.
        PageInfo<ComRiskCompleteWsAll> pageInfo = new PageInfo<ComRiskCompleteWsAll>(list);
        PageInfo<ComRiskCompleteWsVo> pageInfoVo = new PageInfo<ComRiskCompleteWsVo>();
        BeanUtils.copyProperties(pageInfo, pageInfoVo);
        pageInfoVo.setList(ComRiskCompleteWsVo.convertComRiskCompleteWsVoList(list, searchModel.getIsExport()));
        return pageInfoVo;
    }

    @Override
    public List<ComRiskCompleteWsVo> getComRiskCompleteWsVoBySearchModel(ComRiskCompleteWsParam searchModel) {
        setComRiskCompleteWsParam(searchModel);
        // Uses the same filter setup as the paged query but returns every matching row.
        List<ComRiskCompleteWsAll> list = dao.getComRiskCompleteWsVoBySearchModel(searchModel);
        return ComRiskCompleteWsVo.convertComRiskCompleteWsVoList(list, searchModel.getIsExport());
    }

    @Override
    public Integer getComRiskCompleteWsVoBySearchModelCount(ComRiskCompleteWsParam searchModel) {
        setComRiskCompleteWsParam(searchModel);
        // Filters are prepared the same way as for the lists, so the count matches the rows they
        // return.
        return dao.getComRiskCompleteWsVoBySearchModelCount(searchModel);
    }

    @Override
    public ComRiskCompleteWsVo getComRiskCompleteWsNum(SearchParam searchVo) {
        // Unlike the other queries, this one passes the search object to the mapper with no filter
        // preparation.
        return dao.getComRiskCompleteWsNum(searchVo);
    }

    /**
     * Mutates the search model in place, so calling it again on the same model recomputes the
     * patrol and scale lists.
     */
    private void setComRiskCompleteWsParam(ComRiskCompleteWsParam searchModel){
        if (searchModel.getIsPatrol() != null) {
            List<Long> patrolList = dao.getPatrolList(searchModel);
            // An empty patrol result gets -1 added, so the list passed on is never empty.
            if (CollectionUtils.isEmpty(patrolList)) {
                patrolList.add(-1L);
            }
            searchModel.setPatrolList(patrolList);
        }
        if (StringUtils.isNotBlank(searchModel.getScales())) {
            // A comma-separated string such as "1,3" becomes the integer list [1, 3].
            searchModel.setScaleList(StringUtils.parseToIntegerList(searchModel.getScales(), ","));
        }
        ComRiskCompleteWsParam.setGenerationSource(searchModel);
    }

}
