/*
 * Holds headcounts for six hazard categories under a cid and derives their total on demand.
 */
package cn.belrilia.modules.health.entity.work.check.vo.count;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeclareRiskfactorInfo implements Serializable {

    private Long cid;
    /** 粉尘 */
    private Integer dustPeoples;
    /** 化学因素 */
    private Integer chemistryPeoples;
    /** 物理因素 */
    private Integer physicsPeoples;
    /** 放射性 */
    private Integer radioactivityPeoples;
    /** 生物性 */
    private Integer biologyPeoples;
    /** 其他 */
    private Integer otherPeoples;

    /**
     * Each count is unboxed before adding, so a null count throws NullPointerException; e.g. 3
     * dust, 2 physics, 1 other, rest 0, gives 6.
     */
    public Integer getTotalPeoples(){
        return dustPeoples+chemistryPeoples+physicsPeoples+radioactivityPeoples+biologyPeoples+otherPeoples;
    }

    public DeclareRiskfactorInfo() {

    }
}
