/*
 * Builds bonus-item records for companies and scores them under two item codes, 11501 and 11502.
 * loadRefData writes one isJcJk record per company under 11501. Under 11502 it writes counts of
 * members with and without a valid certificate, whether any functional organization has its main
 * person as first leader, and, when present, the proof file's id, name and URL. calcLoseScore
 * returns 1 or 0 for each code, and template shows the two boolean fields as 是 or 否.
 * getCertListData separately serializes compliance-manager members to a JSON array.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyChangeRecordMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 加扣分项
 *
 */
@Service
public class ExtraScoreCalcHandle implements ScoreCalcHandle {

    @Autowired
    private OssClientBean ossBean;
    @Autowired
    private ComplianceCompanyChangeRecordMapper recordMapper;
    @DubboReference
    private ICompanyService companyService;
    @DubboReference
    private ICompanyFunctionalOrganizationService functionalOrganizationService;
    @DubboReference
    private ICompanyFunctionalOrganizationMemberService functionalOrganizationMemberService;

    /**
     * The int constants serve as switch case labels in calcLoseScore, since a Long cannot be a
     * case label. The Long twins below are written into records and compared with Objects.equals.
     */
    private static final int ID1 = 11501;
    private static final int ID2 = 11502;

    private static final Long ID1L = 11501L;
    private static final Long ID2L = 11502L;

    private static final String IS_JC_JK = "isJcJk";
    private static final String CERT_IS_EXPIRE_NUM = "certIsExpireNum"; // 证书已过期人数
    private static final String CERT_NO_EXPIRE_NUM = "certNoExpireNum"; // 证书未过期人数
    private static final String MAIN_PERSON_AS_FIRST_LEADER = "mainPersonAsFirstLeader"; // 主要负责人是否作为第一责任人
    private static final String LEADER_PROVE_FILE_ID = "leaderProveFileId"; // 证明文件id
    private static final String LEADER_PROVE_FILE_NAME = "leaderProveFileName"; // 证明文件名称
    private static final String LEADER_PROVE_FILE_URL = "leaderProveFileUrl"; // 证明文件url


    @Override
    public String support() {
        return "15";
    }

    @Override
    public BigDecimal itemTotalScore() {
        // Returns null instead of a fixed total.
        return null;
    }

    @Override
    public List<ComplianceCompanyItemdata> loadRefData(List<Long> cidList, Map<String, Object> params) {
        // The service returns the subset of ids it judges; List.contains then scans that subset
        // once per company.
        List<Long> jcJkCidList = companyService.judgeIsJcAndJk(cidList);
        List<ComplianceCompanyItemdata> result = cidList.stream()
                .map(cid -> createItemData(cid, jcJkCidList.contains(cid)))
                .collect(Collectors.toList());

        // Members and organizations are fetched once for all companies and grouped by cid. This
        // keeps the remote calls fixed in number rather than one per company.
        List<CompanyFunctionalOrganizationMember> memberList = functionalOrganizationMemberService.getComplianceMemberListByCidList(cidList, true);
        Map<Long, List<CompanyFunctionalOrganizationMember>> memberMap = memberList.stream()
                .collect(Collectors.groupingBy(CompanyFunctionalOrganizationMember::getCid));
        List<CompanyFunctionalOrganization> funcOrgList = functionalOrganizationService.getFuncOrgListByCidList(cidList);
        Map<Long, SysFileModel> funcOrgFileInfo = getFuncOrgFileInfo(funcOrgList);
        Map<Long, List<CompanyFunctionalOrganization>> funcOrgMap = funcOrgList.stream()
                .collect(Collectors.groupingBy(CompanyFunctionalOrganization::getCid));
        // 填充其他数据
        cidList.forEach(cid -> {
            List<CompanyFunctionalOrganizationMember> memList = memberMap.getOrDefault(cid, Collections.emptyList());
            // The two filters are complements, so each member is counted exactly once. Example:
            // three members with one failing getIsValid give isExpire 1 and noExpire 2.
            long isExpire = memList.stream().filter(m -> !getIsValid(m)).count();
            long noExpire = memList.stream().filter(this::getIsValid).count();
            // 证书已过期人数
            encapsulateResult(cid, CERT_IS_EXPIRE_NUM, isExpire, result);
            // 证书未过期人数
            encapsulateResult(cid, CERT_NO_EXPIRE_NUM, noExpire, result);

            List<CompanyFunctionalOrganization> foList = funcOrgMap.get(cid);
            // A null mainPersonAsFirstleader counts as false, and a company with no organizations
            // gets false.
            boolean mainAsFirst = CollUtil.isNotEmpty(foList) ? foList.stream()
                    .anyMatch(o -> o.getMainPersonAsFirstleader() != null && o.getMainPersonAsFirstleader())
                    : Boolean.FALSE;
            // 主要负责人是否作为第一责任人
            encapsulateResult(cid, MAIN_PERSON_AS_FIRST_LEADER, mainAsFirst, result);
            //返回文件信息
            SysFileModel file = funcOrgFileInfo.get(cid);
            if (file != null) {
                encapsulateResult(cid, LEADER_PROVE_FILE_ID, file.getId(), result);
                encapsulateResult(cid, LEADER_PROVE_FILE_NAME, file.getFileName(), result);
                encapsulateResult(cid, LEADER_PROVE_FILE_URL, file.getOssUrl(), result);
            }
        });
        return result;
    }

