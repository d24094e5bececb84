/*
 * Holds the filters for a health check project query, with begin and end pairs for check and load
 * times and the logged-in organisation and user.
 */
package cn.belrilia.modules.health.model.phyphcCheck;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @Description 健康体检项目
 */
@Data
public class CheckProjectModel implements Serializable {

    private Long checkId;
    private Integer bodyCheckType;
    /**
     * Each range is given by two nullable Date values, so either end can be left open.
     */
    private Date checkTimeBegin;
    private Date checkTimeEnd;
    private Date loadTimeBegin;
    private Date loadTimeEnd;
    private Byte status;
    private String keyWord;

    private Long loginOrg;
    private Long loginUserId;


}
