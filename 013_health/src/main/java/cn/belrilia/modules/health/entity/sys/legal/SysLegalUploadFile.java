/*
 * Row of table sys_legal_upload_file that links a fileId to a legalId and an orgId within a cid,
 * with a fromTable code and an isValid flag.
 */
package cn.belrilia.modules.health.entity.sys.legal;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sys_legal_upload_file")
public class SysLegalUploadFile implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "legal_id")
    private Long legalId;
    @Column(name = "file_id")
    private Long fileId;
    @Column(name = "org_id")
    private Long orgId;
    /**
     * fromTable is a boxed Integer code. No uniqueness is declared here, so the same fileId can
     * appear in several rows with different legalId or fromTable values.
     */
    @Column(name = "from_table")
    private Integer fromTable;
    @Column(name = "is_valid")
    private Boolean isValid;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
