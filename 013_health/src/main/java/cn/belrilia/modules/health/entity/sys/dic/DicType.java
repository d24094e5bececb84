/*
 * Row of table dic_type with a name, a typeCode and an isValid flag. No serialVersionUID is
 * declared, so Java derives one from the class structure.
 */
package cn.belrilia.modules.health.entity.sys.dic;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "dic_type")
public class DicType implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private String name;
    @Column(name = "type_code")
    private String typeCode;
    @Column(name = "is_valid")
    private Boolean isValid;
}
