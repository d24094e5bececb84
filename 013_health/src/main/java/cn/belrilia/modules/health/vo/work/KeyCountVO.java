package cn.belrilia.modules.health.vo.work;

import java.io.Serializable;

import lombok.Data;

/**
 * A count under its key (e.g. cid_archiveType_title of the lite archives counted).
 */
@Data
public class KeyCountVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;

    private Integer count;
}
