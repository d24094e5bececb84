/*
 * Harm factor names and ids of a company, each kept as a single string, with the data source and
 * the hospital's id and name.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcCompanySdInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String harmFactorNames;
    private String occFactorNames;
    private String harmFactorIds;
    private Byte source;
    private Long hospital;
    private String hospitalName;
    private String occFactoryIds;
}
