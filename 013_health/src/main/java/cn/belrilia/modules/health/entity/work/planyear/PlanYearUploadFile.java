/*
 * Maps one row of plan_year_upload_file, linking a year plan id to a file id, with a Byte file
 * type code and an isValid flag.
 */
package cn.belrilia.modules.health.entity.work.planyear;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "plan_year_upload_file")
public class PlanYearUploadFile implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "plan_year_id")
    private Long planYearId;

    /**
     * Byte column, so file type codes are limited to -128..127.
     */
    @Column(name = "file_type")
    private Byte fileType;

    @Column(name = "file_id")
    private Long fileId;

    @Column(name = "is_valid")
    private Boolean isValid;
}
