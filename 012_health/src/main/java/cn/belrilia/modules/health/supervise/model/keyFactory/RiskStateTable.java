/*
 * A serializable data holder for one administrative area's hazard-control statistics: the area's
 * identity and parent, company counts, completion and inspection rates stored as Double, and a
 * percentage text form of each rate. Lombok supplies the constructor, the chained setters, the
 * remaining getters and toString. equals and hashCode are written out to cover every field,
 * including isValid, which is declared after them. The four rate-text getters build their value
 * from the matching Double when it is set, so callers normally set only the number and read the
 * text.
 */
package cn.belrilia.modules.health.supervise.model.keyFactory;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RiskStateTable implements Serializable {

    /**
     * Area key. It is only one of the fields equals and hashCode compare, so two rows for the same
     * area with different counts or updateDate are not equal.
     */
    private Long areaId;
    /**
     * 组织机构区域级别：国[0]、省[1]、市[2]、区[3]
     */
    private Byte areaLevel;
    /**
     * 组织机构区域名称
     */
    private String areaName;
    /**
     * 父id
     */
    private Long areaParentId;

    /**
     * 父名
     */
    private String areaParentName;

    /**
     * 法人数  -- 全部一般工贸企业
     */
    private Integer needKeyFactoryComNum;

    /**
     * 应该完成消结险的企业数
     */
    @Deprecated(since = "应该是没有使用这个字段了")
    private Integer needDefuseComNum;

    /**
     * 已完成消结除险法人数 -- 还要减去明度总数
     */
    private Integer isDefuseComNum;

    /**
     * 存在风险法人数  =  全部一般工贸企业 - 判定无隐患企业数
     */
    private Integer existRiskComNum = 0;

    /**
     * 消结除险目标完成比例：是（已完成消结除险法人数/应该完成法人数）
     */
    private Double defuseComRate = 0.0;

    /**
     * 防保 消结除险目标完成比例   = defuseComRate + "%"
     */
    private String defuseComRateStr;

    /**
     * 消除25类一般隐患完成比例：是（已完成）
     */
    private Double defuseComRate25 = 0.0;
    /**
     * 消除25类一般隐患完成比例 = defuseComRate25 + "%"
     */
    private String defuseComRate25Str;


    /**
     * 消除25类一般隐患完成数 -- 用来备份处理
     */
    private Integer isDefuseComNum25;

    /**
     * 消除25类一般隐患完成企业数
     */
    private Integer isActualDefuseComNum;

    /**
     * 判定无隐患企业数
     */
    private Integer noRiskComNum;

    /**
     * 隐患排查率比例   计算方式：自查监管通过隐患填报次数（监管部门+企业）/应需要排查的隐患类型
       -> 工贸企业（监管部门+企业->要求次数为： Σ（各企业：设定的次数，有即为1次，无即为0））
       -> 监管部门应按照监管执法目标责任要求，每个一般工贸企业（含外地入甘政府直接监管企业）2 次/年，并如实记录填报。
        （排查 检查。 监管部门+企业都需要记录）
        实际的隐患排查率 = 有隐患排查的法人数 / 所有法人数
        设定 = 企业：1 次 + 监管部门：2 次
        -- > 但 监管部门： 没有排查隐患次数 手动录入的数据，这里是0
        隐患排查理率 = [设定的总排查次数 - 除去无隐患的法人数*3] / 设定的总排查次数
     */
    private Double detectionComRate = 0.0;

    /** 隐患排查率比例   =  detectionComRate + "%" */
    private String detectionComRateStr;

    /** 隐患物理排查率比例  有物理排查（专家安服）的占实际隐患排查率的比例*/
    private Double physicalCheckComRate = 0.0;

    /** 隐患物理排查率比例 = physicalCheckComRate + "%" */
    private String physicalCheckComRateStr;

    /**
     * 自查监管通过隐患填报次数（监管部门+企业）   设立的隐患排查监管执法目标任务中企业需要做的巡检（/年）
     */
    private Integer detectionComNum = 0;

    /** 物理排查次数 */
    private Integer physicalCheckComNum = 0;

    /**
     * 完成自查公司的数量
     */
    private Integer detectionResolveComNum;
    /** 完成物理排查的公司数量 */
    private Integer physicalCheckResolveComNum;
    /**
     * 修改时间
     */
    private Date updateDate;

    /**
     * Compares every field through its getter, null-safely, one field after another, and returns
     * false at the first difference. Because the Str getters derive their value from the Double
     * rates, a stored Str field only matters when its rate is null.
     */
    @Override
    public boolean equals(Object o) {
        // Shortcut for the same reference, which skips all field comparisons.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without any further
        // check.
        if (!(o instanceof RiskStateTable)) return false;
        final RiskStateTable other = (RiskStateTable) o;
        // Asks the other object's canEqual, so a subclass that overrides canEqual to demand its
        // own type keeps the comparison symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$areaId = this.getAreaId();
        final Object other$areaId = other.getAreaId();
        // The null-safe pattern used for every field: two nulls count as equal, exactly one null
        // means unequal, otherwise the value's own equals decides.
        if (this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId)) return false;
        final Object this$areaLevel = this.getAreaLevel();
        final Object other$areaLevel = other.getAreaLevel();
        // Byte.equals compares numeric value, so two separately boxed level values of 2 are equal.
        if (this$areaLevel == null ? other$areaLevel != null : !this$areaLevel.equals(other$areaLevel)) return false;
        final Object this$areaParentId = this.getAreaParentId();
        final Object other$areaParentId = other.getAreaParentId();
        if (this$areaParentId == null ? other$areaParentId != null : !this$areaParentId.equals(other$areaParentId))
            return false;
        final Object this$needKeyFactoryComNum = this.getNeedKeyFactoryComNum();
        final Object other$needKeyFactoryComNum = other.getNeedKeyFactoryComNum();
        if (this$needKeyFactoryComNum == null ? other$needKeyFactoryComNum != null : !this$needKeyFactoryComNum.equals(other$needKeyFactoryComNum))
            return false;
        final Object this$needDefuseComNum = this.getNeedDefuseComNum();
        final Object other$needDefuseComNum = other.getNeedDefuseComNum();
        if (this$needDefuseComNum == null ? other$needDefuseComNum != null : !this$needDefuseComNum.equals(other$needDefuseComNum))
            return false;
        final Object this$isDefuseComNum = this.getIsDefuseComNum();
        final Object other$isDefuseComNum = other.getIsDefuseComNum();
        if (this$isDefuseComNum == null ? other$isDefuseComNum != null : !this$isDefuseComNum.equals(other$isDefuseComNum))
            return false;
        final Object this$existRiskComNum = this.getExistRiskComNum();
        final Object other$existRiskComNum = other.getExistRiskComNum();
        if (this$existRiskComNum == null ? other$existRiskComNum != null : !this$existRiskComNum.equals(other$existRiskComNum))
            return false;
        // Double.equals compares bit patterns. So 0.0 and -0.0 are unequal and NaN equals NaN,
        // unlike the == operator on primitives.
        final Object this$defuseComRate = this.getDefuseComRate();
        final Object other$defuseComRate = other.getDefuseComRate();
        if (this$defuseComRate == null ? other$defuseComRate != null : !this$defuseComRate.equals(other$defuseComRate))
            return false;
        final Object this$defuseComRate25 = this.getDefuseComRate25();
        final Object other$defuseComRate25 = other.getDefuseComRate25();
        if (this$defuseComRate25 == null ? other$defuseComRate25 != null : !this$defuseComRate25.equals(other$defuseComRate25))
            return false;
        final Object this$isDefuseComNum25 = this.getIsDefuseComNum25();
        final Object other$isDefuseComNum25 = other.getIsDefuseComNum25();
        if (this$isDefuseComNum25 == null ? other$isDefuseComNum25 != null : !this$isDefuseComNum25.equals(other$isDefuseComNum25))
            return false;
        final Object this$isActualDefuseComNum = this.getIsActualDefuseComNum();
        final Object other$isActualDefuseComNum = other.getIsActualDefuseComNum();
        if (this$isActualDefuseComNum == null ? other$isActualDefuseComNum != null : !this$isActualDefuseComNum.equals(other$isActualDefuseComNum))
            return false;
        final Object this$noRiskComNum = this.getNoRiskComNum();
        final Object other$noRiskComNum = other.getNoRiskComNum();
        if (this$noRiskComNum == null ? other$noRiskComNum != null : !this$noRiskComNum.equals(other$noRiskComNum))
            return false;
        final Object this$detectionComRate = this.getDetectionComRate();
        final Object other$detectionComRate = other.getDetectionComRate();
        if (this$detectionComRate == null ? other$detectionComRate != null : !this$detectionComRate.equals(other$detectionComRate))
            return false;
        final Object this$physicalCheckComRate = this.getPhysicalCheckComRate();
        final Object other$physicalCheckComRate = other.getPhysicalCheckComRate();
        if (this$physicalCheckComRate == null ? other$physicalCheckComRate != null : !this$physicalCheckComRate.equals(other$physicalCheckComRate))
            return false;
        final Object this$detectionComNum = this.getDetectionComNum();
        final Object other$detectionComNum = other.getDetectionComNum();
        if (this$detectionComNum == null ? other$detectionComNum != null : !this$detectionComNum.equals(other$detectionComNum))
            return false;
        final Object this$physicalCheckComNum = this.getPhysicalCheckComNum();
        final Object other$physicalCheckComNum = other.getPhysicalCheckComNum();
        if (this$physicalCheckComNum == null ? other$physicalCheckComNum != null : !this$physicalCheckComNum.equals(other$physicalCheckComNum))
            return false;
        final Object this$detectionResolveComNum = this.getDetectionResolveComNum();
        final Object other$detectionResolveComNum = other.getDetectionResolveComNum();
        if (this$detectionResolveComNum == null ? other$detectionResolveComNum != null : !this$detectionResolveComNum.equals(other$detectionResolveComNum))
            return false;
        final Object this$physicalCheckResolveComNum = this.getPhysicalCheckResolveComNum();
        final Object other$physicalCheckResolveComNum = other.getPhysicalCheckResolveComNum();
        if (this$physicalCheckResolveComNum == null ? other$physicalCheckResolveComNum != null : !this$physicalCheckResolveComNum.equals(other$physicalCheckResolveComNum))
            return false;
        // isValid is declared at the bottom of the class but still takes part in equality.
        // getIsValid is the Lombok getter name for a Boolean wrapper field.
        final Object this$isValid = this.getIsValid();
        final Object other$isValid = other.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        final Object this$areaName = this.getAreaName();
        final Object other$areaName = other.getAreaName();
        if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
        final Object this$areaParentName = this.getAreaParentName();
        final Object other$areaParentName = other.getAreaParentName();
        if (this$areaParentName == null ? other$areaParentName != null : !this$areaParentName.equals(other$areaParentName))
            return false;
        // Goes through the overriding getter. With defuseComRate = 12.5 on both sides, each
        // returns "12.5%", even if the stored defuseComRateStr fields differ.
        final Object this$defuseComRateStr = this.getDefuseComRateStr();
        final Object other$defuseComRateStr = other.getDefuseComRateStr();
        if (this$defuseComRateStr == null ? other$defuseComRateStr != null : !this$defuseComRateStr.equals(other$defuseComRateStr))
            return false;
        final Object this$defuseComRate25Str = this.getDefuseComRate25Str();
        final Object other$defuseComRate25Str = other.getDefuseComRate25Str();
        if (this$defuseComRate25Str == null ? other$defuseComRate25Str != null : !this$defuseComRate25Str.equals(other$defuseComRate25Str))
            return false;
        final Object this$detectionComRateStr = this.getDetectionComRateStr();
        final Object other$detectionComRateStr = other.getDetectionComRateStr();
        if (this$detectionComRateStr == null ? other$detectionComRateStr != null : !this$detectionComRateStr.equals(other$detectionComRateStr))
            return false;
        final Object this$physicalCheckComRateStr = this.getPhysicalCheckComRateStr();
        final Object other$physicalCheckComRateStr = other.getPhysicalCheckComRateStr();
        if (this$physicalCheckComRateStr == null ? other$physicalCheckComRateStr != null : !this$physicalCheckComRateStr.equals(other$physicalCheckComRateStr))
            return false;
        // Date.equals compares the millisecond timestamp, so two rows rebuilt at different moments
        // differ only through this field.
        final Object this$updateDate = this.getUpdateDate();
        final Object other$updateDate = other.getUpdateDate();
        if (this$updateDate == null ? other$updateDate != null : !this$updateDate.equals(other$updateDate))
            return false;
        // Reached only when all 26 fields matched.
        return true;
    }

    /**
     * Lets a subclass refuse equality with plain RiskStateTable instances. This type accepts any
     * RiskStateTable, subclasses included.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RiskStateTable;
    }

    /**
     * Must read the same fields through the same getters as equals, so equal objects get equal
     * hashes. Adding a field to one method without the other breaks HashMap and HashSet lookups.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 for null.
        // Int overflow wraps silently.
        final int PRIME = 59;
        // Example: areaId null gives 1*59+43 = 102. areaLevel null then gives 102*59+43 = 6061.
        int result = 1;
        final Object $areaId = this.getAreaId();
        result = result * PRIME + ($areaId == null ? 43 : $areaId.hashCode());
        final Object $areaLevel = this.getAreaLevel();
        result = result * PRIME + ($areaLevel == null ? 43 : $areaLevel.hashCode());
        final Object $areaParentId = this.getAreaParentId();
        result = result * PRIME + ($areaParentId == null ? 43 : $areaParentId.hashCode());
        final Object $needKeyFactoryComNum = this.getNeedKeyFactoryComNum();
        result = result * PRIME + ($needKeyFactoryComNum == null ? 43 : $needKeyFactoryComNum.hashCode());
        final Object $needDefuseComNum = this.getNeedDefuseComNum();
        result = result * PRIME + ($needDefuseComNum == null ? 43 : $needDefuseComNum.hashCode());
        final Object $isDefuseComNum = this.getIsDefuseComNum();
        result = result * PRIME + ($isDefuseComNum == null ? 43 : $isDefuseComNum.hashCode());
        final Object $existRiskComNum = this.getExistRiskComNum();
        result = result * PRIME + ($existRiskComNum == null ? 43 : $existRiskComNum.hashCode());
        final Object $defuseComRate = this.getDefuseComRate();
        result = result * PRIME + ($defuseComRate == null ? 43 : $defuseComRate.hashCode());
        final Object $defuseComRate25 = this.getDefuseComRate25();
        result = result * PRIME + ($defuseComRate25 == null ? 43 : $defuseComRate25.hashCode());
        final Object $isDefuseComNum25 = this.getIsDefuseComNum25();
        result = result * PRIME + ($isDefuseComNum25 == null ? 43 : $isDefuseComNum25.hashCode());
        final Object $isActualDefuseComNum = this.getIsActualDefuseComNum();
        result = result * PRIME + ($isActualDefuseComNum == null ? 43 : $isActualDefuseComNum.hashCode());
        final Object $noRiskComNum = this.getNoRiskComNum();
        result = result * PRIME + ($noRiskComNum == null ? 43 : $noRiskComNum.hashCode());
        final Object $detectionComRate = this.getDetectionComRate();
        // Double.hashCode is derived from the same bits that Double.equals compares, so 0.0 and
        // -0.0 hash differently here, matching equals.
        result = result * PRIME + ($detectionComRate == null ? 43 : $detectionComRate.hashCode());
        final Object $physicalCheckComRate = this.getPhysicalCheckComRate();
        result = result * PRIME + ($physicalCheckComRate == null ? 43 : $physicalCheckComRate.hashCode());
        final Object $detectionComNum = this.getDetectionComNum();
        result = result * PRIME + ($detectionComNum == null ? 43 : $detectionComNum.hashCode());
        final Object $physicalCheckComNum = this.getPhysicalCheckComNum();
        result = result * PRIME + ($physicalCheckComNum == null ? 43 : $physicalCheckComNum.hashCode());
        final Object $detectionResolveComNum = this.getDetectionResolveComNum();
        result = result * PRIME + ($detectionResolveComNum == null ? 43 : $detectionResolveComNum.hashCode());
        final Object $physicalCheckResolveComNum = this.getPhysicalCheckResolveComNum();
        result = result * PRIME + ($physicalCheckResolveComNum == null ? 43 : $physicalCheckResolveComNum.hashCode());
        final Object $isValid = this.getIsValid();
        // Included as in equals, so flipping isValid on an object stored in a hash set leaves it
        // under its old hash.
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        final Object $areaName = this.getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        final Object $areaParentName = this.getAreaParentName();
        result = result * PRIME + ($areaParentName == null ? 43 : $areaParentName.hashCode());
        final Object $defuseComRateStr = this.getDefuseComRateStr();
        // Uses the derived text, not the stored field, consistent with how equals compares it.
        result = result * PRIME + ($defuseComRateStr == null ? 43 : $defuseComRateStr.hashCode());
        final Object $defuseComRate25Str = this.getDefuseComRate25Str();
        result = result * PRIME + ($defuseComRate25Str == null ? 43 : $defuseComRate25Str.hashCode());
        final Object $detectionComRateStr = this.getDetectionComRateStr();
        result = result * PRIME + ($detectionComRateStr == null ? 43 : $detectionComRateStr.hashCode());
        final Object $physicalCheckComRateStr = this.getPhysicalCheckComRateStr();
        result = result * PRIME + ($physicalCheckComRateStr == null ? 43 : $physicalCheckComRateStr.hashCode());
        final Object $updateDate = this.getUpdateDate();
        result = result * PRIME + ($updateDate == null ? 43 : $updateDate.hashCode());
        // Combines all 26 fields in declaration-independent order, the same order equals checks
        // them.
        return result;
    }

    /**
     * Boolean wrapper, so it may be null and Lombok names its accessors getIsValid/setIsValid. It
     * takes part in equals and hashCode like every other field.
     */
    private Boolean isValid;

    /**
     * Derives the text from defuseComRate when it is non-null, by string concatenation using
     * Double.toString: 12.5 gives "12.5%", 100.0 gives "100.0%" and the default 0.0 gives "0.0%".
     * No rounding is applied, so a rate like 33.333333333333336 keeps all its digits. The stored
     * defuseComRateStr is returned only after defuseComRate has been set to null. Until then, its
     * Lombok setter stores a value that this getter never shows.
     */
    public String getDefuseComRateStr() {
        if (defuseComRate != null) {
            return defuseComRate + "%";
        } else {
            return defuseComRateStr;
        }
    }

    /**
     * Same rule for the 25-type rate: the default 0.0 yields "0.0%". The stored defuseComRate25Str
     * is reached only when defuseComRate25 is null.
     */
    public String getDefuseComRate25Str() {
        if (defuseComRate25 != null) {
            return defuseComRate25 + "%";
        } else {
            return defuseComRate25Str;
        }
    }

    /**
     * Derives from detectionComRate. For example, 87.5 yields "87.5%" and a NaN rate yields
     * "NaN%". The stored string is used only when the rate is null.
     */
    public String getDetectionComRateStr() {
        if (detectionComRate != null) {
            return detectionComRate + "%";
        } else {
            return detectionComRateStr;
        }
    }

    /**
     * Derives from physicalCheckComRate, so the stored text is ignored while that rate is
     * non-null. It is non-null unless explicitly set to null, since the field starts at 0.0.
     */
    public String getPhysicalCheckComRateStr() {
        if (physicalCheckComRate != null) {
            return physicalCheckComRate + "%";
        } else {
            return physicalCheckComRateStr;
        }
    }
}
