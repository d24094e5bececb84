/*
 * Holds a single area name. @Table binds the class to the declare_com_vo table, but no field
 * carries @Id.
 */
package cn.belrilia.modules.health.supervise.vo.workPerfor;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "declare_com_vo")
public class DeclareComVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String areaName;
}
