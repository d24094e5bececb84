/*
 * View of one patient: id, name, gender as text, id card and its code, cid, confirm type and a
 * Byte work status.
 */
package cn.belrilia.modules.health.fcyth.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PneumoconiosisPatientVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer confirmType;
    private String name;
    private String gender;
    private String idCard;
    private Long cid;
    private String idCardCode;
    private Byte workStatus;
}
