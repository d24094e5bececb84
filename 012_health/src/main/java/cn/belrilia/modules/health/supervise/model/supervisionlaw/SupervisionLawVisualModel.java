/*
 * Holds one row of per-area figures as Long fields; Lombok makes every field private and generates
 * getters, setters, equals, hashCode and toString for serialization-ready transfer.
 */
package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.FieldDefaults;

import static lombok.AccessLevel.PRIVATE;

@FieldDefaults(level = PRIVATE)
@Data
public class SupervisionLawVisualModel implements Serializable {
    Long areaId;
    String areaName;
    Long total;
    Long sputotal;
    Long spuclassa;
    Long spuclassb;
    Long spuclassc;
    Long spuclass0;
    Long lawtotal;
    Long lawclassa;
    Long lawclassb;
    Long lawclassc;
    Long lawclass0;
    Long minorTotal;
    Long minorAmount;
}
