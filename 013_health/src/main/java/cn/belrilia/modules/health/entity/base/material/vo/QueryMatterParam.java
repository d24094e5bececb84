/*
 * Holds the filter settings for a material search as a serializable bean, with getters and setters
 * generated by Lombok's @Data. Most fields start with a default, so an unset filter still has a
 * value.
 */
package cn.belrilia.modules.health.entity.base.material.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class QueryMatterParam  implements Serializable {
    private static final long serialVersionUID = -8722386985803147117L;
    private Integer searchType =  1;
    private Integer seniorSearch = 0;
    private Long cid =0L;
    private Integer mtype=-1;
    private Integer mstate=-1;
    private Long useorgid=0L;
    private String useorgname= "";
    private Long produceorgid=0L;
    private String produceorgname=  "";

    /**
     * Unlike the fields above, these start null when the caller does not set them.
     */
    private Integer isharm;
    private String keyword = "";
    private Integer ishazard;
    private List<Long> excldeIds;
    private String order;
    private String mtypes = null;
    private String years;
}
