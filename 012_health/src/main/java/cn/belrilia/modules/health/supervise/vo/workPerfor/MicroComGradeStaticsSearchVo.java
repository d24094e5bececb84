/*
 * Adds no fields and reuses WorkProgressStatisticSearchVo's search criteria under its own type.
 */
package cn.belrilia.modules.health.supervise.vo.workPerfor;

import java.io.Serializable;

import lombok.Data;

@Data
public class MicroComGradeStaticsSearchVo extends WorkProgressStatisticSearchVo implements Serializable {

}
