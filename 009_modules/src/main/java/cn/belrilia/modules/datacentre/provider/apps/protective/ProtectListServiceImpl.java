/*
 * Looks up protective-equipment records and recommends breathing protection from selected harm
 * factors, all in read-only transactions. getByClassId copies each valid entry for one class into
 * a separate model type. getProtectModelByHarm either returns fixed hypoxia advice, or fetches
 * each distinct harm id's limits from the risk-factor provider, adjusts the STEL values, scores
 * every factor with setHarmNum, and keeps the largest positive score. That factor's values and
 * every harm id are then passed to the mapper's respirator query, and the score picks the advice
 * text. The merge helpers combine two protect lists by PPE id.
 */
package cn.belrilia.modules.datacentre.provider.apps.protective;

import cn.belrilia.modules.datacentre.dao.apps.protective.ProtectListMapper;
import cn.belrilia.modules.datacentre.entity.apps.protective.ProtectList;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectListModel;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectModel;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectSechModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmInfoModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmInfoSeachModel;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IRiskFactorsProvideByPlatformService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.common.util.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * provider-服务接口实现-护具管理
 */
@DubboService(version = "3.3.0")
@Transactional(readOnly = true)
public class ProtectListServiceImpl extends ZYJBaseServiceImpl<ProtectListMapper, ProtectList> implements IProtectListService {
    @Autowired
    IRiskFactorsProvideByPlatformService riskFactorsProvideByPlatformService;

    // region 条件查询
    @Override
    public List<cn.belrilia.modules.datacentre.model.entity.protect.ProtectList> getByClassId(Long classId) {
        // Never returns null; with no matching rows the list is empty.
        List<cn.belrilia.modules.datacentre.model.entity.protect.ProtectList> list = new ArrayList<>();
        //条件查询
        Example example = new Example(ProtectList.class);
        // Rows flagged invalid are excluded, so soft-deleted entries never reach callers.
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("classId", classId);
        List<ProtectList> protectLists = getListByExample(example);
        if (protectLists != null && protectLists.size() > 0) {
            protectLists.forEach(item -> {
                cn.belrilia.modules.datacentre.model.entity.protect.ProtectList protect = new cn.belrilia.modules.datacentre.model.entity.protect.ProtectList();
                // The entity and model share property names, so copyProperties moves each field
                // without per-field mapping.
                BeanUtils.copyProperties(item, protect);
                list.add(protect);
            });
        }
        return list;
    }
    // endregion

    // region 根据有害因素进行查询
    public ProtectModel getProtectModelByHarm(ProtectSechModel model) {
        if(model == null){
            throw new ServiceException("查询参数为null");
        }
        // Hypoxia ends the search before any harm validation: the result has no list and no harm
        // number, only the advice.
        if(model.getIsHypoxia()){
            ProtectModel pModel = new ProtectModel();
            pModel.setMaxHarmNum(null);
            pModel.setIsHypoxia(true);
            pModel.setTips("根据GB/T 18664-2002中的要求，缺氧环境下不论是否存在有害因素，均视为立即威胁生命和健康（IDLH）环境。我们推荐您使用最高级别的呼吸防护用品，购买时请咨询厂商选择相应的商品：</br>1.非爆炸环境时，配备携气正压式氧气呼吸器（爆炸环境时，配备携气正压式空气呼吸器）</br>2.在佩戴携气式辅助逃生呼吸防护用品前提下，配备供气正压式呼吸器（全面罩和送气头罩）");
            return pModel;
        }
        if(model.getList() == null){
            throw new ServiceException("请选择危害因素！");
        }
        List<HarmInfoSeachModel> harms = model.getList();
        Map<Long, HarmInfoModel> harmTypeValue = new HashMap<Long, HarmInfoModel>();
        for(HarmInfoSeachModel seach : harms){
            Long harmId = seach.getHarmId();
            // Null ids are skipped, and a repeated id keeps the first entry's data, so each factor
            // is fetched and scored once.
            if(harmId == null || harmTypeValue.get(harmId) != null){
                continue;
            }
            HarmInfoSeachModel newSearch = new HarmInfoSeachModel();
            BeanUtils.copyProperties(seach, newSearch);
            HarmInfoModel info = riskFactorsProvideByPlatformService.getHarmInfoById(newSearch);
            //总尘STEL按TWA*2计算，呼吸性粉尘STEL放大1.4倍
            if(info.getTwaTotal() != null){
                // Total-dust STEL is derived as TWA × 2 and overwrites any stored value, e.g. a
                // TWA of 4 gives a STEL of 8.
                BigDecimal stelTotal = new BigDecimal(info.getTwaTotal().doubleValue()).multiply(new BigDecimal(2));
                info.setStelTotal(stelTotal.doubleValue());
            }
            if(info.getStelRespirabel() != null){
                // The respirable STEL is scaled on its own stored value, e.g. 2.0 becomes 2.8; the
                // result goes back through double, so binary rounding may remain.
                BigDecimal stelRespirabel = new BigDecimal(info.getStelRespirabel().doubleValue()).multiply(new BigDecimal(1.4));
                info.setStelRespirabel(stelRespirabel.doubleValue());
            }
            // Scoring runs after the STEL adjustment, but setHarmNum reads neither adjusted field.
            setHarmNum(info);
            harmTypeValue.put(harmId, info);
        }

        Double maxHarmNum = 0d;
        HarmInfoModel harmInfo = null;
        for(HarmInfoModel info : harmTypeValue.values()){
            Double harmNum = info.getHarmNum();
            // Only strictly greater positive scores replace the leader, so among equal scores the
            // one seen first wins, and HashMap iteration order is not the input order. If every
            // score is 0, harmInfo stays null and maxHarmNum stays 0.
            if(harmNum > 0 && harmNum > maxHarmNum){
                maxHarmNum = harmNum;
                harmInfo = info;
            }
        }
        //合并
        HarmInfoModel harmInfoPlatform = new HarmInfoModel();
        // With no leading factor the mapper gets an otherwise empty model carrying only the harm
        // id list.
        if(harmInfo != null){
            BeanUtils.copyProperties(harmInfo, harmInfoPlatform);
        }
        harmInfoPlatform.setHarmIdList(new ArrayList<Long>(harmTypeValue.keySet()));
        List<ProtectListModel> protects = this.dao.selectBreathProtects(harmInfoPlatform);
        ProtectModel pModel = new ProtectModel();
        pModel.setList(protects);
        pModel.setMaxHarmNum(maxHarmNum);
        pModel.setIsHypoxia(false);
        // The advice follows the score: exactly 0, above 0 up to 1, or above 1. Only the last
        // shows the number, formatted with two decimals, e.g. 3.456 shows as "3.46".
        if(maxHarmNum == 0){
            pModel.setTips("您输入的有害因素浓度为零，根据GB/T 18664-2002可不佩戴呼吸防护用品，但是由于检测结果不能代表生产全过程，若生产过程中存在有可能产生有害因素危害的意外情况，建议您为员工选配防护用品，购买时请咨询厂商选择适合的呼吸防护用品。");
        }
        else if(maxHarmNum <= 1){
            pModel.setTips("您输入的有害因素浓度根据计算所得危害因数≤1，根据GB/T 18664-2002可不佩戴呼吸防护用品，但是：</br>1.通常的做法是危害因数大于0.5就要佩戴防护用品；</br>2.由于检测结果不能代表生产全过程，若生产过程中存在有可能导致有害因素超标的意外情况，建议您为员工选配防护用品，购买时请咨询厂商选择适合的呼吸防护用品。");
        }else if(maxHarmNum > 1){
            pModel.setTips("您输入的有害因素浓度根据计算所得危害因数最大值为" + new DecimalFormat("#.00").format(maxHarmNum) + ",根据GB/T 18664-2002中的要求，为您推荐如下PPE，请根据实际情况选择，购买时请咨询厂商选择适合的呼吸防护用品：");
        }
        return pModel;
    }

