/*
 * Holds no fields, so @Data equals treats all instances as equal.
 */
package cn.belrilia.modules.health.entity.sys;

import java.io.Serializable;

import lombok.Data;

@Data
public class SysDayLoginStat implements Serializable {
}
