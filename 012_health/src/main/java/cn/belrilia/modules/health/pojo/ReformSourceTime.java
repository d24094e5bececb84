/*
 * Serializable Lombok data holder pairing a source id with its check and report times.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ReformSourceTime implements Serializable {

    private Long reformItemSourceId;
    private Date checkTime;
    private Date reportTime;
}
