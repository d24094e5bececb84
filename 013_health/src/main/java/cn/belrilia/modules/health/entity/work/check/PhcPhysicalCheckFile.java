/*
 * Maps a row of phc_physical_check_file that attaches a file id and URL to a check through
 * check_id, with a Byte file type code. fileName is transient and filled only for display.
 */
package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "phc_physical_check_file")
public class PhcPhysicalCheckFile implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "check_id")
    private Long checkId;

    @Column(name = "file_id")
    private Long fileId;

    /**
     * A Byte code, so it is limited to -128 to 127.
     */
    @Column(name = "file_type")
    private Byte fileType;

    @Column(name = "file_url")
    private String fileUrl;

    @Transient
    private String fileName;
}
