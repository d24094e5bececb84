/*
 * Carries one reform item row for a list: id, name, update and find times, and source and status
 * as Byte codes, each with a matching name string.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class AppReformItemListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private Byte source;

    private Byte status;

    private Date updateTime;

    private String statusName;

    private Date findTime;

    private String sourceName;
}
