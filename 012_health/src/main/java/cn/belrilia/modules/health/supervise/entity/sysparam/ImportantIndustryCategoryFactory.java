/*
 * Links a factory to a key-industry category type and an important type, with a state, audit
 * fields and an isValid flag. The setters return this because of @Accessors(chain = true), so they
 * can be chained.
 */
package cn.belrilia.modules.health.supervise.entity.sysparam;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ImportantIndustryCategoryFactory implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long categoryTypeId;
    private Integer importantType;
    private Integer state;
    private Long factoryId;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
