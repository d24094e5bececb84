package cn.belrilia.modules.health.pojo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * A feedback of a company on a source record (projectId) of a type, with its handling status.
 */
@Data
public class FeedBackVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long cid;

    private Long projectId;

    private Byte type;

    private Integer status;

    private Long updateBy;

    private Date updateDate;
}