    /**
     * Stores on the model the largest of its five limit values (MAC, STEL, TWA, respirable TWA,
     * total TWA), floored at 0. For example, MAC null, STEL 3 and TWA 1.2 give 3.
     */
    private void setHarmNum(HarmInfoModel harmInfo){
        Double max = 0d;
        if(harmInfo == null){ return; }
        logger.info(harmInfo);
        // With no limits at all the score defaults to 1.5, which is above 1 and so counts as a
        // factor that needs protection.
        if(harmInfo.getMac() == null && harmInfo.getStel() == null && harmInfo.getTwa() == null &&
                harmInfo.getTwaRespirabel() == null && harmInfo.getTwaTotal() == null){
            max = 1.5d;
            harmInfo.setHarmNum(max);
            return;
        }
        if(harmInfo.getMac() != null && harmInfo.getMac() > max){ max = harmInfo.getMac(); }
        if(harmInfo.getStel() != null && harmInfo.getStel() > max){ max = harmInfo.getStel(); }
        if(harmInfo.getTwa() != null && harmInfo.getTwa() > max){ max = harmInfo.getTwa(); }
        if(harmInfo.getTwaRespirabel() != null && harmInfo.getTwaRespirabel() > max){ max = harmInfo.getTwaRespirabel(); }
        if(harmInfo.getTwaTotal() != null && harmInfo.getTwaTotal() > max){ max = harmInfo.getTwaTotal(); }
        harmInfo.setHarmNum(max);
    }

    /**
     * Mutates all in place: items with a new PPE id are appended by reference, while an id already
     * present only merges its other-type text into the existing item.
     */
    private void mergeProtects(List<ProtectListModel> all, List<ProtectListModel> needMerges){
        if(needMerges == null || needMerges.size() == 0){
            return;
        }
        for(ProtectListModel p : needMerges){
            String ppeId = p.getPpeId();
            // Items without a PPE id are dropped because they cannot be matched.
            if(StringUtils.isEmpty(ppeId)){
                continue;
            }
            ProtectListModel alreadyExist = getProtectByPPEId(ppeId, all);
            if(alreadyExist == null){
                all.add(p);
            }
            else{
                //如果已经存在，则合并其他中 的类型
                alreadyExist.setOther(setLX(alreadyExist.getOther(), p.getOther()));
            }
        }
    }

    /**
     * Joins type labels with "+" unless addition already occurs as a substring of current, e.g.
     * "A" plus "B" gives "A+B". Because the check is a substring match, "AB" plus "A" stays "AB".
     */
    private String setLX(String current, String addition){
        String result = current;
        if(StringUtils.isEmpty(addition)){
            return result;
        }
        if(StringUtils.isEmpty(current)){
            result = addition;
        }
        else if(current.indexOf(addition) < 0){
            result += ("+" + addition);
        }
        return result;
    }

    /**
     * Linear search returning the first item with that PPE id, or null; ppeId is non-empty because
     * the caller checks it.
     */
    private ProtectListModel getProtectByPPEId(String ppeId, List<ProtectListModel> all){
        for(ProtectListModel candidate : all){
            if(ppeId.equals(candidate.getPpeId())){
                return candidate;
            }
        }
        return null;
    }
    // endregion
}
