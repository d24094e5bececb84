/*
 * Maps one row of ts_project with a projectNo, an isFinish flag and a projectType code; each field
 * is a column.
 */
package cn.belrilia.modules.health.entity.work.thirdtime;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "ts_project")
public class TsProject implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "project_no")
    private String projectNo;

    @Column(name = "is_finish")
    private Boolean isFinish;

    /**
     * projectType is a Byte code, and this class defines none of its values.
     */
    @Column(name = "project_type")
    private Byte projectType;
}
