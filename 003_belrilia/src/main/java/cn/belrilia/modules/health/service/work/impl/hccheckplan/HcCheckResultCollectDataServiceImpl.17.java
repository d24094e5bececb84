package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckResultValueVo;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.UnitOfCheckResultEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorVo;
import cn.belrilia.modules.health.vo.base.company.HarmFactoCheckResultVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service. All methods run in read-only transactions unless one overrides this.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {

    @Autowired
    IHcCheckPlanService hcCheckPlanService;

    /**职业病危害因素表*/
    @Autowired
    IOccupationalRiskFactorsService occupationalRiskFactorsService;

    /**
     * 根据体检计划和危害因素id获取检测结果
     *
     * @param hcId
     * @param harmId
     * @return
     */
    public List<HcCheckResultValueVo> getCheckResultValuesByHcIdAndHarmId(
            Long hcId, Long harmId) {

        // Resolves the result collect type from the harm factor's parameter code, then loads the
        // raw result values for that type, plan and factor.
        OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(harmId);
        Integer collectType = null;
        // The first matching code wins, in this order: chemical, then biological, then dust. A
        // code that contains more than one of them is resolved by this order.
        if (orf != null && StringUtils.isNotEmpty(orf.getParamcode())) {
            if (orf.getParamcode().contains(ResultCollectTypeEnum.CHEMICAL.getParamCode())) {
                collectType = ResultCollectTypeEnum.CHEMICAL.getCode();
            } else if (orf.getParamcode().contains(ResultCollectTypeEnum.BIOLOGICAL.getParamCode())) {
                collectType = ResultCollectTypeEnum.BIOLOGICAL.getCode();
            } else if (orf.getParamcode().contains(ResultCollectTypeEnum.DUST.getParamCode())) {
                collectType = ResultCollectTypeEnum.DUST.getCode();
            } else {
                collectType = ResultCollectTypeEnum.getCodeByParamCode(orf.getParamcode());
            }
        }
        // Returns an empty list when either id is null or no collect type could be resolved, with
        // no query run.
        if (hcId != null && harmId != null && collectType != null) {
            return dao.getCheckResultValuesByCollectTypeAndHcIdAndHarmId(collectType, hcId, harmId);
        }

        return new ArrayList<HcCheckResultValueVo>();
    }

    /**
     * 分页根据体检计划和危害因素id获取检测结果,已填充单位和结果
     *
     * @param jparam
     * @param hcId
     * @param harmId
     * @return
     */
    public PageInfo<HcCheckResultValueVo> getCheckResultValuesByHcIdAndHarmIdPage( JqGridParam jparam,
            Long hcId, Long harmId) {

        OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(harmId);

        Integer collectType = getResultCollectTypeEnumByHarmId(orf);

        // If either id is missing or the collect type is unknown, this returns an empty page and
        // runs no query.
        if (hcId != null && harmId != null && collectType != null) {
            // PageHelper pages only the next query run on this thread, so nothing may run between
            // this call and the dao query below, or the paging would land on the wrong statement.
            PageHelper.startPage(jparam.getPage(),jparam.getRows());

            List<HcCheckResultValueVo> list = dao.getCheckResultValuesByCollectTypeAndHcIdAndHarmId(collectType, hcId, harmId);

            // Every row starts with its raw value. The branches below replace it only for the keys
            // they handle.
            for (HcCheckResultValueVo vo : list) {
                vo.setResultValue(vo.getKeyValue());
                if ((collectType == 1)) {
                    UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId(vo.getKeyName(), (byte) 1, harmId);
                    if (unit != null) {
                        vo.setUnit(unit.getTitleName());
                        String resultValue = "";
                        // 特殊处理超限
                        if ("cstel".equals(vo.getKeyName()) && StringUtils.isNotEmpty(vo.getKeyValue())) {
                            // 结果为 0*:*数值  或者 1*:*数值
                            String[] strs = vo.getKeyValue().split("\\*:\\*");
                            // Splitting "1*:*0.05" gives ["1","0.05"] and shows "＜0.05". An
                            // unknown prefix keeps only the number. A value with no separator
                            // gives an empty result, because the empty string is still stored.
                            if (strs != null && strs.length > 1) {
                                if ("0".equals(strs[0])) {
                                    resultValue += "－";
                                } else if ("1".equals(strs[0])) {
                                    resultValue += "＜";
                                } else if ("2".equals(strs[0])) {
                                    resultValue += "≤";
                                }
                                // Any further parts are joined with nothing between them, so
                                // "0*:*1.2*:*3" shows "－1.23".
                                for (int i = 1; i < strs.length; i++) {
                                    resultValue += strs[i];
                                }
                            }
                            vo.setResultValue(resultValue);
                        }
                    }
                } else if ((collectType == 3)) {
                    UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId(vo.getKeyName(), (byte) 3, harmId);
                    if (unit != null) {
                        vo.setUnit(unit.getTitleName());

                        String resultValue = "";
                        // 特殊处理超限
                        if ("cstel".equals(vo.getKeyName()) && StringUtils.isNotEmpty(vo.getKeyValue())) {
                            // 结果为 0*:*数值  或者 1*:*数值
                            String[] strs = vo.getKeyValue().split("\\*:\\*");
                            if (strs != null && strs.length > 1) {
                                if ("0".equals(strs[0])) {
                                    resultValue += "－";
                                } else if ("1".equals(strs[0])) {
                                    resultValue += "＜";
                                } else if ("2".equals(strs[0])) {
                                    resultValue += "≤";
                                }
                                for (int i = 1; i < strs.length; i++) {
                                    resultValue += strs[i];
                                }
                            }
                            vo.setResultValue(resultValue);
                        }
                    }
                } else if ((collectType == 6)) {
                    UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId(vo.getKeyName(), (byte) 13, harmId);
                    if (unit != null) {
                        vo.setUnit(unit.getTitleName());

                        String resultValue = "";
                        // This type uses shifted prefixes: 1 gives "－", 2 gives "＜", 3 gives "≤".
                        // For example "2*:*0.3" becomes "＜0.3".
                        if (StringUtils.isNotEmpty(vo.getKeyValue())) {
                            // 结果为 1*:*数值、2*:*数值 或者 3*:*数值
                            String[] strs = vo.getKeyValue().split("\\*:\\*");
                            if (strs != null && strs.length > 1) {
                                if ("1".equals(strs[0])) {
                                    resultValue += "－";
                                } else if ("2".equals(strs[0])) {
                                    resultValue += "＜";
                                } else if ("3".equals(strs[0])) {
                                    resultValue += "≤";
                                }
                                for (int i = 1; i < strs.length; i++) {
                                    resultValue += strs[i];
                                }
                            }
                            vo.setResultValue(resultValue);
                        }
                    }
                }

                if (collectType == 13 ) {
                    UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId(vo.getKeyName(), (byte) 13, harmId);
                    if (unit != null) {
                        vo.setUnit(unit.getTitleName());
                        String resultValue = "";
                        // 照射时间、照射量、辐照度的结果把分隔符替换为空格
                        if (("irradiationtime".equals(vo.getKeyName()) || "exposure".equals(vo.getKeyName()) || "irradiance".equals(vo.getKeyName()) )) {
                            if (StringUtils.isNotEmpty(vo.getKeyValue())) {
                                // A value such as "12:::30" is shown as "12 30".
                                resultValue = vo.getKeyValue().replace(":::"," ");
                            }
                            vo.setResultValue(resultValue);
                        }
                    }
                }  else {
                    UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId(vo.getKeyName(), collectType.byteValue(), harmId);
                    if (unit != null) {
                        vo.setUnit(unit.getTitleName());
                    }
                }
            }
            // PageInfo reads the total count and page numbers from the paged list the query
            // returned, so wrap that list itself and not a copy of it.
            return new PageInfo<>(list);
        }
        return new PageInfo<>(new ArrayList<>());
    }

    /**
     * 根据体检id和危害因素id获取体检计划和检测结果
     *
     * @param list
     * @return
     */
    public List<AreaHarmFactorVo> getHcCheckPlanAndResultByHcIdAndHarmIdList(
            List<AreaHarmFactorVo> list) {
        List<AreaHarmFactorVo> finalList = new ArrayList<AreaHarmFactorVo>();

        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();

        if (list != null && list.size() > 0) {
            Map<Long, List<Long>> hcIdAndHarmIdsMap = new HashMap<Long, List<Long>>();

            // Rows are grouped by plan id, and the harm ids under each plan are kept without
            // repeats. Rows lacking either id are skipped.
            for (AreaHarmFactorVo vo : list) {
                if (vo.getId() != null && vo.getCheckId() != null) {
                    if (hcIdAndHarmIdsMap.get(vo.getCheckId()) == null) {
                        hcIdAndHarmIdsMap.put(vo.getCheckId(), new ArrayList<Long>());
                    }
                    if (!hcIdAndHarmIdsMap.get(vo.getCheckId()).contains(vo.getId())) {
                        hcIdAndHarmIdsMap.get(vo.getCheckId()).add(vo.getId());
                        sb2.append(vo.getId() + ",");
                    }
                    sb.append(vo.getCheckId() + ",");
                }
            }

            // 没有有效的体检id和危害因素id时无需查询
            if (hcIdAndHarmIdsMap.isEmpty()) {
                return finalList;
            }

            // The map is not empty here, so both builders hold at least one id and end with a
            // comma, which substring drops. The plan id string can repeat an id, once for each
            // input row of that plan.
            List<HcCheckPlan> listHcCheckPlan = hcCheckPlanService.getListByIds(sb.substring(0, sb.length() - 1));
            Map<Long, HcCheckPlan> map = new HashMap<Long, HcCheckPlan>();
            for (HcCheckPlan hcCheckPlan :listHcCheckPlan ){
                map.put(hcCheckPlan.getId(),hcCheckPlan);
            }

            Map<Long, OccupationalRiskFactors> map2 = new HashMap<Long, OccupationalRiskFactors>();
            List<OccupationalRiskFactors> listFactors = occupationalRiskFactorsService.getListByIds(sb2.substring(0, sb2.length() - 1));
            for (OccupationalRiskFactors factor : listFactors){
                map2.put(factor.getId(),factor);
            }

            // One result is built for each plan that the lookup returned, and plan ids it did not
            // return are skipped. HashMap key order decides the order of the output, so that order
            // is not defined.
            for (Long hcId : hcIdAndHarmIdsMap.keySet()) {
                HcCheckPlan hc = map.get(hcId);
                if (hc != null && hcIdAndHarmIdsMap.get(hcId) != null) {
                    AreaHarmFactorVo vo = new AreaHarmFactorVo();
                    vo.setCheckDate(hc.getCheckTimeBegin());
                    vo.setCheckResulVos(new ArrayList<HarmFactoCheckResultVo>());
                    vo.setCheckId(hcId);

                    for (Long harmId : hcIdAndHarmIdsMap.get(hcId)) {
                        OccupationalRiskFactors orf = map2.get(harmId);
                        Integer collectType = getResultCollectTypeEnumByHarmId(orf);
                        // A harm factor with no resolvable collect type adds no results, but the
                        // plan entry is still returned.
                        if (collectType == null) {
                            continue;
                        }
                        List<HcCheckResultValueVo> results = dao.getCheckResultValuesAnDecisionByCollectTypeAndHcIdAndHarmId(collectType, hcId, harmId, null);

                        getHarmFactoCheckResultVoHandleByCollectType(vo, results, collectType, harmId);
                        // This walks the whole list built up for the plan. Items tagged with a
                        // harm id on an earlier pass keep that id, and only rows still without an
                        // id get the current one.
                        for (Iterator<HarmFactoCheckResultVo> iterator = vo.getCheckResulVos().iterator(); iterator.hasNext(); ) {
                            HarmFactoCheckResultVo checkResulVo = iterator.next();
                            // 尚无id的结果项归属当前危害因素
                            if (checkResulVo.getId() == null) {
                                checkResulVo.setId(harmId);
                                //这里设置要展示的项目名称
                                UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId(checkResulVo.getCheckName(), collectType.byteValue(), harmId);
                                if (unit != null) {
                                    checkResulVo.setShowCheckName(unit.getTitleName());

                                }
                            }
                        }
                    }

                    finalList.add(vo);
                }
            }
        }

        return finalList;
    }

}
