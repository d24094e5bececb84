/*
 * Maps one row of train_file: a named file with a fileId and a fileUrl, grouped by typeId, with
 * cid and an isValid flag. No field is transient.
 */
package cn.belrilia.modules.health.entity.work.train;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "train_file")
public class TrainFile implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;
    private String name;
    @Column(name = "type_id")
    private Long typeId;
    @Column(name = "file_id")
    private Long fileId;
    @Column(name = "file_url")
    private String fileUrl;
    @Column(name = "is_valid")
    private Boolean isValid;
}
