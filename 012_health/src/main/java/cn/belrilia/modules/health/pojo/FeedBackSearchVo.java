package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * Search of a company's feedbacks (cid) of a type; a field left null does not filter.
 */
@Data
public class FeedBackSearchVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long cid;

    private Byte type;
}
