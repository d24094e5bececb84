/*
 * Collects bonus-item data for a batch of companies and scores each bonus item. loadRefData
 * queries company checks, functional-organization members, organizations and file records for all
 * companies at once. It then writes one row per company and field under item codes 11501 to 11505.
 * calcLoseScore reads those rows back by field name and returns a positive bonus for the given
 * item code, and template shows the boolean rows as yes/no text; itemTotalScore returns null. The
 * field-name and item-code constants tie the writing and reading sides together, so both sides
 * must change in step.
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyChangeRecordMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 加分项计算处理
 *
 */
@Service
public class NewExtraScoreCalcHandle implements NewScoreCalcHandle {

    @Autowired
    private OssClientBean ossBean;
    @Autowired
    private NewComplianceCompanyChangeRecordMapper recordMapper;
    @DubboReference
    private ICompanyService companyService;
    @DubboReference
    private ICompanyFunctionalOrganizationService functionalOrganizationService;
    @DubboReference
    private ICompanyFunctionalOrganizationMemberService functionalOrganizationMemberService;

    /**
     * The int copies of the item codes serve as switch labels in calcLoseScore. The Long copies
     * below are needed for Objects.equals in template, which would treat a Long argument and a
     * boxed Integer as unequal.
     */
    private static final int ID1 = 11501;
    private static final int ID2 = 11502;
    private static final int ID3 = 11503;
    private static final int ID4 = 11504;
    private static final int ID5 = 11505;
    private static final Long ID1L = 11501L;
    private static final Long ID2L = 11502L;
    private static final Long ID3L = 11503L;
    private static final Long ID4L = 11504L;
    private static final Long ID5L = 11505L;

    /**
     * Field names written by loadRefData and matched by calcLoseScore and template.
     */
    private static final String IS_JC_JK = "isJcJk";
    private static final String CERT_IS_EXPIRE_NUM = "certIsExpireNum";
    private static final String CERT_NO_EXPIRE_NUM = "certNoExpireNum";
    private static final String MAIN_PERSON_AS_FIRST_LEADER = "mainPersonAsFirstLeader";
    private static final String LEADER_PROVE_FILE_ID = "leaderProveFileId";
    private static final String LEADER_PROVE_FILE_NAME = "leaderProveFileName";
    private static final String LEADER_PROVE_FILE_URL = "leaderProveFileUrl";
    private static final String IS_COMPANY_TRAINING_BASE = "isCompanyTrainingBase";
    private static final String IS_CURRENT_YEAR_USE_THROUGH_TRAIN = "isCurrentYearUseThroughTrain";
    private static final String IS_CURRENT_YEAR_ACTIVELY_DO_ASSISTANT_WORK = "isCurrentYearActivelyDoAssistantWork";


    @Override
    public String support() {
        return "15";
    }

    @Override
    public BigDecimal itemTotalScore() {
        // Bonus items have no fixed total, so callers get null.
        return null;
    }