    /**
     * 按企业id获取职能组织中主要负责人作为第一责任人的证明文件信息
     */
    private Map<Long, SysFileModel> getFuncOrgFileInfo(List<CompanyFunctionalOrganization> funcOrgList) {
        // The first pass collects every file id, so file details come from one batch query instead
        // of one per organization.
        List<Long> fileIdList = new ArrayList<>();
        funcOrgList.forEach(org -> {
            String fileId = org.getMainPersonAsFirstleaderProvefiles();
            if (CharSequenceUtil.isNotBlank(fileId)) {
                fileIdList.add(Convert.toLong(fileId));
            }
        });
        // An empty id list skips the query entirely.
        List<SysFileModel> fileList = fileIdList.isEmpty() ? Collections.emptyList() : recordMapper.selectFileInfoBatch(fileIdList);
        // The (a, b) -> b merge keeps the last entry for a repeated file id instead of letting
        // toMap throw.
        Map<Long, String> fileIdNameMap = fileList.stream().collect(Collectors.toMap(SysFileModel::getId,
                SysFileModel::getFileName, (a, b) -> b));
        Map<Long, String> fileIdUrlMap = fileList.stream().collect(Collectors.toMap(SysFileModel::getId,
                file -> ossBean.getUrl(file.getOssUrl()), (a, b) -> b));
        Map<Long, SysFileModel> cidFile = new HashMap<>();
        for (CompanyFunctionalOrganization org : funcOrgList) {
            String fileId = org.getMainPersonAsFirstleaderProvefiles();
            if (CharSequenceUtil.isNotBlank(fileId)) {
                SysFileModel file = new SysFileModel();
                Long fileIdL = Convert.toLong(fileId);
                file.setId(fileIdL);
                file.setFileName(fileIdNameMap.get(fileIdL));
                file.setOssUrl(fileIdUrlMap.get(fileIdL));
                // If several organizations of one company have proof files, the one later in
                // funcOrgList overwrites the earlier in cidFile.
                cidFile.put(org.getCid(), file);
            }
        }
        return cidFile;
    }

