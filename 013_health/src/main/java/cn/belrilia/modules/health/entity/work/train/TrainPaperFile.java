/*
 * Maps one row of train_paper_file, a file name and URL attached to both a trainSummaryId and a
 * trainId, with a type code and an isValid flag. TrainSummarize holds a transient list of this
 * type.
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
@Table(name = "train_paper_file")
public class TrainPaperFile implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "file_name")
    private String fileName;

    @Column(name = "file_url")
    private String fileUrl;

    @Column(name = "train_summary_id")
    private Long trainSummaryId;

    @Column(name = "train_id")
    private Long trainId;

    private Byte type;

    @Column(name = "is_valid")
    private Boolean isValid;
}
