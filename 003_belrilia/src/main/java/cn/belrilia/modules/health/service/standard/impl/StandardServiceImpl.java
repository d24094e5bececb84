/*
 * Dubbo-exported facade over five standard and risk-factor services. It searches standards by
 * title number, walks the content hierarchy while flagging nodes that have children, and resolves
 * an exposure limit as a string for a harmful-factor parameter code and result attribute. The tree
 * walk reuses the per-parent listing, which takes its child flag from the relation table. Limit
 * lookups dispatch on the attribute's limit table to one of two private readers. No state is held
 * beyond the injected services.
 */
package cn.belrilia.modules.health.service.standard.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.standard.L07LawStandard1List;
import cn.belrilia.modules.health.entity.standard.L07LawStandard2Relation;
import cn.belrilia.modules.health.entity.standard.L07LawStandard3Content;
import cn.belrilia.modules.health.entity.standard.L082OccupationalRiskFactorsHxSw;
import cn.belrilia.modules.health.entity.standard.L083OccupationalRiskFactorsFc;
import cn.belrilia.modules.health.service.standard.IL07LawStandard1listService;
import cn.belrilia.modules.health.service.standard.IL07LawStandard2relationService;
import cn.belrilia.modules.health.service.standard.IL07LawStandard3contentService;
import cn.belrilia.modules.health.service.standard.IL082occupationalRiskFactorsHxSwService;
import cn.belrilia.modules.health.service.standard.IL083occupationalRiskFactorsFcService;
import cn.belrilia.modules.health.service.standard.IStandardService;
import cn.belrilia.modules.health.vo.archive.LimitValueTable;
import cn.belrilia.modules.health.vo.archive.LimitValueTableField;
import cn.belrilia.modules.health.vo.archive.ResultAttributeName;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class StandardServiceImpl implements IStandardService {

    @Autowired
    private IL07LawStandard1listService standardListService;
    @Autowired
    private IL07LawStandard2relationService standardRelationServcie;
    @Autowired
    private IL07LawStandard3contentService standardContentService;
    @Autowired
    private IL083occupationalRiskFactorsFcService factorsFcService;
    @Autowired
    private IL082occupationalRiskFactorsHxSwService factorsHxSwService;

    /**
     * Thin delegate; the input is passed through unchanged.
     */
    public List<L07LawStandard1List> searchByTitleNo(String titleNo) {
        return standardListService.searchByTitleNo(titleNo);
    }

    /**
     * Returns false for a null id without a query. Otherwise it returns true when any relation row
     * has pid equal to id.
     */
    public Boolean hasStandardRelationSub(Integer id) {
        if (id == null) {
            return false;
        }
        return standardRelationServcie.hasStandardRelationSub(id);
    }

    public List<L07LawStandard3Content> getStandardContentListByStandardIdAndPid(Integer standardId, Integer pid) {
        // If either id is null the result is null, not an empty list; getContentChildren checks
        // for both.
        if (standardId == null || pid == null) {
            return null;
        }
        List<L07LawStandard3Content> list = standardContentService.getStandardContentListByStandardIdAndPid(standardId,
                pid);
        // Sets each row's child flag from the relation table, keyed by the content row's own id,
        // at one count query per row.
        for (L07LawStandard3Content c : list) {
            c.setHasSubContent(hasStandardRelationSub(c.getId()));
        }
        return list;
    }

    public L07LawStandard2Relation getL07LawStandard2RelationByPrimaryKey(Integer parmaryKey) {
        // Null and 0 are both treated as no key and return null without a query.
        if (parmaryKey == null || parmaryKey == 0) {
            return null;
        }
        return standardRelationServcie.getById(parmaryKey);
    }

    public List<L07LawStandard3Content> getStandardContentListByStandardIdAndPidChildren(Integer standardId,
                                                                                         Integer pid) {
        // Flattens the subtree under pid. Descendants are appended in post-order, and the pid row
        // itself comes last if it exists. For pid 1 with children 2 and 3, where 2 has child 4,
        // the list is [4, 2, 3, 1], with 4 and 3 flagged false and 2 and 1 flagged true.
        List<L07LawStandard3Content> allList = new ArrayList<>();
        L07LawStandard3Content content = standardContentService.getById(pid);
        // The root's flag comes from the tree walk and is true only if the root has at least one
        // content child.
        boolean hasSubContent = getContentChildren(standardId, pid, allList);
        if (content != null) {
            content.setHasSubContent(hasSubContent);
            allList.add(content);
        }
        return allList;
    }

    /**
     * Returns true when pid has at least one child row and appends every descendant to allList.
     * Each child's flag, first set from the relation table by the listing call, is overwritten
     * with the result of recursing into that child.
     */
    private boolean getContentChildren(Integer standardId, Integer pid, List<L07LawStandard3Content> allList) {
        List<L07LawStandard3Content> subList = getStandardContentListByStandardIdAndPid(standardId, pid);
        if (subList != null && !subList.isEmpty()) {
            boolean hasSubContent = true;
            for (L07LawStandard3Content c : subList) {
                // Recursing before adding puts a child's own descendants ahead of it in allList.
                boolean hasSub = getContentChildren(standardId, c.getId(), allList);
                if (hasSub) {
                    c.setHasSubContent(true);
                } else {
                    c.setHasSubContent(false);
                }
                allList.add(c);
            }
            return hasSubContent;
        }
        return false;
    }


    @Override
    public String getLimitValueByHarmfactorParamCodeAndAttribute(String paramCode, ResultAttributeName attributeName) {
        // Returns null when paramCode is empty, the attribute is null, or its type names no limit
        // table.
        if (StringUtils.isEmpty(paramCode) || attributeName == null ||
                attributeName.getType().getLimitValueTable() == null) {
            return null;
        }

        // Tables are matched by ordinal. Only the HxSw and Fc tables have readers; any other table
        // gives null.
        if (attributeName.getType().getLimitValueTable().ordinal() ==
                LimitValueTable.l_08_2_occupational_risk_factors_hx_sw.ordinal()) {
            return getLimitValueByParamCodeFromFactorHxSw(paramCode, attributeName);

        } else if (attributeName.getType().getLimitValueTable().ordinal() ==
                LimitValueTable.l_08_3_occupational_risk_factors_fc.ordinal()) {
            return getLimitValueByParamCodeFromFactorFc(paramCode, attributeName);
        }
        return null;
    }

    /**
     * 总粉尘、呼吸性粉尘接触限值
     * 触极短时间接触浓度限制=5倍总尘或呼吸尘接触限值
     *
     * @param paramCode     参数码
     * @param attributeName 属性名称
     */
    private String getLimitValueByParamCodeFromFactorFc(String paramCode, ResultAttributeName attributeName) {
        // The service never returns null here. No rows means null; otherwise only the first row is
        // read.
        List<L083OccupationalRiskFactorsFc> list = factorsFcService.getListByParamCode(paramCode);
        if (list.isEmpty()) {
            return null;
        }
        // Fields are compared by ordinal. A matched field with no stored value returns an empty
        // string, while an unmatched field or a missing row returns null.
        if (LimitValueTableField.PC_TWA_TOTAL.ordinal() == attributeName.getField().ordinal()) {
            return String.valueOf(list.get(0).getPcTwaTotalDust() == null ? "" : list.get(0).getPcTwaTotalDust());
        } else if (LimitValueTableField.Max_excursion_limit.ordinal() == attributeName.getField().ordinal()) {
            return String.valueOf(list.get(0).getMaxExcursionLimitFc() == null ? "" :
                    list.get(0).getMaxExcursionLimitFc());
        } else if (LimitValueTableField.PC_TWA_Respirable.ordinal() == attributeName.getField().ordinal()) {
            return String.valueOf(list.get(0).getPcTwaRespirableDust() == null ? "" :
                    list.get(0).getPcTwaRespirableDust());
        } else if (LimitValueTableField.Peakcontactconcentration_TOTAL.ordinal() == attributeName.getField().ordinal()) {
            // The peak is five times the total-dust PC-TWA in float arithmetic; for example, 8
            // gives "40.0".
            if (list.get(0).getPcTwaTotalDust() != null) {
                return String.valueOf(list.get(0).getPcTwaTotalDust().floatValue() * 5);
            }
            return "";
        } else if (LimitValueTableField.Peakcontactconcentration_Respirable.ordinal() == attributeName.getField().ordinal()) {
            if (list.get(0).getPcTwaRespirableDust() != null) {
                return String.valueOf(list.get(0).getPcTwaRespirableDust().floatValue() * 5);
            }
            return "";
        }
        // Any field without a branch here, such as MAC, gives null.
        return null;
    }

    /**
     * 时间加权平均浓度PC-TWA
     * 触极短时间限值=5倍时间加权平均浓度的限值
     *
     * @param paramCode     参数码
     * @param attributeName 属性名称
     */
    private String getLimitValueByParamCodeFromFactorHxSw(String paramCode, ResultAttributeName attributeName) {
        // Same contract as the dust reader: an empty list gives null, and only the first row is
        // used.
        List<L082OccupationalRiskFactorsHxSw> list = factorsHxSwService.getListByParamCode(paramCode);
        if (list.isEmpty()) {
            return null;
        }
        if (LimitValueTableField.MAC.ordinal() == attributeName.getField().ordinal()) {
            return String.valueOf(list.get(0).getMac() == null ? "" : list.get(0).getMac());
        } else if (LimitValueTableField.Max_excursion_limit.ordinal() == attributeName.getField().ordinal()) {
            return String.valueOf(list.get(0).getMaxExcursionLimit() == null ? "" :
                    list.get(0).getMaxExcursionLimit());
        } else if (LimitValueTableField.PC_STEL.ordinal() == attributeName.getField().ordinal()) {
            return String.valueOf(list.get(0).getPcStel() == null ? "" : list.get(0).getPcStel());
        } else if (LimitValueTableField.PC_TWA.ordinal() == attributeName.getField().ordinal()) {
            return String.valueOf(list.get(0).getPcTwa() == null ? "" : list.get(0).getPcTwa());
        } else if (LimitValueTableField.Peakcontactconcentration.ordinal() == attributeName.getField().ordinal()) {
            // Only PC-TWA feeds the peak value; for example, PC-TWA 2 gives "10.0".
            if (list.get(0).getPcTwa() != null) {
                //TWA*5
                return String.valueOf(list.get(0).getPcTwa().floatValue() * 5);
            }
            return "";
        }
        // Unmatched fields, including the dust-only total and respirable ones, give null.
        return null;
    }
}
