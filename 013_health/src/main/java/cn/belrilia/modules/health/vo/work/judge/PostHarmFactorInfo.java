package cn.belrilia.modules.health.vo.work.judge;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok-generated accessors carry a post id, name, a single harmFactors string and an int staff
 * count.
 */
@Data
public class PostHarmFactorInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long postId;
    private String postName;
    private String harmFactors;
    private int staffNum;
}
