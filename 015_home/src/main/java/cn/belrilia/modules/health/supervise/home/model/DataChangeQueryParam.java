/*
 * Carries only the inherited area, level and year filters and declares no fields of its own.
 */
package cn.belrilia.modules.health.supervise.home.model;

import lombok.Data;

@Data
public class DataChangeQueryParam extends WarningBaseQueryParam {
}
