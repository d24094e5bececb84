/*
 * Groups confirmed detail rows under one staff member, together with the name, gender, birthday
 * and work number.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class PhcDiseaserConfirmedStaff implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long staffId;

    private Date birthday;

    private String staffWorkNo;

    /**
     * The list starts empty, so details can be appended without a null check, although the setter
     * can still replace it with null.
     */
    private List<PhcDiseaserConfirmedDetail> details = new ArrayList<>();

    private String staffName;

    private String gender;
}
