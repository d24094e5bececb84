/*
 * Serves protective-equipment records as a Dubbo service, with a read-only transaction by default
 * and a write transaction only for adding an item. Paged and plain listing, equipment lookups by
 * work post or hazard, and the category list all pass straight through to the mapper or the
 * category service. The main flow, getProtectByBreathHarm, resolves each submitted hazard through
 * the risk-factor service and scores it with setHarmNum. It keeps the highest-scoring hazard per
 * category code and fetches breathing equipment for each. Results are merged without duplicate
 * ppeIds by mergeProtects, and a tip is chosen from the top score.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.enums.apps.ProtectClassifyEnum;
import cn.belrilia.modules.health.dao.work.shield.ProtectListMapper;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ProtectQuery;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleHarm;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.work.shield.IProtectListClassService;
import cn.belrilia.modules.health.service.work.shield.IProtectListService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ProtectListServiceImpl extends BaseServiceImpl<ProtectListMapper, ProtectList> implements IProtectListService {


    @Autowired
    IProtectListClassService protectListClassService;

    @Autowired
    IOccupationalRiskFactorsService harmService;


    /**
     * Null arguments yield an empty page. PageHelper.startPage only affects the next query on this
     * thread, so getList must run directly after it.
     */
    public PageInfo<ProtectList> getPage(JqGridParam gparam, ProtectQuery query) {
	    List<ProtectList> list;
	    PageInfo<ProtectList> listPage = new PageInfo();
        if (gparam == null || query == null) {
            return listPage;
        }

        int page = gparam.getPage();
        int rows = gparam.getRows();
        PageHelper.startPage(page, rows);
        list = getList(query);
        return new PageInfo(list);
	}

	@Override
    public List<ProtectList> getList(ProtectQuery query) {
        return dao.selectByQuery(query);
	}

    public List<ShieldWorkRelation> getShieldInfosByWorkId(Long workId, Long cid, String harmNum) {
        // Returns null when any key is missing or harmNum parses to zero. A non-numeric harmNum
        // makes Double.parseDouble throw NumberFormatException.
        if (workId == null || cid == null || StringUtils.isEmpty(harmNum) || Double.parseDouble(harmNum) == 0) {
            return null;
        }
        return dao.getShieldInfosByWorkId(workId, cid, harmNum);
    }

    public List<ProtectListClass> getProtectClassList() {
        return protectListClassService.getList();
    }

    /**
     * Returns the same object, filled with a tip and a merged equipment list. It is unchanged when
     * it has no rule id or no hazards.
     */
    public ShieldEquipRuleHarm getProtectByBreathHarm(ShieldEquipRuleHarm ruleHarm) {
        if (ruleHarm == null || ruleHarm.getShieldEquipRuleId() == null) {
            return ruleHarm;
        }
        Long ruleId = ruleHarm.getShieldEquipRuleId();
        List<HarmfactorWorkInfo> harms = ruleHarm.getHarms();
        if (harms == null || harms.size() == 0) {
            return ruleHarm;
        }
        // 以paramCode做key，value存储该分类下危害因数最大的harm信息；QT开头的其它类单独合并处理。
        Map<String, HarmfactorWorkInfo> harmTypeValue = new HashMap<>();
        // Ids of hazards whose code starts with QT are not scored. They are looked up together
        // after the scored categories.
        List<Long> otherTypeIds = new ArrayList<>();
        String idlhTips = null;
        for (HarmfactorWorkInfo harm : harms) {
            Long harmId = harm.getHarmId();
            if (harmId == null) {
                continue;
            }
            String paramCode = harm.getParamCode();
            if (StringUtils.isEmpty(paramCode)) {
                // 没有分类代码跳过
                continue;
            }
            if (paramCode.startsWith("QT")) {
                otherTypeIds.add(harmId);
                // 其它类放入集合，后面单独处理
                continue;
            }
            // The looked-up info, not the submitted hazard, is scored and kept. Scoring must
            // happen before the comparison below reads harmNum.
            HarmfactorWorkInfo harmInfo = harmService.getHarmInfoById(harm);
            setHarmNum(harmInfo);
            HarmfactorWorkInfo result = harmTypeValue.get(paramCode);
            // Only a strictly higher score replaces the stored entry, so on a tie the first one
            // stays. Example: two hazards with one code scoring 0.8 and 2.5 keep 2.5.
            if (result == null || result.getHarmNum() < harmInfo.getHarmNum()) {
                harmInfo.setRuleId(ruleId);
                harmTypeValue.put(paramCode, harmInfo);
            }

            // 当接触浓度大于等于IDLH
            if (harmInfo.getIdlh() != null && harmInfo.getHarmNum() >= harmInfo.getIdlh()) {
                idlhTips = "根据GB/T 18664-2002中的要求，环境中污染物浓度超过IDLH浓度，此环境为立即威胁生命和健康（IDLH）环境。我们将为您配置最高级别的呼吸防护用品，请根据您的实际情况选择，购买时请咨询厂商！";
            }
        }
        List<ProtectList> all = new ArrayList<>();
        double maxHarmNum = 0d;
        // 先处理非其它类
        for (HarmfactorWorkInfo value : harmTypeValue.values()) {
            double harmNum = value.getHarmNum();
            if (harmNum <= 0d) {
                continue;
            }
            if (harmNum > maxHarmNum) {
                maxHarmNum = harmNum;
            }
            List<ProtectList> protects = dao.getBreathProtects(value);
            if (protects == null || protects.size() == 0) {
                continue;
            }
            mergeProtects(all, protects);
        }

        // The tip follows the top score. No scored categories plus some QT hazards gives the
        // general tip. A top score of 0 gives the zero tip, 0.4 gives the below-one tip, and 2.5
        // is quoted in the last tip.
        if (harmTypeValue.isEmpty() && otherTypeIds.size() > 0) {
            // 只有其它类时的提示信息
            ruleHarm.setHarmTips("根据国家相关标准，为您推荐如下PPE，请根据实际情况选择，购买时请咨询厂商选择合适的呼吸防护用品：");
        } else if (maxHarmNum == 0) {
            ruleHarm.setHarmTips(
                    "您的职业病危害因数浓度为零，根据国家标准可不佩戴，但是由于检测结果不能代表生产全过程，"
                            + "若生产过程中存在有可能导致产生职业病危害或危害超标的意外情况，建议您为员工选配防护用品。"
                            + "请咨询厂商购买适合的呼吸防护用品。"
            );
        } else if (maxHarmNum < 1) {
            ruleHarm.setHarmTips(
                    "您的职业病危害因素浓度根据计算所得危害因数小于1，根据国家标准不强制佩戴，但是："
                            + "</br>1.通行的做法是危害因数大于0.5就要佩戴防护用品；"
                            + "</br>2.由于检测结果不能代表生产全过程，若生产过程中存在有可能导致超标的意外情况，建议您为员工选配防护用品。"
                            + "请咨询厂商购买适合的呼吸防护用品"
            );
        } else if (maxHarmNum >= 1) {
            // 用计算到的最大值
            ruleHarm.setHarmTips("您的职业病危害因素浓度根据计算所得危害因数最大值为" + maxHarmNum + "，根据GB/T 18664-2002中的要求，"
                    + "为您推荐如下PPE，请根据实际情况选择，购买时请咨询厂商选择适合的呼吸防护用品：");
        }
        if (idlhTips != null) {
            ruleHarm.setHarmTips(idlhTips);
        }
        ruleHarm.setProtects(all);

        if (otherTypeIds.size() == 0) {
            return ruleHarm;
        }
        // QT equipment is appended to the same list after the scored results, so an item already
        // present only has its other field merged.
        List<ProtectList> otherProtects = dao.getOtherBreathProtects(otherTypeIds);
        if (otherProtects == null || otherProtects.size() == 0) {
            return ruleHarm;
        }
        mergeProtects(all, otherProtects);
        ruleHarm.setProtects(all);

        return ruleHarm;
    }

    // 合并防护用品
    private void mergeProtects(List<ProtectList> all, List<ProtectList> needMerges) {
	    // Items without a ppeId are dropped. For a repeated ppeId, the first object added is kept
	    // and changed in place. Each lookup scans the whole list.
	    if (needMerges == null || needMerges.size() == 0) {
	        return;
        }
        for (ProtectList p : needMerges) {
            String ppeId = p.getPpeId();
            if (StringUtils.isEmpty(ppeId)) {
                continue;
            }
            ProtectList alreadyExist = getProtectByPPEId(ppeId, all);
            if (alreadyExist == null) {
                all.add(p);
            }
            else {
                // 相同ppeId已存在时，合并other字段
                alreadyExist.setOther(setLX(alreadyExist.getOther(), p.getOther()));
            }
        }
    }

    // 合并类型，去重并相加
    private String setLX(String current, String added) {
	    // The string is wrapped in plus signs so that only whole parts match. Example: "A+B" plus
	    // "B" stays "A+B", and plus "C" becomes "A+B+C". "A" is not found inside "AB".
	    String result = current;
	    if (StringUtils.isEmpty(added)) {
	        return result;
        }
	    if (StringUtils.isEmpty(current)) {
	        // 如果当前元素为空
	        result = added;
	    } else if (("+" + current + "+").indexOf("+" + added + "+") < 0){
	        // 如果当前已有元素不包含添加进来的元素则进行合并
            result = result + "+" + added;
        }
	    return result;
    }

    // 根据ppeId从ProtectList集合中获取相应对象
    private ProtectList getProtectByPPEId(String ppeId, List<ProtectList> all) {
        for (ProtectList item : all) {
            if (ppeId.equals(item.getPpeId())) {
                return item;
            }
        }
        return null;
    }

	// 取MAC、STEL、TWA、粉尘TWA、总粉尘TWA中的最大值存入harmNum字段，如果都为空，harmNum设置为1
    private void setHarmNum(HarmfactorWorkInfo harmInfo) {
	    // Null fields are skipped and the maximum starts at 0, so values of zero or less give 0.
	    // Example: mac null, stel 3.0 and twa 1.2 give harmNum 3.0.
	    double max = 0d;
	    if (harmInfo == null) {
	        return;
        }
        if (harmInfo.getMac() == null && harmInfo.getStel() == null && harmInfo.getTwa() == null &&
                harmInfo.getTwaRespirable() == null && harmInfo.getTwaTotal() == null) {
            max = 1d;
            harmInfo.setHarmNum(max);
            return;
        }
	    // 1.MAC
        if (harmInfo.getMac() != null && harmInfo.getMac() > max) {
            max = harmInfo.getMac();
        }
        // 2.STEL
        if (harmInfo.getStel() != null && harmInfo.getStel() > max) {
            max = harmInfo.getStel();
        }
        // 3.TWA
        if (harmInfo.getTwa() != null && harmInfo.getTwa() > max) {
            max = harmInfo.getTwa();
        }
        // 4.粉尘TWA
        if (harmInfo.getTwaRespirable() != null && harmInfo.getTwaRespirable() > max) {
            max = harmInfo.getTwaRespirable();
        }
        // 5.总粉尘TWA
        if (harmInfo.getTwaTotal() != null && harmInfo.getTwaTotal() > max) {
            max = harmInfo.getTwaTotal();
        }
        harmInfo.setHarmNum(max);
    }

    public List<ProtectList> getRecommendShieldInfos(List<Long> harmIds, List<Long> dangerIds, Long ruleId) {
	    // Returns null only when both id lists are empty. If just one list is empty, it is still
	    // passed to the mapper.
	    if ((harmIds == null || harmIds.size() == 0) && (dangerIds == null || dangerIds.size() == 0)) {
	        return null;
        }
	    return dao.getRecommendShieldInfos(harmIds, dangerIds, ruleId);
    }

    @Transactional
    public ProtectList addProtectList(ProtectList protectList) {
	    // A missing class id or a blank name returns null without touching the database.
	    if (protectList.getClassId() == null || StringUtils.isBlank(protectList.getProName())) {
	        return null;
        }
	    // 新增的防护用品使用固定格式的ppeId
        protectList.setPpeId("0" + protectList.getClassId() + "0199");
        protectList.setProClass(ProtectClassifyEnum.getName(protectList.getClassId()));
        // 按所属单位cid、名称proName和分类classId做重复校验
        Example example = new Example(ProtectList.class);
        example.createCriteria().andEqualTo("cid", protectList.getCid()).andEqualTo("proName",
                protectList.getProName()).andEqualTo("classId", protectList.getClassId());
        // A match on cid, name and class returns the stored row instead of inserting one. The
        // ppeId and class name were already set on the argument anyway.
        List<ProtectList> already = dao.selectByExample(example);
        if (CollectionUtils.isNotEmpty(already)) {
            // 已存在则直接返回第一条
            return already.get(0);
        }
        dao.insertSelective(protectList);
        return protectList;
    }

    @Override
    public Map<String, String> getAllNameAndIdMap(){
        List<ProtectList> list = dao.getAll();

        System.out.println(list.stream().map(ProtectList::getProName).collect(Collectors.joining(",")));
        // The merge function keeps the first id when two items share a name.
        return list.stream().collect(Collectors.toMap(ProtectList::getProName, v -> v.getId().toString(), (o1, o2) -> o1));
    }

}
