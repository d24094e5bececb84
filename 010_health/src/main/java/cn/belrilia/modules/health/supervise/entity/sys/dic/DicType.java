/*
 * Row of dic_type naming one dictionary kind by display name and typeCode; DicValue rows refer to
 * it through typeId, and isValid holds its validity flag.
 */
package cn.belrilia.modules.health.supervise.entity.sys.dic;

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
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private String name;
    private String typeCode;
    private Boolean isValid;
}
