/*
 * Describes a staff member for third-party use: the id, idCard, real name and mobile, plus
 * education, gender and marital status, each given as a code with a display name.
 */
package cn.belrilia.modules.health.supervise.vo.staff;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThirdStaffInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String educationName;
    private Long staffId;
    private String idCard;
    private String realName;
    private String mobile;
    private Long education;
    private Byte gender;
    private String genderName;
    private Byte maritalStatus;
    private String maritalName;
}
