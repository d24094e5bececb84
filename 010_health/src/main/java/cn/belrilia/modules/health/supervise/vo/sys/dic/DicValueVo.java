/*
 * A DicValue plus an expanded flag; equals and hashCode also cover the inherited DicValue fields.
 */
package cn.belrilia.modules.health.supervise.vo.sys.dic;

import cn.belrilia.modules.health.supervise.entity.sys.dic.DicValue;
import java.io.Serializable;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DicValueVo extends DicValue implements Serializable {
    private Boolean expanded;
}
