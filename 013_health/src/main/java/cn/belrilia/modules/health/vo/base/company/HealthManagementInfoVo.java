/*
 * Carries one company's management counts, keyed by cid, as a serializable object built through
 * its only constructor, which takes all six fields in declaration order. Lombok supplies the
 * getters, equals, hashCode and toString. The hand-written setters replace Lombok's void ones so
 * calls can be chained.
 */
package cn.belrilia.modules.health.vo.base.company;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
@AllArgsConstructor
public class HealthManagementInfoVo  implements Serializable {

    /**
     * Fixed serialization version; changing it stops earlier serialized instances from being read
     * back.
     */
    private static final long serialVersionUID = -20726842229692915L;

    private Long cid;

    /**
     * Unlike cid, these counts have package-level access, so other classes in this package can
     * read and write them directly.
     */
    Integer majorNum;

    Integer healthManageNum;

    Integer healthManageZZNum;

    Integer healthManageJZNum;

    Integer complianceManageNum;

    /**
     * Returns this so calls can chain, as in vo.setCid(1L).setMajorNum(3); Lombok generates no
     * setter where a method of this name already exists.
     */
    public HealthManagementInfoVo setCid(Long cid) {
        this.cid = cid;
        return this;
    }

    public HealthManagementInfoVo setMajorNum(Integer majorNum) {
        this.majorNum = majorNum;
        return this;
    }

    public HealthManagementInfoVo setHealthManageNum(Integer healthManageNum) {
        this.healthManageNum = healthManageNum;
        return this;
    }

    public HealthManagementInfoVo setHealthManageZZNum(Integer healthManageZZNum) {
        this.healthManageZZNum = healthManageZZNum;
        return this;
    }

    public HealthManagementInfoVo setHealthManageJZNum(Integer healthManageJZNum) {
        this.healthManageJZNum = healthManageJZNum;
        return this;
    }

    public HealthManagementInfoVo setComplianceManageNum(Integer complianceManageNum) {
        this.complianceManageNum = complianceManageNum;
        return this;
    }
}
