/*
 * Serializable pair of an area id and its push count, with Lombok accessors.
 */
package cn.belrilia.modules.health.vo.note;

import java.io.Serializable;

import lombok.Data;

@Data
public class SysAreaPushCountVo implements Serializable {
    private Long areaId;        // 区县ID
    private Integer pushCount;  // 推送数

}
