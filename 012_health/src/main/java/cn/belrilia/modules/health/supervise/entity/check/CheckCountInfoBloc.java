/*
 * Holds one organization's case inspection tallies, with counts defaulting to zero and the two
 * flags to the string "否". As with the other count object, the hand-written getCheckedPoint
 * replaces Lombok's getter and recomputes checked over needCheck on every call, overwriting the
 * stored value.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Data;

/**
 * @Description: 机构-案件检查登记-检查实体对象
 */

@Data
public class CheckCountInfoBloc implements Serializable {

    private static final long serialVersionUID = -8532751977282631143L;

    /**
     * 机构名称
     */
    private String name;

    /**
     * 机构代码
     */
    private String groupCode;

    /**
     * 有害作业总数
     */
    private Integer harm = 0;

    /**
     * 疑似患者人数
     */
    private Integer suspected = 0;

    private Integer sure = 0;

    private Integer diseaser = 0;

    /**
     * Neither flag is derived from the counts in this class; each keeps its default until set.
     */
    private String checkTyp2Flag = "否";

    /**
     * 需要检查数量
     */
    private Integer needCheck = 0;
    /**
     * 已检查数量
     */
    private Integer checked = 0;
    /**
     * 已检查比例（已检查数量/需要检查数量）
     */
    private String checkedPoint;
    /**
     * 检查完成标志
     */
    private String hcCheckedFlag = "否";

    public String getCheckedPoint() {
        checkedPoint = getPoint(checked, needCheck);
        return checkedPoint;
    }

    /**
     * 计算百分比 四舍五入
     */

    private static String getPoint(Integer molecule, Integer denominator) {
        String result = "0%";
        if (molecule != null && denominator != null) {
            // Uses the same rounding as the other count object: 3 of 4 divides to 0.7500 and
            // yields "75.0%", while a needCheck of zero or null yields "0%".
            if (molecule != 0 && denominator != 0) {
                int scale = 4;//设置位数
                RoundingMode roundingMode = RoundingMode.HALF_UP;
                BigDecimal bg1 = new BigDecimal(molecule);
                BigDecimal bg2 = new BigDecimal(denominator);
                BigDecimal bg3 = bg1.divide(bg2, scale, roundingMode).multiply(new BigDecimal(100));
                result = bg3.doubleValue() + "%";
            } else {
                result = "0%";
            }
        }

        return result;
    }

}
