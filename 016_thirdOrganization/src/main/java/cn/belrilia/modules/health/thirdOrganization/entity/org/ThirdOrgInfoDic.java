/*
 * Maps third_org_info_dic: dictionary entries with a name and an integer type. The value field is
 * marked Transient, so the mapper's generic statements neither read nor write it, and it holds
 * data only when a query fills it.
 */
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "third_org_info_dic")
public class ThirdOrgInfoDic implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private String name;
    private Integer type;
    /**
     * An organisation's own value for this entry (third_org_info.value), where a statement joins it.
     */
    @Transient
    private String value;
}