    @Override
    public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cidList, Map<String, Object> params) {
        // 是否有”两个中心“参与
        List<Long> jcJkCidList = companyService.judgeIsJcAndJk(cidList);
        // The isJcJk rows for all companies come first, built without a format, ahead of the
        // per-company rows added in the loop below.
        List<NewComplianceCompanyItemdata> result = cidList.stream().map(cid -> createItemData(cid, jcJkCidList.contains(cid))).collect(Collectors.toList());

        List<CompanyFunctionalOrganizationMember> memberList = functionalOrganizationMemberService.getComplianceMemberListByCidList(cidList, true);
        Map<Long, List<CompanyFunctionalOrganizationMember>> memberMap = memberList.stream().collect(Collectors.groupingBy(CompanyFunctionalOrganizationMember::getCid));

        List<CompanyFunctionalOrganization> funcOrgList = functionalOrganizationService.getFuncOrgListByCidList(cidList);
        // Proof-file details are resolved from the full organization list and keyed by company id
        // before the organizations are grouped.
        Map<Long, SysFileModel> funcOrgFileInfo = getFuncOrgFileInfo(funcOrgList);
        Map<Long, List<CompanyFunctionalOrganization>> funcOrgMap = funcOrgList.stream().collect(Collectors.groupingBy(CompanyFunctionalOrganization::getCid));

        // Each check returns the subset of companies that qualify; membership is then tested per
        // cid with List.contains, a linear scan.
        List<Long> trainBaseCidList = companyService.judgeIsCompanyTrainingBase(cidList);
        List<Long> throughTrainCidList = companyService.judgeIsCurrentYearUseThroughTrain(cidList);
        List<Long> assistantCidList = companyService.judgeIsCurrentYearActivelyDoAssistantWork(cidList);

        cidList.forEach(cid -> {
            List<CompanyFunctionalOrganizationMember> memList = memberMap.getOrDefault(cid, Collections.emptyList());
            // Validity comes from getIsValid, so the two counts always sum to the company's member
            // total, and a company without members gets 0 and 0.
            long isExpire = memList.stream().filter(m -> !this.getIsValid(m)).count();
            long noExpire = memList.stream().filter(this::getIsValid).count();
            // 证件无效人数
            encapsulateResult(cid, ID2L, CERT_IS_EXPIRE_NUM, isExpire, result);
            // 证件有效人数
            encapsulateResult(cid, ID2L, CERT_NO_EXPIRE_NUM, noExpire, result);

            List<CompanyFunctionalOrganization> foList = funcOrgMap.get(cid);
            // True when any of the company's organizations has the flag set to TRUE; a null flag
            // or no organizations gives false.
            boolean mainAsFirst = CollUtil.isNotEmpty(foList) ?
                    foList.stream().anyMatch(o -> o.getMainPersonAsFirstleader() != null && o.getMainPersonAsFirstleader())
                    : false;
            // 主要负责人是否为职业卫生管理体系第一责任人
            encapsulateResult(cid, ID2L, MAIN_PERSON_AS_FIRST_LEADER, mainAsFirst, result);
            SysFileModel file = funcOrgFileInfo.get(cid);
            // The three file rows are written only when one of the company's organizations has a
            // non-blank proof file id.
            if (file != null){
                // 第一责任人证明材料附件信息
                encapsulateResult(cid, ID2L, LEADER_PROVE_FILE_ID, file.getId(), result);
                encapsulateResult(cid, ID2L, LEADER_PROVE_FILE_NAME, file.getFileName(), result);
                encapsulateResult(cid, ID2L, LEADER_PROVE_FILE_URL, file.getOssUrl(), result);
            }
            // 是否为职业卫生培训基地
            boolean isCompanyTrainingBase = trainBaseCidList.contains(cid);
            encapsulateResult(cid, ID3L, IS_COMPANY_TRAINING_BASE, isCompanyTrainingBase, result);
            // 当年是否使用直通车培训
            boolean isCurrentYearUseThroughTrain = throughTrainCidList.contains(cid);
            encapsulateResult(cid, ID4L, IS_CURRENT_YEAR_USE_THROUGH_TRAIN, isCurrentYearUseThroughTrain, result);
            // 当年是否积极开展协助工作
            boolean isCurrentYearActivelyDoAssistantWork = assistantCidList.contains(cid);
            encapsulateResult(cid, ID5L, IS_CURRENT_YEAR_ACTIVELY_DO_ASSISTANT_WORK, isCurrentYearActivelyDoAssistantWork, result);
        });

        return result;
    }

    /**
     * Maps company id to a proof-file description. It gathers each organization's proof file id,
     * fetches all file records in one query (skipped when there are none), and builds id-to-name
     * and id-to-URL maps, with the URL taken from ossBean.getUrl on the stored path. Duplicate
     * file ids keep the last record.
     */
    private Map<Long, SysFileModel> getFuncOrgFileInfo(List<CompanyFunctionalOrganization> funcOrgList) {
        List<Long> fileIdList = new ArrayList<>();
        funcOrgList.forEach(org -> {
            String fileId1 = org.getMainPersonAsFirstleaderProvefiles();
            if (CharSequenceUtil.isNotBlank(fileId1)){
                fileIdList.add(Convert.toLong(fileId1));
            }
        });
        List<SysFileModel> fileList = fileIdList.isEmpty() ? Collections.emptyList() : recordMapper.selectFileInfoBatch(fileIdList);
        Map<Long, String> fileIdNameMap = fileList.stream().collect(Collectors.toMap(SysFileModel::getId, SysFileModel::getFileName, (a,b)->b));
        Map<Long, String> fileIdUrlMap = fileList.stream().collect(Collectors.toMap(SysFileModel::getId, file -> ossBean.getUrl(file.getOssUrl()), (a,b)->b));
        Map<Long, SysFileModel> cidFile = new HashMap<>();
        for (CompanyFunctionalOrganization org : funcOrgList) {
            String fileId = org.getMainPersonAsFirstleaderProvefiles();
            if (CharSequenceUtil.isNotBlank(fileId)){
                // Builds a fresh model per organization; an id missing from the query result
                // yields a null name and URL. When a company has several organizations with proof
                // files, the later one in the list overwrites the earlier.
                SysFileModel file = new SysFileModel();
                Long fileIdL = Convert.toLong(fileId);
                file.setId(fileIdL);
                file.setFileName(fileIdNameMap.get(fileIdL));
                file.setOssUrl(fileIdUrlMap.get(fileIdL));
                cidFile.put(org.getCid(), file);
            }
        }
        return cidFile;
    }

    /**
     * Staff type "1" is valid only with leaderCert 1, type "2" only with managerCert 1, and any
     * other type with either certificate equal to 1. Example: type "2" with leaderCert 1 and
     * managerCert 0 is not valid.
     */
    private boolean getIsValid(CompanyFunctionalOrganizationMember m) {
        boolean res;
        if ("1".equals(m.getOrgStaffType())) {
            if (m.getLeaderCert() == 1){
               res = true;
            } else {
                res = false;
            }
        } else if ("2".equals(m.getOrgStaffType())) {
            if (m.getManagerCert() == 1){
                res = true;
            } else {
                res = false;
            }
        } else {
            if (m.getLeaderCert() == 1 || m.getManagerCert() == 1){
                res = true;
            } else {
                res = false;
            }
        }
        return res;
    }

    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {

        // Empty input gives no bonus for any item.
        if (CollUtil.isEmpty(fieldsItemDataMap)) {
            return BigDecimal.ZERO;
        }

        // Despite the method name, this returns a positive bonus; unknown item codes give zero.
        switch (Convert.toInt(itemcodeId)) {
            case ID1:
                // 有两个中心参与，加2分
                boolean isJcJk = fieldsItemDataMap.entrySet().stream().anyMatch(e -> IS_JC_JK.equals(e.getKey()) && Convert.toBool(e.getValue().getResultData()));
                return isJcJk ? Convert.toBigDecimal("2") : BigDecimal.ZERO;
            case ID2:
                // 存在证件有效人员，且主要负责人为第一责任人，加1分
                boolean valid = fieldsItemDataMap.entrySet().stream().anyMatch(e -> CERT_NO_EXPIRE_NUM.equals(e.getKey()) && Convert.toInt(e.getValue().getResultData()) > 0);
                boolean main = fieldsItemDataMap.entrySet().stream().anyMatch(e -> MAIN_PERSON_AS_FIRST_LEADER.equals(e.getKey()) && Convert.toBool(e.getValue().getResultData()));
                return valid && main ? BigDecimal.ONE : BigDecimal.ZERO;
            case ID3:
                // 为职业卫生培训基地，加2分
                boolean isCompanyTrainingBase = fieldsItemDataMap.entrySet().stream().anyMatch(e ->IS_COMPANY_TRAINING_BASE.equals(e.getKey()) && Convert.toBool(e.getValue().getResultData()));
                return isCompanyTrainingBase ? Convert.toBigDecimal("2") : BigDecimal.ZERO;
            case ID4:
                // 当年使用直通车培训，加0.2分
                boolean isCurrentYearUseThroughTrain = fieldsItemDataMap.entrySet().stream().anyMatch(e ->IS_CURRENT_YEAR_USE_THROUGH_TRAIN.equals(e.getKey()) && Convert.toBool(e.getValue().getResultData()));
                return isCurrentYearUseThroughTrain ? Convert.toBigDecimal("0.2") : BigDecimal.ZERO;
            case ID5:
                // 当年积极开展协助工作，加0.3分
                boolean isCurrentYearActivelyDoAssistantWork = fieldsItemDataMap.entrySet().stream().anyMatch(e ->IS_CURRENT_YEAR_ACTIVELY_DO_ASSISTANT_WORK.equals(e.getKey()) && Convert.toBool(e.getValue().getResultData()));
                return isCurrentYearActivelyDoAssistantWork ? Convert.toBigDecimal("0.3") : BigDecimal.ZERO;
            default:
                return BigDecimal.ZERO;
        }

    }

    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {

        // 以下布尔字段显示为 是/否
        if ((Objects.equals(itemcodeId, ID1L) && Objects.equals(filedName, IS_JC_JK))
            || (Objects.equals(itemcodeId, ID2L) && Objects.equals(filedName, MAIN_PERSON_AS_FIRST_LEADER))
            || (Objects.equals(itemcodeId, ID3L) && Objects.equals(filedName, IS_COMPANY_TRAINING_BASE))
            || (Objects.equals(itemcodeId, ID4L) && Objects.equals(filedName, IS_CURRENT_YEAR_USE_THROUGH_TRAIN))
            || (Objects.equals(itemcodeId, ID5L) && Objects.equals(filedName, IS_CURRENT_YEAR_ACTIVELY_DO_ASSISTANT_WORK))) {
            // Only exact lowercase "true" and "false" are translated; any other text passes
            // through unchanged.
            switch (resultData) {
                case "true":
                    return "是";
                case "false":
                    return "否";
                default:
                    return resultData;
            }
        }

        return resultData;

    }

    /**
     * Builds the isJcJk row under item 11501. Unlike encapsulateResult it sets no format, and
     * Convert.toStr writes the flag as "true" or "false".
     */
    private NewComplianceCompanyItemdata createItemData(Long cid, boolean isJcJk) {
        return new NewComplianceCompanyItemdata()
                .setCid(cid)
                .setItemcodeId(ID1L)
                .setFieldName(IS_JC_JK)
                .setResultData(Convert.toStr(isJcJk));
    }

    /**
     * Appends one row with format 1 and stores a value of any type in its string form, so a count
     * of 3 becomes "3".
     */
    private static void encapsulateResult(Long cid, Long itemcodeId, String fieldName, Object fieldValue, List<NewComplianceCompanyItemdata> result) {
        result.add(new NewComplianceCompanyItemdata()
                .setCid(cid)
                .setItemcodeId(itemcodeId)
                .setFieldName(fieldName)
                .setResultData(Convert.toStr(fieldValue))
                .setFormat(1)
        );
    }


}
