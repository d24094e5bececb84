/*
 * Holds a trained staff member's real name and idCard with a message text.
 */
package cn.belrilia.modules.health.supervise.model.onlineTrain;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainStaffInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String message;
    private String realName;
    private String idCard;
}
