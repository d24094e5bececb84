package cn.belrilia.modules.health.sms.param;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class SmsSendParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long regionId;
    private Byte regionLevel;
    private Date fromDate;
    private Date fromTime;
    private Date toDate;
    private Date toTime;
    private String keyword;
    private List<Long> sendIdList;
}
