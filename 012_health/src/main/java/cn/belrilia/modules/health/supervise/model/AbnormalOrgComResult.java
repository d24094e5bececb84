/*
 * Pairs an ID with a string of project IDs so the pair can act as a value, for example as a set
 * element or map key. Equality and hashing both cover the two fields.
 */
package cn.belrilia.modules.health.supervise.model;

import java.io.Serializable;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class AbnormalOrgComResult implements Serializable {
    private Long cidOrOrgId;

    private String projectIds;

    public AbnormalOrgComResult(Long cidOrOrgId, String projectIds) {
        this.cidOrOrgId = cidOrOrgId;
        this.projectIds = projectIds;
    }

    /**
     * Leaves both fields null until the Lombok setters fill them.
     */
    public AbnormalOrgComResult() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbnormalOrgComResult result = (AbnormalOrgComResult) o;
        // When this side's projectIds is null, cidOrOrgId is compared and the other side's
        // projectIds must be null as well.
        if (this.projectIds == null) {
            // cidOrOrgId is dereferenced without a null check, so it must be non-null on the
            // object whose equals is called.
            return this.cidOrOrgId.equals(result.cidOrOrgId) && result.projectIds == null;
        } else {
            return this.cidOrOrgId.equals(result.cidOrOrgId) && this.projectIds.equals(result.projectIds);
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash tolerates nulls and uses the same two fields as equals, so equal instances
        // hash alike.
        return Objects.hash(cidOrOrgId, projectIds);
    }
}
