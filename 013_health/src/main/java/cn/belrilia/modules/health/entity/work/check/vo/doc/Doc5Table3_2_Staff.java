/*
 * Serializable holder that pairs one staff member's identity and position data with that member's
 * Doc5Table3_2_Detail rows; Lombok @Data generates the accessors.
 */
package cn.belrilia.modules.health.entity.work.check.vo.doc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 用人单位的职工对象，包含该职工的检查明细列表
 */
@Data
public class Doc5Table3_2_Staff implements Serializable {
    private static final long serialVersionUID = -7816189160144972732L;

    private Long checkId;
    private String checkType;

    private Long deptId;

    private Long staffId;
    private String staffName;
    private String gender;
    private Date   birthday;

    private String workName;
    private String harms;
    private String diseases;

    /**
     * Starts as an empty list so details can be added without a null check.
     */
    private List<Doc5Table3_2_Detail> details = new ArrayList<>();

}
