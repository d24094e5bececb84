package cn.belrilia.modules.health.entity.work.check;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class earliestCheckModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String idCard;

    private Date checkTime;
}
