/*
 * Maps rows of table third_org_record_manage_unit_dic to a generated Long id and a name, with
 * Lombok accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "third_org_record_manage_unit_dic")
public class ThirdOrgRecordManageUnitDic implements Serializable {
    /**
     * Callers leave this null; under the identity strategy it is assigned on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    /**
     * 备案管理单位名称
     */
    private String name;
}
