package cn.belrilia.modules.health.vo.work.shield;

import java.io.Serializable;

import lombok.Data;

/**
 * A piece of protective equipment of the list (protect_list) that was sent.
 */
@Data
public class ShieldDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long cid;

    private Integer classId;

    private String ppeId;

    private String proClass;

    private String proName;

    private String function;

    private String proLevel;

    private String remake;

    private String other;

    private String production;
}
