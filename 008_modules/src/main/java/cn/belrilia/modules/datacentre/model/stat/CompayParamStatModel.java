/*
 * Serializable statistics row for one parameter, carrying counts of companies and staff; Lombok
 * supplies accessors, equals/hashCode, a builder, and no-arg and all-field constructors.
 */
package cn.belrilia.modules.datacentre.model.stat;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CompayParamStatModel implements Serializable {

    /**
     * The explicit version id keeps serialized instances readable after recompiling, as long as
     * the fields stay the same.
     */
    private static final long serialVersionUID = 3471047016811019273L;

    private Long pid;
    private String paramGroup;
    private Long paramId;
    private String paramCode;
    private String paramName;
    private String companyIds;
    private Integer companyCount;
    private Integer workStaffCount;
    private Integer harmStaffCount;
    private Integer occStaffCount;

}
