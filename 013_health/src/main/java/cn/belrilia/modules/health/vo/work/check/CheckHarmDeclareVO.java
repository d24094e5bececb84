/*
 * Collects the number of harmful factors per category for an examined person, plus a checked flag.
 * Every count starts at zero, and setNums routes a category name to the matching counter.
 */
package cn.belrilia.modules.health.vo.work.check;

import java.io.Serializable;

import lombok.Data;

/**
 * 体检人员有害因素
 * 
 */
@Data
public class CheckHarmDeclareVO implements Serializable {

    /**
     * Starts false, so a new object reads as unchecked until it is set.
     */
    private Boolean isChecked = false;

    /**
     * 粉尘
     */
    private Integer dusts = 0;

    /**
     * 化学因素
     */
    private Integer chemicals = 0;

    /**
     * 物理因素
     */
    private Integer physicals = 0;

    /**
     * 放射因素
     */
    private Integer rays = 0;

    /**
     * 铅
     */
    private Integer leads = 0;

    /**
     * 噪声
     */
    private Integer noises = 0;

    /**
     * 苯
     */
    private Integer benzenes = 0;

    // 按有害因素类别名称设置对应的数量，未知类别忽略
    public void setNums(String key, int num) {
        // Matching is exact against the Chinese category names. Because equals is called on the
        // literal, a null key matches nothing, and any unknown key leaves all counts unchanged.
        if ("粉尘".equals(key)) {
            this.setDusts(num);
        } else if ("化学因素".equals(key)) {
            this.setChemicals(num);
        } else if ("物理因素".equals(key)) {
            this.setPhysicals(num);
        } else if ("放射因素".equals(key)) {
            this.setRays(num);
        } else if ("铅".equals(key)) {
            this.setLeads(num);
        } else if ("噪声".equals(key)) {
            this.setNoises(num);
        } else if ("苯".equals(key)) {
            this.setBenzenes(num);
        }
    }


}
