/*
 * Parameter class with no fields; Lombok's Data gives it only equals, hashCode and toString.
 */
package cn.belrilia.modules.health.vo.outdata.checkplan;

import lombok.Data;

@Data
public class CheckResultImportParam {
}