    /**
     * Staff type "1" is judged by leaderCert alone and "2" by managerCert alone. Any other type
     * passes if either certificate value is 1.
     */
    private boolean getIsValid(CompanyFunctionalOrganizationMember m) {
        boolean res;
        if ("1".equals(m.getOrgStaffType())) {
            if (m.getLeaderCert() == 1) {
                res = true;
            } else {
                res = false;
            }
        } else if ("2".equals(m.getOrgStaffType())) {
            if (m.getManagerCert() == 1) {
                res = true;
            } else {
                res = false;
            }
        } else {
            if (m.getLeaderCert() == 1 || m.getManagerCert() == 1) {
                res = true;
            } else {
                res = false;
            }
        }
        return res;
    }

    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // A null or empty map scores 0 for both item codes.
        if (CollUtil.isEmpty(fieldsItemDataMap)) {
            return BigDecimal.ZERO;
        }
        switch (Convert.toInt(itemcodeId)) {
            case ID1: // 11501
                // Scanning the entries is equivalent to looking up isJcJk; Convert.toBool turns
                // "true" into true.
                boolean isJcJk = fieldsItemDataMap.entrySet().stream().anyMatch(e -> IS_JC_JK.equals(e.getKey())
                        && Convert.toBool(e.getValue().getResultData()));
                return isJcJk ? BigDecimal.ONE : BigDecimal.ZERO;
            case ID2: // 11502
                // 判断是否至少有一名证书未过期的人员 且 主要负责人作为第一责任人
                boolean valid = fieldsItemDataMap.entrySet().stream()
                        .anyMatch(e -> CERT_NO_EXPIRE_NUM.equals(e.getKey()) && Convert.toInt(e.getValue().getResultData()) > 0);
                boolean main = fieldsItemDataMap.entrySet().stream()
                        .anyMatch(e -> MAIN_PERSON_AS_FIRST_LEADER.equals(e.getKey()) && Convert.toBool(e.getValue().getResultData()));
                return valid && main ? BigDecimal.ONE : BigDecimal.ZERO;
            default:
                return BigDecimal.ZERO;
        }
    }

    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {
        // Only isJcJk under 11501 and mainPersonAsFirstLeader under 11502 are translated; count,
        // file and other fields pass through unchanged.
        if ((Objects.equals(itemcodeId, ID1L) && Objects.equals(filedName, IS_JC_JK))
                || (Objects.equals(itemcodeId, ID2L) && Objects.equals(filedName, MAIN_PERSON_AS_FIRST_LEADER))) {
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
     * Keeps only members flagged as compliance managers and emits name, staff type label, raw
     * leaderCert value and a data-source label for each. Source codes 1, 2 and 4 share one label,
     * 3 and 5 each get their own, and any other code gives an empty string.
     */
    public String getCertListData(List<CompanyFunctionalOrganizationMember> memList) {
        List<CompanyFunctionalOrganizationMember> mList = memList.stream().filter(CompanyFunctionalOrganizationMember::getIsComplianceManager).collect(Collectors.toList());
        List<Map<String, Object>> list = new ArrayList<>();
        for (CompanyFunctionalOrganizationMember m : mList) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", m.getStaffName());
            map.put("staffType", getMemberTypeName(m.getMemberType()));
            map.put("expire", m.getLeaderCert());
            String dataType;
            switch (Convert.toInt(m.getLeaderDataSource())) {
                case 1:
                case 2:
                case 4:
                    dataType = "其他来源";
                    break;
                case 3:
                    dataType = "浙里卫企";
                    break;
                case 5:
                    dataType = "万达仓-杭州培训";
                    break;
                default:
                    dataType = "";
            }
            map.put("dataType", dataType);
            list.add(map);
        }
        return JSON.toJSONString(list);
    }

    /**
     * 创建ComplianceCompanyItemdata对象
     *
     * @param cid    企业id
     * @param isJcJk isJcJk字段的值
     * @return ComplianceCompanyItemdata
     */
    private ComplianceCompanyItemdata createItemData(Long cid, boolean isJcJk) {
        // isJcJk is stored as "true" or "false" via Convert.toStr, which template and
        // calcLoseScore later read back.
        return new ComplianceCompanyItemdata()
                .setCid(cid)
                .setItemcodeId(ID1L)
                .setFieldName(IS_JC_JK)
                .setResultData(Convert.toStr(isJcJk));
    }

    /**
     * 封装结果到指定的列表中。
     *
     * @param cid        企业的ID
     * @param fieldName  要封装的字段名称
     * @param fieldValue 要封装的字段值
     * @param result     与相关数据关联的itemdata列表
     * @see ComplianceCompanyItemdata
     */
    private static void encapsulateResult(Long cid, String fieldName, Object fieldValue, List<ComplianceCompanyItemdata> result) {
        // Every record made here is filed under item code 11502 with format 1. The value is
        // stringified, so a count of 2L becomes "2".
        result.add(new ComplianceCompanyItemdata()
                .setCid(cid)
                .setItemcodeId(ID2L)
                .setFieldName(fieldName)
                .setResultData(Convert.toStr(fieldValue))
                .setFormat(1));
    }

    /**
     * Code 1 yields 专职 and 2 yields 兼职; null or any other code yields an empty string.
     */
    private String getMemberTypeName(Byte memberType) {
        if (memberType == null) {
            return "";
        }
        switch (memberType) {
            case 1:
                return "专职";
            case 2:
                return "兼职";
            default:
                return "";
        }
    }


    /**
     * True only when every named field is present and parses as an int; non-numeric text throws
     * NumberFormatException from Integer.parseInt instead of returning false. With no field names,
     * allMatch returns true.
     */
    private static boolean isItemComplete(Map<String, String> dataMap, String... fields) {
        return Stream.of(fields).allMatch(f ->
                Optional.ofNullable(dataMap.get(f)).map(Integer::parseInt).orElse(null) != null);
    }
}
