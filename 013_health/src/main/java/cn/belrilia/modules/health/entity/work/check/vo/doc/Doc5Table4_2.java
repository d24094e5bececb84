/*
 * One staff row holding name, gender and birthday, plus a deal type code and its descriptive text.
 */
package cn.belrilia.modules.health.entity.work.check.vo.doc;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class Doc5Table4_2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dealTypeInfo;

    private String dealType;

    private Long staffId;

    private Date birthday;

    private Byte gender;

    private String staffName;
}
