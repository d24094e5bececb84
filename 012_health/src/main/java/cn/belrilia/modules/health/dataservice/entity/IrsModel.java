/*
 * Lombok @Data bean of three strings with generated accessors, equality and toString.
 */
package cn.belrilia.modules.health.dataservice.entity;

import lombok.Data;

@Data
public class IrsModel {
    private String  entname ;
    private String  uniscid ;
    private String  domdistrict;
}
