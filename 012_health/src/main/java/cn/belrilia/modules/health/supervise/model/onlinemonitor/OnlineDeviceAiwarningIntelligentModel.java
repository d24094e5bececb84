/*
 * Describes one AI warning record for an online device: the company, device id and number, data
 * type and find time. It also holds the desctible, viewRecord and backgroud strings, the staff
 * name and the processing state.
 */
package cn.belrilia.modules.health.supervise.model.onlinemonitor;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class OnlineDeviceAiwarningIntelligentModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long cid;
    private String companyName;
    private Long deviceId;
    private String deviceNo;
    private Integer dataType;
    private Date findTime;
    private String desctible;
    private String viewRecord;
    private String backgroud;
    private String staffInfoName;
    private Integer procState;
}
