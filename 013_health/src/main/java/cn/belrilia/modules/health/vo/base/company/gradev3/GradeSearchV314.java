/*
 * Carries the search filters for company grade queries as a serializable Lombok bean, with
 * accessors generated for each field. Two getters are hand-written and derive reason-code lists
 * from the comma-separated enterDecReason string and enterDecYear instead of returning their
 * stored fields, so both lists follow whatever those two strings hold at call time.
 */
package cn.belrilia.modules.health.vo.base.company.gradev3;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;

@Data
public class GradeSearchV314 implements Serializable {
    private Integer type;
    private Integer subType;
    private Integer gradeLevel;
    private Integer evaluateType;
    private Integer riskClassify;
    private Long areaId;
    private Byte areaLevel;
    private Long orgAreaId;
    private Byte orgAreaLevel;
    private Boolean noEvaluate;
    private Boolean hasNewRiskData;
    private Boolean onlySelfReport;
    private Boolean majorCheckTarget;
    private Boolean onlyThislevel;
    private Boolean byInduCollect;
    private Boolean noOccType;
    private Boolean suggestFollow;
    private Integer check;
    private Integer checkState;
    private String microCheckState;
    private Integer selfSubmitState;
    private Integer riskSubmitState;
    private Integer evaluateSubmitState;
    private String companyName;
    /**
     * Starts as false rather than null, unlike most of the Boolean filters here.
     */
    private Boolean containUnEvaluate = false;
    private Boolean containLess3Result;
    private Byte dataRange;
    private Byte businessState;
    private String impIndustry;
    private Byte isBest;
    private Integer gradeYear;
    /**
     * Starts at 0 rather than null.
     */
    private Integer calcBelongType = 0;
    private Integer isNewDeclared;
    private Integer onlyLaborDispatch;
    private String pickupCount3;
    private String organizationId;
    private String orgTreePath;
    private List orgIdList;
    private Byte scale;
    private List<Byte> scales;
    private Integer companyCreateDate;
    private String gradeSource;
    private Date companyCreateDateStart;
    private Date companyCreateDateEnd;
    private String importBatchNo;
    private String importBatchNoMonth;
    private Integer isFcImportanceCompany;
    private String addDeclareCompany;//是否一次申报

    private Boolean batchSubRegionSearch;

    /**
     * 变更原因，多选英文逗号分割，如1,2,3,4
     */
    private String enterDecReason;

    /**
     * Lombok still generates setters for this field and the next, but the hand-written getters
     * below ignore them and recompute from enterDecReason.
     */
    private List<Long> enterDecReasonList;
    private List<Long> specialEnterDecReasonList;

    /**
     * 数字年份
     */
    private String enterDecYear;

    private Boolean isFlawDetection;

    private String creditSuperviseSource;

    public List<Long> getEnterDecReasonList() {
        // Duplicates such as "1,1,2" collapse in the set, and an empty result makes the getter
        // return null, not an empty list.
        Set<Long> enterDecReasonSet = CommonUtil.str2LongSet(enterDecReason, ",");
        if (CollUtil.isEmpty(enterDecReasonSet)) {
            return null;
        }
        // Code 1 is dropped when the year is "2024", and code 7 is added when the year is "2023"
        // or blank. For example, "1,3" with no year gives 1, 3 and 7, while any other year leaves
        // the set unchanged.
        if (enterDecReasonSet.contains(1L)) {
            if (Objects.equals(enterDecYear, "2024")) {
                enterDecReasonSet.remove(1L);
            } else if (Objects.equals(enterDecYear, "2023") || StringUtils.isBlank(enterDecYear)) {
                enterDecReasonSet.add(7L);
            }
        }
        // Element order follows the set's iteration order, which the parse call decides.
        return enterDecReasonSet.stream().collect(Collectors.toList());
    }

    public List<Long> getSpecialEnterDecReasonList() {
        Set<Long> enterDecReasonSet = CommonUtil.str2LongSet(enterDecReason, ",");
        if (CollUtil.isEmpty(enterDecReasonSet)) {
            return null;
        }
        // Returns code 1 alone in exactly the case where the first getter removes it, so the two
        // lists split that code between them. Every other input yields null, and the list from
        // Arrays.asList has a fixed size.
        if (enterDecReasonSet.contains(1L) && Objects.equals(enterDecYear, "2024")) {
            return Arrays.asList(1L);
        }
        return null;
    }

}
