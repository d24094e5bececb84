/*
 * Aggregates per-organization inspection counts, with every number field starting at zero rather
 * than null. Lombok's @Data supplies the accessors, but it skips the two ratio getters because
 * they are written by hand. Each call to one of them recomputes the percentage from the current
 * counts through getPoint and overwrites the stored string, so a value set through the setter does
 * not survive the next get.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Data;

/**
 * @Description: 检查统计实体对象
 */

@Data
public class CheckCountInfo implements Serializable {

    private static final long serialVersionUID = -288775500993018624L;

    /**
     * 机构名称
     */
    private String name;

    /**
     * 机构代码
     */
    private String groupCode;

    /**
     * 企业数量
     */
    private Integer companyNum = 0;

    /**
     * 有害作业
     */
    private Integer harm = 0;
    /**
     * 疑似患者人数
     */
    private Integer suspected = 0;

    /**
     * 确诊患者人数
     */
    private Integer sure = 0;
    /**
     * 检查人数
     */
    private Integer checked = 0;

    /**
     * 已检查企业编码
     */
    private String checkedCids;

    private Integer oc = 0;
    /**
     * 检查比例（检查人数/企业数量）
     */
    private String checkedPoint;
    /**
     * 申报人数
     */
    private Integer declared = 0;
    /**
     * 申报比例（申报人数/企业数量）
     */
    private String declarePoint;
    /**
     * 已检企业
     */
    private Integer examedCompany = 0;

    /**
     * 粉尘危害因素
     */
    private Integer dust = 0;
    /**
     * 化学危害因素
     */
    private Integer chemistry = 0;
    /**
     * 物理危害因素
     */
    private Integer physical = 0;

    /**
     * 放射危害因素
     */
    private Integer radiation = 0;

    /**
     * Starts at zero and is not summed from the dust, chemistry, physical or radiation counts
     * here.
     */
    private Integer riskTotal = 0;

    public String getCheckedPoint() {
        checkedPoint = getPoint(checked, companyNum);
        return checkedPoint;
    }

    public String getDeclarePoint() {
        declarePoint = getPoint(declared, companyNum);
        return declarePoint;
    }

    /**
     * 计算百分比 四舍五入
     */

    private static String getPoint(Integer molecule, Integer denominator) {
        // Null or zero on either side falls through to "0%", so no division by zero can occur.
        String result = "0%";
        if (molecule != null && denominator != null) {
            if (molecule != 0 && denominator != 0) {
                int scale = 4;//设置位数
                RoundingMode roundingMode = RoundingMode.HALF_UP;
                BigDecimal bg1 = new BigDecimal(molecule);
                BigDecimal bg2 = new BigDecimal(denominator);
                // The quotient is rounded half up to four decimals before scaling. For example,
                // 1/3 gives 0.3333 and then "33.33%", and 1/2 gives "50.0%". Five checked against
                // two companies gives "250.0%", since nothing caps the ratio.
                BigDecimal bg3 = bg1.divide(bg2, scale, roundingMode).multiply(new BigDecimal(100));
                result = bg3.doubleValue() + "%";
            } else {
                result = "0%";
            }
        }

        return result;
    }

}
