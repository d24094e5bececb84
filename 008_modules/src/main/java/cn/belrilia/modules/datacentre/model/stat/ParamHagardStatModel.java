/*
 * Statistics row that extends HagardStatModel with a parameter's name, id and code, plus a
 * paramSplit string.
 */
package cn.belrilia.modules.datacentre.model.stat;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ParamHagardStatModel extends HagardStatModel implements Serializable {
    private static final long serialVersionUID = 297254337423367477L;

    private String paramSplit;

    /**
     * 参数名称
     */
    private String paramName;

    /**
     * 参数ID
     */
    private Long paramId;

    /**
     * 参数CODE
     */
    private String paramCode;

}
