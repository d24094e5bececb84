/*
 * Describes a key-industry category entry: its important type as a code, name and string form, its
 * category type, state, name and linked industry category, with audit fields. @Accessors(chain =
 * true) makes each setter return this, so setters can be chained.
 */
package cn.belrilia.modules.health.supervise.entity.sysparam;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ImportantIndustryCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer importantType;
    private Long categoryTypeId;
    private Integer state;
    private String importantTypeName;
    private String name;
    private Long industryCategoryId;
    private String importantTypeStr;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
