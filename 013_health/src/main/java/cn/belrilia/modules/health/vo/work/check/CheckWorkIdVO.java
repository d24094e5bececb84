/*
 * Pairs one examination work type ID with a hazard factor's ID, name and type, and Lombok supplies
 * the constructor and accessors.
 */
package cn.belrilia.modules.health.vo.work.check;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class CheckWorkIdVO implements Serializable {
    private Long workId;//--体检工种id
    private Long harmId;//--有毒有害因素id
    private String harmName;//--有毒有害因素名称
    private String harmType;//--有毒有害因素类型
}
