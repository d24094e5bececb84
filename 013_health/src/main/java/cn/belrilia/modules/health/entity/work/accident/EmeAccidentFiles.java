/*
 * Row of table eme_accident_files: a file referenced by fileId and fileUrl, tied to a row through
 * accidentId, with a Byte fileType.
 */
package cn.belrilia.modules.health.entity.work.accident;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "eme_accident_files")
public class EmeAccidentFiles implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "file_url")
    private String fileUrl;

    @Column(name = "file_id")
    private Long fileId;

    @Column(name = "accident_id")
    private Long accidentId;

    /**
     * fileType is a boxed Byte code, so it holds -128 to 127 or null.
     */
    @Column(name = "file_type")
    private Byte fileType;

    @Transient
    private String fileName;
}
