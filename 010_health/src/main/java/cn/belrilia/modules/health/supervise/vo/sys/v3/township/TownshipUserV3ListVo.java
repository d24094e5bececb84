/*
 * List row for a township user: id, phone, account id and area level.
 */
package cn.belrilia.modules.health.supervise.vo.sys.v3.township;

import java.io.Serializable;
import lombok.Data;

@Data
public class TownshipUserV3ListVo implements Serializable {
    private Long id;
    private String tel;
    private Long accountId;
    private Integer areaLevel;
}
