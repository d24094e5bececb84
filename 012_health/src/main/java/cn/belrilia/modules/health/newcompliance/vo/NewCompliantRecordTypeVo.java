/*
 * Serializable Lombok bean that pairs an integer record key with a string value, and can be built
 * empty or with both fields at once.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NewCompliantRecordTypeVo implements Serializable {
    private static final long serialVersionUID = 6062047691667066370L;
    private Integer recordKey;
    private String recordValue;
}
