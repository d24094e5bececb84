/*
 * Serializable form class with no fields; Lombok's Data adds only equals, hashCode and toString.
 */
package cn.belrilia.modules.health.vo.work.evaluate;

import java.io.Serializable;

import lombok.Data;

@Data
public class EvaluateForm implements Serializable {
}
